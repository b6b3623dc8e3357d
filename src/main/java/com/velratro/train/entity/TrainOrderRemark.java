/*
 * BaseService.remark saves one of these with status 0 each time it files a manual request.
 */
package com.velratro.train.entity;

import java.io.Serializable;
import lombok.Data;

/**
 * 需求单(手工单)，挂在原订单上；relatedNo 为退票或改签单号
 */
@Data
public class TrainOrderRemark implements Serializable {
	private Long id;
	private String orderNo;
	private String relatedNo;
	private String content;
	private Integer status;
}
