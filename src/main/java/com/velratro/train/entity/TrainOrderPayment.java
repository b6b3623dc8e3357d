/*
 * Payment record of an order in train_order_payment; payStatus here is text, while TrainOrder's is
 * a number.
 */
package com.velratro.train.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class TrainOrderPayment implements Serializable {
	private Long id;
	private String orderNo;
	private String payType;
	private String platformNo;
	private Integer status;
	private String payStatus;
}
