package com.velratro.train.model;

import java.io.Serializable;

/**
 * 下单检查结果
 */
public class OrderResultInfo<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	private Boolean success;
	private String msg;
	private T data;

	public Boolean getSuccess() {
		return success;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
