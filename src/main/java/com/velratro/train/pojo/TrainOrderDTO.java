/*
 * Bundles an order with its route and one string of passenger names; Lombok supplies accessors and
 * both constructors.
 */
package com.velratro.train.pojo;

import java.io.Serializable;
import com.velratro.train.entity.TrainOrder;
import com.velratro.train.entity.TrainOrderRoute;
import lombok.*;

/**
 * 申请单下的订单，带行程和乘客姓名
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class TrainOrderDTO implements Serializable {
	private TrainOrder order;
	private TrainOrderRoute route;
	private String userNames;
}
