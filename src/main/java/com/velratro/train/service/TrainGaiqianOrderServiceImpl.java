/*
 * Runs a ticket change (gaiqian) against the supplier. buildNewGaiQianOrder checks that each
 * passenger is ticketed on the original order, saves a change under a new GQ number, marks the
 * original passengers 4 and posts /change. Supplier callbacks go through apply: "held" sets status
 * 1 and prices, and "done" sets 3 and copies new tickets onto the original passengers.
 * confirmGaiqian (2) and cancleGaiqian (4) need the supplier's changeId that a successful /change
 * stored. Failure (5) and cancellation go through close, which puts passengers back to 1. Manual
 * changes are saved with status 6.
 */
package com.velratro.train.service;

import static java.util.stream.Collectors.joining;

import java.text.SimpleDateFormat;
import java.util.*;

import com.alibaba.fastjson.*;
import com.velratro.train.api.*;
import com.velratro.train.dao.TrainDao;
import com.velratro.train.entity.*;
import org.apache.commons.lang3.StringUtils;

public class TrainGaiqianOrderServiceImpl extends BaseService<TrainGaiqianOrder> implements TrainGaiqianOrderService {
	/**
	 * Used both to format the deadline and to parse it back, so the stored time keeps second
	 * precision.
	 */
	private static final String SECONDS = "yyyy-MM-dd HH:mm:ss";
	private static final long HALF_HOUR = 1800_000L;
	private final TrainOrderService orderService;

	public TrainGaiqianOrderServiceImpl(TrainDao dao, SupplierClient client, TrainOrderLogService logService, TrainOrderService orderService) {
		super(dao, client, logService, TrainGaiqianOrder.class);
		this.orderService = orderService;
	}

	@Override
	public String getCheckTime(TrainOrderRoute orderRoute) throws Exception {
		// latest is the earlier of 30 minutes before departure and 30 minutes from now. With
		// departure at 10:00 and now 09:00, that is 09:30. With departure at 09:20 it is 08:50,
		// which is before now, so the method throws.
		long now = System.currentTimeMillis(), latest = Math.min(orderRoute.getDepartTime().getTime() - HALF_HOUR, now + HALF_HOUR);
		if (latest < now) {
			throw new Exception("已过改签最晚确认时间");
		}
		return format(new Date(latest), SECONDS);
	}

	@Override
	public String buildGaiQianOrder(List<TrainGaiqianUsers> gaiuserl, TrainGaiqianRoute gairoute, String origin, String clientname, Long pagentid, Integer orderfrom) throws Exception {
		return buildNewGaiQianOrder(gaiuserl, gairoute, origin, clientname, pagentid, orderfrom);
	}

	@Override
	public String buildNewGaiQianOrder(List<TrainGaiqianUsers> gaiuserl, TrainGaiqianRoute gairoute, String origin, String clientname, Long pagentid, Integer orderfrom) throws Exception {
		for (TrainGaiqianUsers user : gaiuserl) {
			TrainOrderUsers old = orderService.getUserByorderNoAndUserId(origin, user.getUserId());
			// All passengers are checked before anything is saved, so one passenger not in status
			// 1 aborts the whole change.
			if (old == null || old.getStatus() != 1) {
				throw new Exception("乘客" + user.getUserId() + "未出票");
			}
			// copy overwrites the passenger's columns with the original row, including id, orderNo
			// and ticketPrice; save() later replaces id and orderNo.
			TrainDao.copy(old, user).setOldTicketNo(old.getTicketNo());
			user.setStatus(4);
		}
		TrainGaiqianOrder gaiqian = new TrainGaiqianOrder();
		gaiqian.setOOrderno(origin);
		gaiqian.setOldJkOrder(orderService.getOrderByorderNo(origin).getJkOrderId());
		gaiqian.setCompanyname(clientname);
		gaiqian.setCompanyid(pagentid);
		gaiqian.setOrderFrom(orderfrom);
		// The prices here are the original ones just copied, so two tickets at 553 give 1106.
		gaiqian.setOldTotalPrice(gaiuserl.stream().mapToDouble(TrainGaiqianUsers::getTicketPrice).sum());
		// Throws before saving when the deadline has passed.
		gaiqian.setLastConfirmTime(new SimpleDateFormat(SECONDS).parse(getCheckTime(orderService.getTicketRoute(origin))));
		gaiqian.setStatus(0);
		// Saved before the supplier call, so a refused call still leaves a change that
		// updateCLFaileGaiqian can close.
		String gqNo = save(gaiqian, gairoute, gaiuserl);
		gaiuserl.forEach(user -> passenger(origin, user.getUserId(), 4));
		// Old ticket numbers travel as one comma-joined value and the departure time at minute
		// precision.
		JSONObject answer = client.call("/change", "orderNo", gqNo, "jkOrderId", gaiqian.getOldJkOrder(), "ticketNo",
				gaiuserl.stream().map(TrainGaiqianUsers::getOldTicketNo).collect(joining(",")), "trainNo", gairoute.getTrainNo(), "departTime",
				format(gairoute.getDepartTime(), MINUTES), "seatType", gairoute.getSeatType());
		if (answer.getBooleanValue("success")) {
			gaiqian.setJkOrderid(answer.getString("changeId"));
			change(gaiqian, "已提交改签 " + gaiqian.getJkOrderid());
		} else {
			// Closes the change as 5, restores the passengers and files a manual request; the GQ
			// number is still returned.
			updateCLFaileGaiqian(gqNo, answer.getString("msg"));
		}
		return gqNo;
	}

	private String save(TrainGaiqianOrder gaiqian, TrainGaiqianRoute route, List<TrainGaiqianUsers> users) {
		String gqNo = newNo("GQ");
		// Clearing ids makes dao.save insert new rows even when the caller's objects were loaded
		// from the database.
		gaiqian.setId(null);
		gaiqian.setGOrderno(gqNo);
		change(gaiqian, "创建改签单");
		route.setId(null);
		route.setOrderNo(gqNo);
		updateRoute(route);
		for (TrainGaiqianUsers user : users) {
			user.setId(null);
			user.setOrderNo(gqNo);
			updateGaiUser(user);
		}
		log(gaiqian.getOOrderno(), "改签单" + gqNo);
		return gqNo;
	}

	@Override
	public String updateOrderAnsyNotify(String notifyData) {
		return apply(notifyData, false);
	}

	@Override
	public String SynTraingaiqianData(String orderNo) {
		TrainGaiqianOrder gaiqian = one(orderNo);
		// Only changes in status 0 are synced. The supplier state is applied as a "held" callback,
		// so any other state fails the change.
		return gaiqian.getStatus() != 0 ? "无需同步" : updateOrderAnsyNotify(query(gaiqian.getJkOrderid(), orderNo, "held"));
	}

	@Override
	public void confirmGaiqian(String orderNo) {
		TrainGaiqianOrder gaiqian = one(orderNo);
		// Status 2 is set only when the supplier succeeds; otherwise the answer is just logged.
		if (call(gaiqian, "/confirmChange")) {
			gaiqian.setStatus(2);
			change(gaiqian, "确认改签");
		}
	}

	@Override
	public String confirmGaiQianAnsyNotify(String notifyData) {
		return apply(notifyData, true);
	}

	/** Applies a callback of seats held (priced as the route where it names none) or of the change done; a failure fails the change. */
	private String apply(String notifyData, boolean done) {
		JSONObject notify = JSON.parseObject(notifyData);
		// Loads the route as well, whose price is the fallback for tickets without one.
		TrainGaiqianOrder gaiqian = getOrderByorderNo(notify.getString("orderNo"));
		String gqNo = gaiqian.getGOrderno();
		if (!notify.getBooleanValue("success")) {
			updateCLFaileGaiqian(gqNo, notify.getString("msg"));
			return notify.getString("msg");
		}
		for (JSONObject ticket : tickets(notify)) {
			// Each ticket must name a userId that is on this change, or the lookup returns null
			// and the update throws.
			TrainGaiqianUsers user = dao.one(TrainGaiqianUsers.class, "orderNo", gqNo, "userId", ticket.getString("userId"));
			user.setSeatNo(ticket.getString("seatNo"));
			if (done) {
				user.setTicketNo(ticket.getString("ticketNo"));
				user.setStatus(5);
				TrainOrderUsers passenger = TrainDao.copy(user, new TrainOrderUsers());
				// The copy carries the change row's id and orderNo. Replacing both makes
				// updateOrderUser rewrite the original passenger in place with the new ticket,
				// seat, price and status 5; oldTicketNo is skipped because TrainOrderUsers has no
				// such property.
				passenger.setId(orderService.getUserByorderNoAndUserId(gaiqian.getOOrderno(), user.getUserId()).getId());
				passenger.setOrderNo(gaiqian.getOOrderno());
				orderService.updateOrderUser(passenger);
				orderService.sendGaiQianMsgSuccess(gqNo, user.getMobile(), user.getEmail());
			} else {
				// A ticket without a price takes the new route's ticketPrice.
				user.setTicketPrice(Objects.requireNonNullElse(ticket.getDouble("price"), gaiqian.getGaiqianRoute().getTicketPrice()));
			}
			updateGaiUser(user);
		}
		if (done) {
			gaiqian.setStatus(3);
			gaiqian.setRealGaiTime(new Date());
			log(gaiqian.getOOrderno(), "改签成功" + gqNo);
		} else {
			// Totals all change passengers, so any passenger missing from the callback keeps the
			// copied old price. For an old total of 1106 and two new tickets at 600, the total is
			// 1200, the extra payment 94 and the refund 0.
			double total = dao.list(TrainGaiqianUsers.class, "orderNo", gqNo).stream().mapToDouble(TrainGaiqianUsers::getTicketPrice).sum();
			gaiqian.setGaiqianTotalPrice(total);
			gaiqian.setGaiBumoney(Math.max(total - gaiqian.getOldTotalPrice(), 0));
			gaiqian.setGaiTuimoney(Math.max(gaiqian.getOldTotalPrice() - total, 0));
			gaiqian.setStatus(1);
		}
		change(gaiqian, done ? "改签成功" : "改签已占座，补款" + gaiqian.getGaiBumoney() + "，退款" + gaiqian.getGaiTuimoney());
		return "success";
	}

	@Override
	public boolean confirmGaiQianClNotify(Map<String, Object> notifyParams, String sign) {
		// A correctly signed post is applied as the "done" callback.
		return signed(notifyParams, sign, this::confirmGaiQianAnsyNotify);
	}

	@Override
	public void cancleGaiqian(String orderNo) {
		TrainGaiqianOrder gaiqian = one(orderNo);
		if (call(gaiqian, "/cancelChange")) {
			// Closes the change as 4 only when the supplier confirms the cancellation.
			updateSynCancelGaiqianSuccess(gaiqian.getOOrderno(), orderNo);
		}
	}

	private boolean call(TrainGaiqianOrder gaiqian, String path) {
		JSONObject answer = client.call(path, "changeId", gaiqian.getJkOrderid());
		log(gaiqian.getGOrderno(), path + ": " + answer.getString("msg"));
		return answer.getBooleanValue("success");
	}

	@Override
	public void updateSynCancelGaiqianSuccess(String orderNo, String gaiqianNo) {
		// The change must belong to orderNo; a mismatched pair finds nothing and close throws.
		close(dao.one(TrainGaiqianOrder.class, "OOrderno", orderNo, "GOrderno", gaiqianNo), 4, "改签已取消");
	}

	@Override
	public boolean updateAsyCancel(String orderNo) {
		TrainGaiqianOrder gaiqian = one(orderNo);
		// An unknown number changes nothing and returns false.
		if (gaiqian != null) {
			close(gaiqian, 5, "出票方拒绝改签");
		}
		return gaiqian != null;
	}

	@Override
	public List<TrainGaiqianOrder> checkWeiQueRenGaiqian() {
		// Only lists the overdue changes; their state is left unchanged.
		return dao.run(m -> m.overdueChanges(new Date()));
	}

	@Override
	public void updateFaileGaiqian(String gqNo, String failReason) {
		updateCLFaileGaiqian(gqNo, failReason);
	}

	@Override
	public void updateCLFaileGaiqian(String gqNo, String failReason) {
		TrainGaiqianOrder gaiqian = one(gqNo);
		gaiqian.setFailReason(failReason);
		// Passengers are restored before the manual request is filed on the original order.
		close(gaiqian, 5, "改签失败: " + failReason);
		remark(gaiqian.getOOrderno(), gqNo, "手工改签" + gqNo + " 失败原因: " + failReason);
	}

	/** Ends the change in that state and puts its passengers back to ticketed. */
	private void close(TrainGaiqianOrder gaiqian, int status, String content) {
		// Every change passenger goes back to 1 on the original order, whatever status they had.
		for (TrainGaiqianUsers user : dao.list(TrainGaiqianUsers.class, "orderNo", gaiqian.getGOrderno())) {
			passenger(gaiqian.getOOrderno(), user.getUserId(), 1);
		}
		gaiqian.setStatus(status);
		change(gaiqian, content);
	}

	@Override
	public void oldOrdserStatusBack(String orderNo) {
		TrainGaiqianOrder gaiqian = one(orderNo);
		gaiqian.setBackStatus("0");
		change(gaiqian, "需求单退回待处理");
	}

	@Override
	public String buildshougongGaiqianOrder(TrainOrderModel ordermodel, TrainGaiqianOrder gaiqianorder) {
		return buildshougongGaiqianOrderByPass(ordermodel, gaiqianorder, null);
	}

	@Override
	public String buildshougongGaiqianOrderByPass(TrainOrderModel ordermodel, TrainGaiqianOrder gaiqianorder, String outpass) {
		// A manual change neither marks the original passengers 4 nor calls the supplier; staff
		// handle it through the request.
		gaiqianorder.setStatus(6);
		String gqNo = save(gaiqianorder, ordermodel.getGaiRoute(), ordermodel.getGaiuser());
		// Lists the passengers' names; a null outpass adds nothing.
		remark(gaiqianorder.getOOrderno(), gqNo, "手工改签" + gqNo + ordermodel.getGaiuser().stream().map(u -> " " + u.getUserName()).collect(joining()) + StringUtils.defaultString(outpass));
		return gqNo;
	}

	private TrainGaiqianOrder one(String gqNo) {
		return dao.one(TrainGaiqianOrder.class, "GOrderno", gqNo);
	}

	/**
	 * Every state change is saved first and then logged under the GQ number.
	 */
	private void change(TrainGaiqianOrder gaiqian, String content) {
		saveOrUpdate(gaiqian);
		log(gaiqian.getGOrderno(), content);
	}

	@Override
	public List<TrainGaiqianOrder> findListBy(TrainGaiqianOrder gaiqianOrder) {
		return dao.like(gaiqianOrder);
	}

	@Override
	public TrainGaiqianOrder getOrderByorderNo(String orderNo) {
		TrainGaiqianOrder gaiqian = one(orderNo);
		gaiqian.setGaiqianRoute(dao.one(TrainGaiqianRoute.class, "orderNo", orderNo));
		gaiqian.setUsers(dao.list(TrainGaiqianUsers.class, "orderNo", orderNo));
		gaiqian.setOldRoute(orderService.getTicketRoute(gaiqian.getOOrderno()));
		// The payment is looked up under the GQ number with no pay type.
		gaiqian.setOrderPayment(getOrderPayByorderNo(orderNo, null));
		return gaiqian;
	}

	@Override
	public List<TrainGaiqianOrder> getOrderByodOrderNo(String odorderNo) {
		return dao.list(TrainGaiqianOrder.class, "OOrderno", odorderNo);
	}

	@Override
	public TrainOrderPayment getOrderPayByorderNo(String orderNo, String paytype) {
		return orderService.getPaymentByorderNo(orderNo, paytype);
	}

	@Override
	public void updateGaiqianOrder(TrainGaiqianOrder gaiqianOrder) {
		saveOrUpdate(gaiqianOrder);
	}

	@Override
	public void updateRoute(TrainGaiqianRoute gaiqianRoute) {
		dao.save(gaiqianRoute);
	}

	@Override
	public void updateGaiUser(TrainGaiqianUsers gaiUser) {
		dao.save(gaiUser);
	}
}
