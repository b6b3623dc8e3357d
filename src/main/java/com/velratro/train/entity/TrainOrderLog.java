package com.velratro.train.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 订单日志
 */
public class TrainOrderLog implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String orderNo;
	private String content;
	private Date createTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
