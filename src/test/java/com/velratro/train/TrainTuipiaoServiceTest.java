/*
 * Checks the refund service: the fee table, refunds of issued passengers through supplier answers
 * and failure notices, and manual or failed refunds that leave remarks. Fees are asked for by
 * price and by a departure time given in minutes from now, formatted to the minute. Refunds start
 * from issued(3), whose passengers paid 553.0 each.
 */
package com.velratro.train;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.*;

import org.junit.Test;

import com.velratro.train.entity.*;

public class TrainTuipiaoServiceTest extends TrainTestBase {
	/**
	 * Minutes in a day.
	 */
	private static final long DAY = 24 * 60;

	/** The fee for that price, departing that many minutes from now. */
	private String fee(double price, long minutes) throws Exception {
		// The minute-level format drops seconds, so callers go a couple of minutes past a
		// boundary, or one minute short of it, to land clearly on one side.
		return refunds.getTuipiaoFei(price, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + minutes * 60000)));
	}

	@Test
	public void feeFollowsTheRailwayRule() throws Exception {
		// On a price of 100: over 15 days is free, then 5% down to 48 hours, 10% down to 24 hours
		// and 20% inside a day.
		assertEquals("0 5 5 10 10 20", fee(100, 15 * DAY + 2) + " " + fee(100, 15 * DAY - 1) + " " + fee(100, 2 * DAY + 2) + " " + fee(100, 2 * DAY - 1)
				+ " " + fee(100, DAY + 2) + " " + fee(100, DAY - 1));
		// Fees round to the nearest half. 10% of 52.4 is 5.24, giving 5; of 52.5, 5.25 giving 5.5;
		// of 57.4, 5.74 giving 5.5; of 57.5, 5.75 giving 6. 20% of 5 is 1, yet the fee is 2.
		assertEquals("5 5.5 5.5 6 2", fee(52.4, DAY + 9) + " " + fee(52.5, DAY + 9) + " " + fee(57.4, DAY + 9) + " " + fee(57.5, DAY + 9) + " " + fee(5, 9));
		assertThrows(Exception.class, () -> fee(100, -1));
	}

	@Test
	public void ticketedPassengersAreRefundedAndTheResultApplied() throws Exception {
		String orderNo = issued(3);
		assertThrows(Exception.class, () -> refunds.createTuipiaoOrder(orderNo, new Object[] { "u1", "u9" }, "r", 1L, 1));
		assertTrue(refunds.getOrderByTorderNo(orderNo).isEmpty());
		String[] refundNos = refunds.createTuipiaoOrder(orderNo, new Object[] { "u1", "u2" }, "行程取消", 1L, 1).split(",");
		TrainTuipiao refund = refunds.getOrderByorderNo(refundNos[0]);
		// 525.5 is 553 less 27.65 (5%) rounded to 27.5. The passenger waits at 2 and both refunds
		// are pending.
		assertEquals("525.5 G1 2 2", refund.getTuipiaoUser().getTuiMoney() + " " + refund.getOrderRoute().getTrainNo() + " " + user(orderNo, "u1").getStatus() + " "
				+ refunds.getTpOrderIngByOrderNo(null).size());
		assertEquals("退票成功", refunds.updateAsyTuipiao(refundNos[0]));
		assertEquals(3, (int) user(orderNo, "u1").getStatus());
		// A failure notice stores the supplier's message as the reason.
		refunds.updateOrderAnsyNotify("{'orderNo':'" + refundNos[1] + "','success':false,'msg':'已取纸质票'}");
		assertEquals("已取纸质票", refunds.getOrderByorderNo(refundNos[1]).getFailReason());
	}

	@Test
	public void manualAndFailedRefundsFileRequests() throws Exception {
		String orderNo = issued(3);
		TrainTuipiao refund = refunds.getOrderByorderNo(refunds.createTuipiaoOrder(orderNo, new Object[] { "u2" }, "r", 1L, 2));
		TrainOrderModel model = new TrainOrderModel();
		model.setTuiuser(List.of(refund.getTuipiaoUser()));
		assertTrue(refunds.createShougongOrderByPass(refund, model, " 已核").get(0).endsWith("李四 " + refund.getOdPiaohao() + " 已核"));
		refunds.updateFaileTuipiao(refund.getTOrderno(), "超时");
		// A failed refund goes to 2 and adds the order's second remark, and the refund read at
		// creation carries the full 553.0.
		assertEquals("2 2 553.0", refunds.getById(refund.getId()).getStatus() + " " + orders.getRemarkListByOrdernoCount(orderNo) + " " + refund.getTuipiaoUser().getTuiMoney());
	}
}
