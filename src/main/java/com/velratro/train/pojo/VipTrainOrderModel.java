/*
 * Plain Lombok data holder for one booked passenger's train, seat, price and status.
 */
package com.velratro.train.pojo;

import java.io.Serializable;
import lombok.Data;

/**
 * 火车预定返回的一位乘客
 */
@Data
public class VipTrainOrderModel implements Serializable {
	private String userName;
	private String trainNo;
	private String seatType;
	private String seatNo;
	private Double ticketPrice;
	private Integer status;
}
