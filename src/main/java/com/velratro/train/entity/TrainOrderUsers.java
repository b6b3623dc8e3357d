/*
 * Passenger row in train_order_users. A change requires status 1, sets 4 while it runs and puts
 * back 1 when it closes.
 */
package com.velratro.train.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class TrainOrderUsers implements Serializable {
	private Long id;
	private String orderNo;
	private String userId;
	private String userName;
	private String idNo;
	private String mobile;
	private String email;
	private Double ticketPrice;
	private String ticketNo;
	private String seatNo;
	private Integer status;
}
