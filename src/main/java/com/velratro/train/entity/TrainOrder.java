package com.velratro.train.entity;

import java.io.Serializable;

/**
 * 火车票订单
 */
public class TrainOrder implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String orderNo;
	private String applyNo;
	private Long corporationId;
	private String serverNo;
	private Integer orderFrom;
	private Integer status;
	private Integer approvestatus;
	private Integer payStatus;
	private String jkOrderId;
	private String linkPhone;
	private String linkEmail;
	private String failReason;
	private Integer ifvip;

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

	public String getApplyNo() {
		return applyNo;
	}

	public void setApplyNo(String applyNo) {
		this.applyNo = applyNo;
	}

	public Long getCorporationId() {
		return corporationId;
	}

	public void setCorporationId(Long corporationId) {
		this.corporationId = corporationId;
	}

	public String getServerNo() {
		return serverNo;
	}

	public void setServerNo(String serverNo) {
		this.serverNo = serverNo;
	}

	public Integer getOrderFrom() {
		return orderFrom;
	}

	public void setOrderFrom(Integer orderFrom) {
		this.orderFrom = orderFrom;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getApprovestatus() {
		return approvestatus;
	}

	public void setApprovestatus(Integer approvestatus) {
		this.approvestatus = approvestatus;
	}

	public Integer getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(Integer payStatus) {
		this.payStatus = payStatus;
	}

	public String getJkOrderId() {
		return jkOrderId;
	}

	public void setJkOrderId(String jkOrderId) {
		this.jkOrderId = jkOrderId;
	}

	public String getLinkPhone() {
		return linkPhone;
	}

	public void setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
	}

	public String getLinkEmail() {
		return linkEmail;
	}

	public void setLinkEmail(String linkEmail) {
		this.linkEmail = linkEmail;
	}

	public String getFailReason() {
		return failReason;
	}

	public void setFailReason(String failReason) {
		this.failReason = failReason;
	}

	public Integer getIfvip() {
		return ifvip;
	}

	public void setIfvip(Integer ifvip) {
		this.ifvip = ifvip;
	}
}
