/*
 * Change passenger with one extra column holding the ticket number it replaces.
 */
package com.velratro.train.entity;

import lombok.*;

/**
 * 改签乘客：orderNo 为改签单号，ticketNo、seatNo、ticketPrice 为新票
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TrainGaiqianUsers extends TrainOrderUsers {
	private String oldTicketNo;
}
