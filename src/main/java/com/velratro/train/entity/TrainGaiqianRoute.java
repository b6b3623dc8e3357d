package com.velratro.train.entity;

/**
 * 改签的新行程：orderNo 为改签单号。
 */
public class TrainGaiqianRoute extends TrainOrderRoute {
}
