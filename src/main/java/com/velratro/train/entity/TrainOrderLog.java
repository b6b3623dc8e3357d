/*
 * One log line of an order; BaseService.log fills only orderNo and content.
 */
package com.velratro.train.entity;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class TrainOrderLog implements Serializable {
	private Long id;
	private String orderNo;
	private String content;
	private Date createTime;
}
