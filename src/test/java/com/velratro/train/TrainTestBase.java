package com.velratro.train;

import java.io.IOException;
import java.util.*;

import org.junit.Before;

import com.alibaba.fastjson.JSON;
import com.velratro.train.api.TrainOrderService;
import com.velratro.train.entity.TrainOrderUsers;
import com.velratro.train.example.TrainExample;
import com.velratro.train.service.TrainServiceFactory;

import stub.SupplierStub;

/** Each test gets the services of a fresh in-memory database, talking to one supplier stand-in. */
public abstract class TrainTestBase {
	protected static SupplierStub stub;
	protected TrainServiceFactory factory;
	protected TrainOrderService orders;

	@Before
	public void createFactory() throws IOException {
		stub = stub == null ? new SupplierStub(0) : stub;
		Properties settings = new Properties();
		settings.setProperty("jdbc.url", "jdbc:h2:mem:" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1");
		settings.setProperty("supplier.url", "http://127.0.0.1:" + stub.port());
		settings.setProperty("msg.url", "http://127.0.0.1:" + stub.port() + "/msg");
		factory = new TrainServiceFactory(settings);
		orders = factory.getOrderService();
	}

	/** The example's order departing in that many days, booked without approval. */
	protected String book(int days, String... approvers) {
		return (String) orders.createTrainOrder(TrainExample.model(days, approvers)).get("orderNo");
	}

	protected String issued(int days) {
		String orderNo = book(days);
		orders.updateOrderPayMent(orderNo, "P1", 1, "1");
		orders.confirmOutTicket(orderNo);
		orders.confirmChuPiaoAnsyNotify(notice(orders.getOrderByorderNo(orderNo).getJkOrderId(), orderNo));
		return orderNo;
	}

	protected String notice(String id, String orderNo) {
		return TrainExample.notice(factory, id, orderNo);
	}

	protected int status(String orderNo) {
		return orders.getOrderByorderNo(orderNo).getStatus();
	}

	protected TrainOrderUsers user(String orderNo, String userId) {
		return orders.getUserByorderNoAndUserId(orderNo, userId);
	}

	/** The signed callback parameters for a supplier id, tickets as one JSON string. */
	protected Map<String, Object> params(String id, String orderNo) {
		Map<String, Object> params = new HashMap<>(JSON.parseObject(notice(id, orderNo)));
		params.put("tickets", JSON.toJSONString(params.get("tickets")));
		return params;
	}
}
