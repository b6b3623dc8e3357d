package com.velratro.train.entity;

import java.io.Serializable;

/**
 * 需求单(手工单)，挂在原订单上；relatedNo 为退票或改签单号
 */
public class TrainOrderRemark implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String orderNo;
	private String relatedNo;
	private String content;
	private Integer status;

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

	public String getRelatedNo() {
		return relatedNo;
	}

	public void setRelatedNo(String relatedNo) {
		this.relatedNo = relatedNo;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
