/*
 * Order header stored in train_order; jkOrderId is the supplier's order id that the change service
 * sends as the old supplier order.
 */
package com.velratro.train.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class TrainOrder implements Serializable {
	private Long id;
	private String orderNo;
	private String applyNo;
	private Long corporationId;
	private String serverNo;
	private Integer orderFrom;
	private Integer status;
	private Integer approvestatus;
	private Integer payStatus;
	private String jkOrderId;
	private String linkPhone;
	private String linkEmail;
	private String failReason;
	private Integer ifvip;
}
