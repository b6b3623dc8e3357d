package com.velratro.train.entity;

/**
 * 退票乘客：orderNo 为退票单号，tuiFee 手续费，tuiMoney 退还金额
 */
public class TrainTuipiaoUser extends TrainOrderUsers {
	private static final long serialVersionUID = 1L;

	private Double tuiFee;
	private Double tuiMoney;

	public Double getTuiFee() {
		return tuiFee;
	}

	public void setTuiFee(Double tuiFee) {
		this.tuiFee = tuiFee;
	}

	public Double getTuiMoney() {
		return tuiMoney;
	}

	public void setTuiMoney(Double tuiMoney) {
		this.tuiMoney = tuiMoney;
	}
}
