package com.velratro.train.pojo;

import java.io.Serializable;
import com.velratro.train.entity.TrainOrder;
import com.velratro.train.entity.TrainOrderRoute;
import lombok.Data;

/**
 * 申请单下的订单，带行程和乘客姓名
 */
@Data
public class TrainOrderDTO implements Serializable {
	private static final long serialVersionUID = 1L;

	private TrainOrder order;
	private TrainOrderRoute route;
	private String userNames;
}
