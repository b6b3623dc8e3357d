/*
 * Stored in train_tuipiao_user; inherits every passenger column and adds two Double columns.
 */
package com.velratro.train.entity;

import lombok.*;

/**
 * 退票乘客：orderNo 为退票单号，tuiFee 手续费，tuiMoney 退还金额
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TrainTuipiaoUser extends TrainOrderUsers {
	private Double tuiFee;
	private Double tuiMoney;
}
