package com.velratro.train.pojo;

import java.io.Serializable;
import com.velratro.train.entity.TrainOrder;
import com.velratro.train.entity.TrainOrderRoute;

/**
 * 申请单下的订单，带行程和乘客姓名
 */
public class TrainOrderDTO implements Serializable {
	private static final long serialVersionUID = 1L;

	private TrainOrder order;
	private TrainOrderRoute route;
	private String userNames;

	public TrainOrder getOrder() {
		return order;
	}

	public void setOrder(TrainOrder order) {
		this.order = order;
	}

	public TrainOrderRoute getRoute() {
		return route;
	}

	public void setRoute(TrainOrderRoute route) {
		this.route = route;
	}

	public String getUserNames() {
		return userNames;
	}

	public void setUserNames(String userNames) {
		this.userNames = userNames;
	}
}
