package com.velratro.train.model;

import java.io.Serializable;
import lombok.Data;

/**
 * 下单检查结果
 */
@Data
public class OrderResultInfo<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	private Boolean success;
	private String msg;
	private T data;
}
