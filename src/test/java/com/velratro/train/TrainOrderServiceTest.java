/*
 * Exercises the order service end to end against a fresh database and the shared supplier stub. It
 * covers validation and duplicate checks, seat holding at booking, approval chains, cancellation
 * and manual orders, and payment with signed ticket-issue callbacks. It also covers similar orders
 * for the VIP desk, the order log and paging. Orders come from TrainExample.model, whose
 * passengers u1 and u2 are priced 553.0 each. Status codes are asserted as the stored numbers, so
 * renumbering them breaks these tests.
 */
package com.velratro.train;

import static com.velratro.train.example.TrainExample.model;
import static org.junit.Assert.*;

import java.util.*;

import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.velratro.train.entity.*;
import com.velratro.train.pojo.VipTrainOrderModel;
import com.velratro.train.service.SupplierClient;

/** Orders, their log, and the persistence rules every service rests on. */
public class TrainOrderServiceTest extends TrainTestBase {

	/**
	 * Returns the refusal message that checkOrder gives for the model.
	 */
	private String fault(TrainOrderModel model) throws Exception {
		return orders.checkOrder(model).getMsg();
	}

	@Test
	public void checkOrderNamesEachFault() throws Exception {
		// Each fault is checked on a fresh model, so only one thing is wrong at a time.
		TrainOrderModel model = model(3);
		model.setRoute(null);
		assertEquals("缺少行程", fault(model));
		model = model(3);
		model.setUsers(List.of());
		assertEquals("缺少乘客", fault(model));
		model = model(3);
		// A blank id number counts as missing.
		model.getUsers().get(1).setIdNo(" ");
		assertEquals("乘客缺少姓名或证件号", fault(model));
		// A model departing -1 days leaves in the past.
		assertEquals("发车时间已过", fault(model(-1)));
		// The left operand runs first, so book(3) creates the order that the second booking of the
		// same model then collides with.
		assertEquals("张三已有相同行程的订单" + book(3), orders.createTrainOrder(model(3)).get("msg"));
	}

	@Test
	public void bookingHoldsSeatsAndLookUpsFindTheOrder() {
		String orderNo = book(3);
		// Booking asks the supplier for seats at once, leaving the order at 2 with seat numbers
		// filled in.
		assertEquals(2, status(orderNo));
		assertNotNull(user(orderNo, "u2").getSeatNo());
		// Two passengers at 553.0 give 1106.0.
		assertEquals(1106.0, orders.getSumUserMoneyByorderNo(orderNo).get("sum"));
		assertEquals("上海虹桥", orders.getHistoryCity("E1", "2").get(0).get("city"));
		assertEquals("张三,李四", orders.getOrderListByShenQingNo(null, 1L, List.of("A1")).get(0).getUserNames());
	}

	@Test
	public void lastApprovalPushesTheOrderAndOneRejectionCancelsIt() throws Exception {
		String orderNo = book(3, "01", "02");
		// anyMatch is used because messages from other tests stay in the shared stub.
		assertTrue(stub.messages.stream().anyMatch(m -> m.startsWith("13902: 请审批火车票订单" + orderNo) && m.endsWith("审批单号02")));
		// Approvals run in order: the approval by 01 returns 1, and the order waits at 0 for 02.
		assertEquals(1, orders.updateNewOrderApprove(orderNo, "01", 1, "ok"));
		assertEquals(0, status(orderNo));
		// The last approval, given here by SMS, puts the order back at 2 with approvestatus 2.
		orders.updateOrderApproveForSMS(orderNo, "02", 1);
		assertEquals(Map.of("status", 2, "payStatus", 0, "approvestatus", 2), orders.getOrderStatus(orderNo));
		orders.updateOrderPayStatusByApproveStatus(orderNo, 1, 1);
		assertEquals(0, (int) orders.getOrderByorderNo(orderNo).getPayStatus());
		String rejected = book(4, "01", "02");
		// A rejection, here by 02, cancels the whole order with status 4 and approvestatus 3.
		orders.updateOrderApprove(rejected, "02", 2, "超标");
		assertEquals(Map.of("status", 4, "payStatus", 0, "approvestatus", 3), orders.getOrderStatus(rejected));
	}

	@Test
	public void cancelWaitsForTheSupplierAndARefusedManualOrderIsInvalid() {
		String orderNo = book(3);
		// Cancelling only asks the supplier, so the status stays 2 until the supplier's notice
		// arrives.
		orders.cancelOrder(orderNo);
		assertEquals(2, status(orderNo));
		orders.cancelOrderAnsyNotify(notice(orders.getOrderByorderNo(orderNo).getJkOrderId(), orderNo));
		assertEquals(4, status(orderNo));
		TrainOrderModel empty = model(5);
		empty.setUsers(List.of());
		// The extras map is stored as its toString text in the order's first remark.
		String refused = orders.createShougongOrder(empty, new HashMap<>(Map.of("seat", "靠窗")));
		assertEquals("6 {seat=靠窗}", status(refused) + " " + orders.getRemarkListByorderNo(refused).get(0).getContent());
		// synTrainOrder returns the supplier's refusal for an order without passengers, and the
		// order moves to 5.
		assertEquals("no passengers", orders.synTrainOrder(refused));
		assertEquals(5, status(refused));
	}

	@Test
	public void ticketsAreIssuedOncePaidBySignedCallback() {
		String orderNo = book(3);
		// Issuing is refused until payment is recorded.
		assertEquals("订单未支付", orders.confirmOutTicket(orderNo));
		orders.updateOrderPayMent(orderNo, "P1", 1, "1");
		assertEquals("success", orders.confirmOutTicket(orderNo));
		Map<String, Object> params = params(orders.getOrderByorderNo(orderNo).getJkOrderId(), orderNo);
		// A callback signed with another key is refused and the order stays at 2. The correctly
		// signed one moves it to 3 with E ticket numbers and notifies the contact address.
		assertFalse(orders.confirmOutTicketNotify(params, SupplierClient.sign(params, "other-key")));
		assertEquals(2, status(orderNo));
		assertTrue(orders.confirmOutTicketNotify(params, SupplierClient.sign(params, "change-me")));
		assertEquals(3, status(orderNo));
		assertTrue(user(orderNo, "u1").getTicketNo().startsWith("E"));
		assertTrue(stub.messages.stream().anyMatch(m -> m.startsWith("contact@corp.cn: 您的火车票订单" + orderNo) && m.endsWith("已出票")));
		assertEquals("13800000001 已发送: 火车票订单T1出票成功\n", orders.sendMsgSuccess("T1", "13800000001", " "));
	}

	@Test
	public void similarOrderIsBookedAtTheVipDesk() throws Exception {
		String orderNo = book(3);
		// The copy with seat type 一等座 is filed under the same apply number A1, as the second
		// order.
		orders.similarTrainOrder(orders.getOrderByorderNo(orderNo), "一等座");
		TrainOrder similar = orders.findOrderListByApplyno("A1").get(1);
		orders.bookSeat(similar.getOrderNo());
		// getAllVipOrder is keyed by the similar order's id, and index 1 is the second passenger,
		// 李四.
		VipTrainOrderModel vip = orders.getAllVipOrder(orderNo).get(similar.getId()).get(1);
		assertEquals("李四 一等座 " + user(similar.getOrderNo(), "u2").getSeatNo(), vip.getUserName() + " " + vip.getSeatType() + " " + vip.getSeatNo());
	}

	@Test
	public void stateChangesAreLoggedInOrder() {
		List<TrainOrderLog> lines = factory.getLogService().findListByOrderNo(book(3));
		// Booking writes two log lines: creation first, then seat holding.
		assertEquals("2 创建订单 已占座", lines.size() + " " + lines.get(0).getContent() + " " + lines.get(1).getContent().substring(0, 3));
		assertNotNull(lines.get(0).getCreateTime());
	}

	@Test
	public void pagesFilterSortAndCountAndUpdatesKeepUnsetColumns() {
		// T0 to T4 alternate status 0, 1, 0, 1, 0.
		for (int i = 0; i < 5; i++) {
			orders.saveOrUpdate(JSON.parseObject("{'orderNo':'T" + i + "','status':" + i % 2 + "}", TrainOrder.class));
		}
		// With two per page, page 1 of the status-0 orders sorted descending is T4, T2. The
		// unknown key nosuch does not reduce the total of 3.
		var page = orders.findPageBy(2, 1, "orderNo desc", Map.of("status", 0, "nosuch", 1));
		assertEquals("3 T2", page.getTotal() + " " + page.getList().get(1).get("orderNo"));
		// Page 2 holds the remaining T0.
		assertEquals("T0", orders.findPageByAndEmpLevel(2, 2, "orderNo desc", Map.of("status", 0)).getList().get(0).get("orderNo"));
		TrainOrder change = JSON.parseObject("{'payStatus':1}", TrainOrder.class);
		change.setId(orders.getOrderByorderNo("T1").getId());
		// Only payStatus is set on change, yet status stays 1, so unset fields are not written.
		orders.updateTrainOrder(change);
		assertEquals("1 1", status("T1") + " " + orders.getOrderByorderNo("T1").getPayStatus());
	}
}
