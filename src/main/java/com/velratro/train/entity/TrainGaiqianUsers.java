package com.velratro.train.entity;

/**
 * 改签乘客：orderNo 为改签单号，ticketNo、seatNo、ticketPrice 为新票
 */
public class TrainGaiqianUsers extends TrainOrderUsers {
	private static final long serialVersionUID = 1L;

	private String oldTicketNo;

	public String getOldTicketNo() {
		return oldTicketNo;
	}

	public void setOldTicketNo(String oldTicketNo) {
		this.oldTicketNo = oldTicketNo;
	}
}
