/*
 * Route row in train_order_route. Change routes reuse it, and departTime sets the deadline for
 * confirming a change.
 */
package com.velratro.train.entity;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class TrainOrderRoute implements Serializable {
	private Long id;
	private String orderNo;
	private String trainNo;
	private String fromStation;
	private String toStation;
	private Date departTime;
	private String seatType;
	private Double ticketPrice;
}
