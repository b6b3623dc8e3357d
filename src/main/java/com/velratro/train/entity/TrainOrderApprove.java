/*
 * One approver's record of an order, stored in train_order_approve with a column per property.
 */
package com.velratro.train.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class TrainOrderApprove implements Serializable {
	private Long id;
	private String orderNo;
	private Long corporationId;
	private String approveNo;
	private String approverMobile;
	private Integer status;
	private String remark;
}
