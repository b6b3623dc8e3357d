/*
 * Drives the ticket-change service through whole flows on freshly issued orders. A change is
 * created for chosen passengers and gets its seats held by sync or by a supplier notice. It is
 * then confirmed by a signed callback and refunded, or it is cancelled, refused or filed by hand.
 * Most tests start from issued(3), whose passengers paid 553.0 each, and the price differences and
 * refund sums below follow from that figure. After each step, statuses are read back through the
 * base class helpers gaiqian and user.
 */
package com.velratro.train;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.*;

import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.velratro.train.api.TrainGaiqianTuipiaoService;
import com.velratro.train.entity.*;
import com.velratro.train.service.SupplierClient;

/** Ticket changes and the refunds of changed tickets. */
public class TrainGaiqianOrderServiceTest extends TrainTestBase {

	/**
	 * Builds a route departing departIn ms after now, with now cut to whole seconds so the
	 * expected formatted string matches to the second.
	 */
	private String checkTime(long departIn) throws Exception {
		return changes.getCheckTime(JSON.parseObject("{'departTime':" + (System.currentTimeMillis() / 1000 * 1000 + departIn) + "}", TrainOrderRoute.class));
	}

	@Test
	public void checkTimeIsHalfAnHourBeforeDepartureOrFromNow() throws Exception {
		SimpleDateFormat seconds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Departure in 40 minutes gives a check time of 40 - 30 = 10 minutes from now, hence
		// 600_000.
		assertEquals(seconds.format(System.currentTimeMillis() / 1000 * 1000 + 600_000), checkTime(2400_000));
		// With departure a day away, the check time is now plus 30 minutes, allowing 2 seconds of
		// slack for the clock moving.
		assertEquals(System.currentTimeMillis() + 1800_000, seconds.parse(checkTime(86400_000)).getTime(), 2000);
		// A departure 10 minutes away is already inside the half hour and is refused.
		assertThrows(Exception.class, () -> checkTime(600_000));
	}

	@Test
	public void ticketedPassengersChangeAndHeldSeatsCarryThePriceDifferenceBothWays() throws Exception {
		String orderNo = issued(3);
		// The unknown passenger u9 makes the whole change fail, and the next line checks that
		// nothing was saved for the order.
		assertThrows(Exception.class, () -> change(orderNo, 600, "u1", "u9"));
		assertTrue(changes.getOrderByodOrderNo(orderNo).isEmpty());
		// Against the 553.0 paid, 600 is dearer and 500 cheaper.
		String dearer = change(orderNo, 600, "u1"), cheaper = change(orderNo, 500, "u2");
		// While the change is pending, the passenger's status is 4, and the change keeps the old
		// ticket number and old total price.
		assertEquals("553.0 4 " + user(orderNo, "u1").getTicketNo(), gaiqian(dearer).getOldTotalPrice() + " " + user(orderNo, "u1").getStatus() + " "
				+ gaiqian(dearer).getUsers().get(0).getOldTicketNo());
		// The dearer change gets its seats from a supplier notice and the cheaper one from a
		// direct sync, and both paths must fill in the money.
		changes.updateOrderAnsyNotify(notice(gaiqian(dearer).getJkOrderid(), dearer));
		changes.SynTraingaiqianData(cheaper);
		// Expected sums are 600 - 553 = 47.0 more to pay and 553 - 500 = 53.0 to give back.
		assertEquals("1 47.0 53.0", gaiqian(dearer).getStatus() + " " + gaiqian(dearer).getGaiBumoney() + " " + gaiqian(cheaper).getGaiTuimoney());
	}

	@Test
	public void signedConfirmationGivesTheNewTicketsWhichAreThenRefunded() throws Exception {
		TrainGaiqianTuipiaoService refunds = factory.getGaiqianTuipiaoService();
		String orderNo = issued(3), gqNo = held(orderNo);
		// Refunding a change before it is confirmed is answered with a message instead of a
		// number, and no refund is created.
		assertEquals("改签单" + gqNo + "未完成改签", refunds.createGqTuipiao(gqNo, "r", 9L));
		assertNull(refunds.getorderNoByGqOrderNO(gqNo));
		changes.confirmGaiqian(gqNo);
		Map<String, Object> params = params(gaiqian(gqNo).getJkOrderid(), gqNo);
		// A callback signed with another key is refused and leaves the change at status 2.
		assertFalse(changes.confirmGaiQianClNotify(params, SupplierClient.sign(params, "other-key")));
		assertEquals(2, (int) gaiqian(gqNo).getStatus());
		assertTrue(changes.confirmGaiQianClNotify(params, SupplierClient.sign(params, "change-me")));
		// On success the change goes to 3 and the passenger to 5, and the passenger's ticket
		// number becomes the new ticket's number.
		assertEquals("3 5 " + gaiqian(gqNo).getUsers().get(0).getTicketNo(), gaiqian(gqNo).getStatus() + " " + user(orderNo, "u1").getStatus() + " " + user(orderNo, "u1").getTicketNo());
		// contains is used because the stub's message list is shared by every test.
		assertTrue(stub.messages.contains("13800000001: 火车票改签单" + gqNo + "改签成功"));
		String gtNo = refunds.createGqTuipiao(gqNo, "行程取消", 9L);
		// Starting a refund of the changed ticket moves the passenger to 2 and links the refund
		// number to the change.
		assertEquals("2 " + gtNo, user(orderNo, "u1").getStatus() + " " + refunds.getGaiqianTuipiaoByOrderNo(gqNo).getGtOrderno());
		assertEquals("退票成功", refunds.updateAsyTuipiao(gtNo));
		TrainGaiqianTuipiao refund = refunds.getOrderByorderNo(gtNo);
		// 570.0 is 600 less the 5% fee for a departure five days away, and the passenger ends at
		// 3.
		assertEquals("1 570.0 3", refund.getStatus() + " " + refund.getTuipiaoUser().getTuiMoney() + " " + user(orderNo, "u1").getStatus());
	}

	@Test
	public void overdueChangesAreListedAndCancelledOrRefusedOnesPutThePassengersBack() throws Exception {
		// gqNo has held seats, while refused is never synced.
		String orderNo = issued(3), gqNo = held(orderNo), refused = change(orderNo, 600, "u2");
		// Neither change is overdue yet.
		assertTrue(changes.checkWeiQueRenGaiqian().isEmpty());
		TrainGaiqianOrder overdue = gaiqian(gqNo);
		// A last-confirm time of now makes the held change overdue.
		overdue.setLastConfirmTime(new Date());
		changes.updateGaiqianOrder(overdue);
		assertEquals(gqNo, changes.checkWeiQueRenGaiqian().get(0).getGOrderno());
		changes.cancleGaiqian(gqNo);
		assertTrue(changes.updateAsyCancel(refused));
		// An unknown change number gives false.
		assertFalse(changes.updateAsyCancel("GQ0"));
		// Cancelling puts the change at 4 and refusing puts it at 5, and both return the passenger
		// to 1.
		assertEquals("4 1 5 1", gaiqian(gqNo).getStatus() + " " + user(orderNo, "u1").getStatus() + " " + gaiqian(refused).getStatus() + " " + user(orderNo, "u2").getStatus());
	}

	@Test
	public void failedAndManualChangesFileRequests() throws Exception {
		String orderNo = issued(3), gqNo = change(orderNo, 600, "u1");
		// This failure notice carries the supplier's message in msg.
		changes.updateOrderAnsyNotify("{'orderNo':'" + gqNo + "','success':false,'msg':'无票'}");
		changes.oldOrdserStatusBack(gqNo);
		// Failure leaves the change at 5 with backStatus 0, and puts the passenger back at 1.
		assertEquals("5 1 0", gaiqian(gqNo).getStatus() + " " + user(orderNo, "u1").getStatus() + " " + gaiqian(gqNo).getBackStatus());
		// A manual change takes the new route and passengers from a model, and the old order
		// number from a partly filled change.
		String manualNo = changes.buildshougongGaiqianOrderByPass(JSON.parseObject("{'gaiRoute':{'trainNo':'G3'},'gaiuser':[{'userName':'李四'}]}", TrainOrderModel.class),
				JSON.parseObject("{'OOrderno':'" + orderNo + "'}", TrainGaiqianOrder.class), " 已核");
		// The order's second remark joins the text, the new number, the passenger names and the
		// suffix argument, which already carries its leading space.
		assertEquals("6 G3 手工改签" + manualNo + " 李四 已核", gaiqian(manualNo).getStatus() + " " + gaiqian(manualNo).getGaiqianRoute().getTrainNo() + " "
				+ orders.getRemarkListByorderNo(orderNo).get(1).getContent());
	}
}
