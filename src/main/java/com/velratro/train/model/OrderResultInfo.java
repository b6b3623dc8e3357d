/*
 * Generic result holder: a success flag, a message and a payload typed by T.
 */
package com.velratro.train.model;

import java.io.Serializable;
import lombok.*;

/**
 * 下单检查结果
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class OrderResultInfo<T> implements Serializable {
	private Boolean success;
	private String msg;
	private T data;
}
