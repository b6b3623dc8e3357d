package com.velratro.train.entity;

/**
 * 改签退票乘客：orderNo 为改签退票单号。
 */
public class TrainGaiqianTuipiaoUser extends TrainTuipiaoUser {
}
