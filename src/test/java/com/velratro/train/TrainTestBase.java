/*
 * Sets up, before every test, a TrainServiceFactory over its own in-memory H2 database and the
 * supplier stub. It also offers helpers that bring an order or a change to the state tests start
 * from. The stub is static and made once, so it and its message list are shared across the run
 * while each database is new; tests therefore search messages instead of counting them. issued and
 * held build on book and change, calling the services in the order these flows need.
 */
package com.velratro.train;

import java.io.IOException;
import java.util.*;

import org.junit.Before;

import com.alibaba.fastjson.JSON;
import com.velratro.train.api.*;
import com.velratro.train.entity.*;
import com.velratro.train.example.TrainExample;
import com.velratro.train.service.TrainServiceFactory;

import stub.SupplierStub;

/** Each test gets the services of a fresh in-memory database, talking to one supplier stand-in. */
public abstract class TrainTestBase {
	protected static SupplierStub stub;
	protected TrainServiceFactory factory;
	protected TrainOrderService orders;
	protected TrainTuipiaoService refunds;
	protected TrainGaiqianOrderService changes;

	@Before
	public void createFactory() throws IOException {
		// Port 0 lets the system pick a free port the first time.
		stub = stub == null ? new SupplierStub(0) : stub;
		Properties settings = new Properties();
		// A random database name keeps tests apart, and DB_CLOSE_DELAY=-1 keeps the in-memory
		// database alive after its last connection closes.
		settings.setProperty("jdbc.url", "jdbc:h2:mem:" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1");
		settings.setProperty("supplier.url", "http://127.0.0.1:" + stub.port());
		settings.setProperty("msg.url", "http://127.0.0.1:" + stub.port() + "/msg");
		factory = new TrainServiceFactory(settings);
		orders = factory.getOrderService();
		refunds = factory.getTuipiaoService();
		changes = factory.getGaiqianService();
	}

	/** The example's order departing in that many days, booked without approval. */
	protected String book(int days, String... approvers) {
		return (String) orders.createTrainOrder(TrainExample.model(days, approvers)).get("orderNo");
	}

	protected String issued(int days) {
		String orderNo = book(days);
		// Payment must be recorded before confirmOutTicket, which otherwise refuses, and the
		// supplier's notice then issues the tickets.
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
		// Copied into a HashMap so the tickets entry can be replaced.
		Map<String, Object> params = new HashMap<>(JSON.parseObject(notice(id, orderNo)));
		params.put("tickets", JSON.toJSONString(params.get("tickets")));
		return params;
	}

	protected TrainGaiqianOrder gaiqian(String gqNo) {
		return changes.getOrderByorderNo(gqNo);
	}

	/** A change of those passengers to G2 in five days at that price. */
	protected String change(String orderNo, double price, String... userIds) throws Exception {
		// Departing five days out puts a later refund of the change in the 5% fee band.
		TrainGaiqianRoute route = JSON.parseObject("{'trainNo':'G2','ticketPrice':" + price + ",'departTime':" + (System.currentTimeMillis() + 5 * 86400_000L) + "}", TrainGaiqianRoute.class);
		return changes.buildGaiQianOrder(Arrays.stream(userIds).map(id -> JSON.parseObject("{'userId':'" + id + "'}", TrainGaiqianUsers.class)).toList(), route, orderNo, "corp", 1L, 1);
	}

	/** u1 to G2 at 600, seats held. */
	protected String held(String orderNo) throws Exception {
		String gqNo = change(orderNo, 600, "u1");
		// Syncing with the supplier is what holds the seats.
		changes.SynTraingaiqianData(gqNo);
		return gqNo;
	}
}
