package com.velratro.train.entity;

import java.io.Serializable;

/**
 * 订单审批
 */
public class TrainOrderApprove implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String orderNo;
	private Long corporationId;
	private String approveNo;
	private String approverMobile;
	private Integer status;
	private String remark;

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

	public Long getCorporationId() {
		return corporationId;
	}

	public void setCorporationId(Long corporationId) {
		this.corporationId = corporationId;
	}

	public String getApproveNo() {
		return approveNo;
	}

	public void setApproveNo(String approveNo) {
		this.approveNo = approveNo;
	}

	public String getApproverMobile() {
		return approverMobile;
	}

	public void setApproverMobile(String approverMobile) {
		this.approverMobile = approverMobile;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
