/*
 * Prices and carries out refunds of issued train tickets. createTuipiaoOrder checks the order and
 * every chosen passenger first. Then, for each passenger, it stores a refund with its fee under a
 * new TP number, marks the passenger as refunding (2) and pushes the refund with synTuipiao. The
 * supplier's outcome arrives through updateOrderAnsyNotify, directly or via updateAsyTuipiao's
 * query, and sets status 1 or 2, with passenger status 3 on success. createShougongOrderByPass
 * moves a refund to manual handling (status 3) and updateFaileTuipiao marks one failed, each
 * leaving a remark on the original order.
 */
package com.velratro.train.service;

import static java.util.stream.Collectors.toList;

import java.math.*;
import java.text.SimpleDateFormat;
import java.util.*;

import com.alibaba.fastjson.*;
import com.velratro.train.api.*;
import com.velratro.train.dao.TrainDao;
import com.velratro.train.entity.*;
import org.apache.commons.lang3.StringUtils;

public class TrainTuipiaoServiceImpl extends BaseService<TrainTuipiao> implements TrainTuipiaoService {
	/**
	 * One day in milliseconds: 86,400,000.
	 */
	private static final long DAY = 24 * 3600_000L;
	private final TrainOrderService orderService;

	public TrainTuipiaoServiceImpl(TrainDao dao, SupplierClient client, TrainOrderLogService logService, TrainOrderService orderService) {
		super(dao, client, logService, TrainTuipiao.class);
		this.orderService = orderService;
	}

	/** The railway's rule: free 15 days or more before departure, 5% from 48 hours, 10% from 24, else 20%; to the half yuan, at least 2. */
	@Override
	public String getTuipiaoFei(Double aticketprice, String departtime) throws Exception {
		// Milliseconds left until departure; the time string must match the MINUTES pattern.
		long left = new SimpleDateFormat(MINUTES).parse(departtime).getTime() - System.currentTimeMillis();
		if (left < 0) {
			throw new Exception("已发车，不能退票");
		}
		double rate = left >= 15 * DAY ? 0 : left >= 2 * DAY ? 0.05 : left >= DAY ? 0.1 : 0.2;
		BigDecimal two = BigDecimal.valueOf(2);
		// Doubling, rounding half up and halving gives half-yuan steps: 123.5 at 5% is 6.175,
		// doubled 12.35, rounded 12, halved 6; 47 at 10% gives 4.5.
		BigDecimal fee = BigDecimal.valueOf(aticketprice).multiply(BigDecimal.valueOf(rate)).multiply(two).setScale(0, RoundingMode.HALF_UP).divide(two);
		// The 2-yuan floor applies only when a fee is due: 30 at 5% gives 1.5, raised to 2, while
		// the free band returns 0.
		return (rate == 0 ? BigDecimal.ZERO : fee.max(two)).stripTrailingZeros().toPlainString();
	}

	/** type 2 is an involuntary refund, without fee. */
	@Override
	public String createTuipiaoOrder(String orderno, Object[] userId, String tuiReason, Long companyId, Integer type) throws Exception {
		TrainOrder order = orderService.getSigleOrderByOrderNo(companyId, orderno);
		if (order == null || order.getStatus() != 3) {
			throw new Exception("订单" + orderno + "未出票");
		}
		List<TrainOrderUsers> users = new ArrayList<>();
		// All passengers are checked before anything is written, so one unticketed passenger
		// aborts the whole request; ids are compared as strings, so 5 matches "5".
		for (Object id : userId) {
			TrainOrderUsers user = orderService.getUserByorderNoAndUserId(orderno, String.valueOf(id));
			if (user == null || user.getStatus() != 1) {
				throw new Exception("乘客" + id + "未出票");
			}
			users.add(user);
		}
		// Every passenger shares the original route's departure, so it is formatted once.
		String departTime = format(orderService.getTicketRoute(orderno).getDepartTime(), MINUTES);
		List<String> numbers = new ArrayList<>();
		for (TrainOrderUsers user : users) {
			TrainTuipiaoUser tuiUser = TrainDao.copy(user, new TrainTuipiaoUser());
			tuiUser.setId(null);
			// A null type is charged like any other voluntary refund.
			tuiUser.setTuiFee(type != null && type == 2 ? 0 : Double.valueOf(getTuipiaoFei(user.getTicketPrice(), departTime)));
			tuiUser.setTuiMoney(user.getTicketPrice() - tuiUser.getTuiFee());
			TrainTuipiao tuipiao = new TrainTuipiao();
			tuipiao.setTOrderno(newNo("TP"));
			tuipiao.setOdOrderno(orderno);
			tuipiao.setOdPiaohao(user.getTicketNo());
			tuipiao.setCompanyid(companyId);
			tuipiao.setStatus(0);
			tuipiao.setCreatetime(new Date());
			saveOrUpdate(tuipiao);
			tuiUser.setOrderNo(tuipiao.getTOrderno());
			saveOrUpdateTuipiaoUser(tuiUser);
			// Status 2 marks the passenger as refunding, so a later createTuipiaoOrder for them
			// fails the status-1 check.
			user.setStatus(2);
			orderService.updateOrderUser(user);
			log(orderno, "申请退票" + tuipiao.getTOrderno() + " " + user.getUserName() + ": " + tuiReason);
			synTuipiao(tuipiao.getTOrderno());
			numbers.add(tuipiao.getTOrderno());
		}
		return String.join(",", numbers);
	}

	/** Sends an applied refund that the supplier has no refundId for yet. */
	@Override
	public String synTuipiao(String orderNo) {
		TrainTuipiao tuipiao = getOrderByorderNo(orderNo);
		// Only a pending refund without a supplier id is sent; if the supplier answers without a
		// refundId, the id stays null and calling again resends it.
		if (tuipiao.getStatus() != 0 || tuipiao.getJkOdId() != null) {
			return "无需推送";
		}
		JSONObject answer = refund(orderNo, orderService.getOrderByorderNo(tuipiao.getOdOrderno()).getJkOrderId(), tuipiao.getOdPiaohao());
		tuipiao.setJkOdId(answer.getString("refundId"));
		saveOrUpdate(tuipiao);
		return answer.getBooleanValue("success") ? "success" : answer.getString("msg");
	}

	@Override
	public Map<String, String> updateOrderAnsyNotify(String notifyData) {
		JSONObject notify = JSON.parseObject(notifyData);
		TrainTuipiao tuipiao = getOrderByorderNo(notify.getString("orderNo"));
		TrainTuipiaoUser user = tuipiao.getTuipiaoUser();
		boolean success = notify.getBooleanValue("success");
		tuipiao.setStatus(success ? 1 : 2);
		if (success) {
			tuipiao.setRealTuiTime(new Date());
			// The refund amount on the first ticket that carries tuiMoney replaces the computed
			// one; without any, the computed amount stays.
			tickets(notify).stream().map(t -> t.getDouble("tuiMoney")).filter(Objects::nonNull).findFirst().ifPresent(user::setTuiMoney);
			saveOrUpdateTuipiaoUser(user);
			passenger(tuipiao.getOdOrderno(), user.getUserId(), 3);
			orderService.sendTuiPiaoMsgSuccess(tuipiao.getTOrderno(), user.getMobile(), user.getEmail());
		} else {
			tuipiao.setFailReason(notify.getString("msg"));
		}
		saveOrUpdate(tuipiao);
		log(tuipiao.getTOrderno(), success ? "退票成功，退款" + user.getTuiMoney() : "退票失败: " + tuipiao.getFailReason());
		return Map.of("success", String.valueOf(success), "orderNo", tuipiao.getTOrderno(), "msg", success ? "退票成功" : "退票失败");
	}

	@Override
	public String updateAsyTuipiao(String orderno) {
		// The supplier's query result goes through the same handler as a pushed notification, and
		// that reply's msg is returned.
		return updateOrderAnsyNotify(query(getOrderByorderNo(orderno).getJkOdId(), orderno, "refunded")).get("msg");
	}

	@Override
	public List<TrainTuipiao> getTpOrderIngByOrderNo(String hours) {
		// A blank window means two hours; "6" looks back six hours from now.
		long since = System.currentTimeMillis() - (StringUtils.isBlank(hours) ? 2 : Long.parseLong(hours)) * 3600_000L;
		return dao.run(m -> m.appliedRefundsSince(new Date(since)));
	}

	@Override
	public String createShougongOrder(TrainTuipiao rsOrder, TrainOrderModel orderModel) {
		return String.join("\n", createShougongOrderByPass(rsOrder, orderModel, null));
	}

	@Override
	public List<String> createShougongOrderByPass(TrainTuipiao rsOrder, TrainOrderModel orderModel, String outpass) {
		// Status 3 takes the refund out of automatic handling; one remark per refund passenger is
		// written on the original order, with outpass appended when given.
		rsOrder.setStatus(3);
		saveOrUpdate(rsOrder);
		log(rsOrder.getTOrderno(), "退票转手工");
		return orderModel.getTuiuser().stream().map(u -> remark(rsOrder.getOdOrderno(), rsOrder.getTOrderno(),
				"手工退票" + rsOrder.getTOrderno() + " " + u.getUserName() + " " + u.getTicketNo() + StringUtils.defaultString(outpass))).collect(toList());
	}

	@Override
	public String updateFaileTuipiao(String tuiNo, String failReason) {
		TrainTuipiao tuipiao = getOrderByorderNo(tuiNo);
		tuipiao.setStatus(2);
		tuipiao.setFailReason(failReason);
		saveOrUpdate(tuipiao);
		log(tuiNo, "退票失败: " + failReason);
		return remark(tuipiao.getOdOrderno(), tuiNo, "手工退票" + tuiNo + " 失败原因: " + failReason);
	}

	/** With its user and the original order's route. */
	@Override
	public TrainTuipiao getOrderByorderNo(String tOrderNo) {
		// The refund number column is TOrderno; the route comes from the original order, so
		// callers get departure details along with the refund.
		TrainTuipiao tuipiao = dao.one(TrainTuipiao.class, "TOrderno", tOrderNo);
		tuipiao.setTuipiaoUser(dao.one(TrainTuipiaoUser.class, "orderNo", tOrderNo));
		tuipiao.setOrderRoute(orderService.getTicketRoute(tuipiao.getOdOrderno()));
		return tuipiao;
	}

	@Override
	public List<TrainTuipiao> getOrderByTorderNo(String orderNo) {
		return dao.list(TrainTuipiao.class, "odOrderno", orderNo);
	}

	@Override
	public List<TrainOrderRemark> getOrderRemarkList(TrainOrderRemark orderRemark) {
		return orderService.getOrderRemarkList(orderRemark);
	}

	@Override
	public void updateTuiPiao(TrainTuipiao tuiOrder) {
		saveOrUpdate(tuiOrder);
		if (tuiOrder.getTuipiaoUser() != null) {
			updateTuiUser(tuiOrder.getTuipiaoUser());
		}
	}

	@Override
	public void updateTuiUser(TrainTuipiaoUser tuiUser) {
		saveOrUpdateTuipiaoUser(tuiUser);
	}

	@Override
	public void saveOrUpdateTuipiaoUser(TrainTuipiaoUser tuiUser) {
		dao.save(tuiUser);
	}
}
