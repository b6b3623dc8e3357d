/*
 * Runs a train order through creation, approval, seat booking, payment, ticketing, cancellation
 * and customer messages. createTrainOrder validates with checkOrder and stores the order, route
 * and passengers through saveModel. If approvers are given, it sends the order to them and waits
 * for updateNewOrderApprove; otherwise synTrainOrder at once asks the supplier to hold seats. A
 * held, paid order (status 2, payStatus 1) is confirmed with confirmOutTicket and finished by
 * confirmChuPiaoAnsyNotify. The private change method saves an order and writes the given text to
 * the order log.
 */
package com.velratro.train.service;

import static java.util.stream.Collectors.*;

import java.util.*;

import com.alibaba.fastjson.*;
import com.github.pagehelper.PageInfo;
import com.velratro.train.api.*;
import com.velratro.train.dao.TrainDao;
import com.velratro.train.entity.*;
import com.velratro.train.model.OrderResultInfo;
import com.velratro.train.pojo.*;
import org.apache.commons.lang3.StringUtils;

public class TrainOrderServiceImpl extends BaseService<TrainOrder> implements TrainOrderService {
	/**
	 * Indexed by order status 0 to 6: awaiting approval, submitted, seat held, ticketed,
	 * cancelled, invalid, manual order; a status outside this range makes the lookups here throw.
	 */
	private static final String[] STATES = { "待审批", "已提交", "已占座", "已出票", "已取消", "无效", "手工单" };

	public TrainOrderServiceImpl(TrainDao dao, SupplierClient client, TrainOrderLogService logService) {
		super(dao, client, logService, TrainOrder.class);
	}

	@Override
	public PageInfo<Map<String, Object>> findApproveOrderPageForMobileBy(int pageSize, int currentPage, String sortStr) {
		return findApproveOrderPageForMobileBy(pageSize, currentPage, sortStr, null);
	}

	@Override
	public PageInfo<Map<String, Object>> findApproveOrderPageForMobileBy(int pageSize, int currentPage, String sortStr, Integer status) {
		// A null status defaults to approval status 1, the value sendOrderApprove sets; Map.of
		// would also reject a null value.
		return findPageBy(pageSize, currentPage, sortStr, Map.of("approvestatus", status == null ? 1 : status));
	}

	@Override
	public TrainOrderRoute getTicketRoute(String orderNo) {
		return dao.one(TrainOrderRoute.class, "orderNo", orderNo);
	}

	/** orderNo is the digits of a T order number. */
	@Override
	public List<TrainOrderRoute> getRouteByorderNo(Long id, Long orderNo) {
		// Example: 123 looks up the routes of order T123 with the given id.
		return dao.list(TrainOrderRoute.class, "orderNo", "T" + orderNo, "id", id);
	}

	@Override
	public List<TrainOrderUsers> getUserByorderNo(String orderNo) {
		return dao.list(TrainOrderUsers.class, "orderNo", orderNo);
	}

	@Override
	public TrainOrderUsers getUserByorderNoAndUserId(String orderNo, String userId) {
		return dao.one(TrainOrderUsers.class, "orderNo", orderNo, "userId", userId);
	}

	@Override
	public TrainOrderUsers getUserByordernoAndId(String id) {
		return dao.one(TrainOrderUsers.class, "id", Long.valueOf(id));
	}

	@Override
	public TrainOrder getOrderByorderNo(String orderNo) {
		return dao.one(TrainOrder.class, "orderNo", orderNo);
	}

	@Override
	public TrainOrder getSigleOrderByOrderNo(Long corporationId, String orderno) {
		return dao.one(TrainOrder.class, "orderNo", orderno, "corporationId", corporationId);
	}

	@Override
	public List<TrainOrder> findOrderListByApplyno(String applyNo) {
		return dao.list(TrainOrder.class, "applyNo", applyNo);
	}

	@Override
	public List<TrainOrder> checkWeiChuPiao() {
		// Statuses 1 and 2, submitted and seat held, are the orders still without tickets.
		return dao.list(TrainOrder.class, "status", Arrays.asList(1, 2));
	}

	@Override
	public Map<String, Object> getSumUserMoneyByorderNo(String orderNo) {
		return dao.run(m -> m.sumTicketPrice(orderNo));
	}

	@Override
	public Map<String, Object> getOrderStatus(String orderno) {
		TrainOrder order = getOrderByorderNo(orderno);
		return new JSONObject().fluentPut("status", order.getStatus()).fluentPut("payStatus", order.getPayStatus()).fluentPut("approvestatus", order.getApprovestatus());
	}

	@Override
	public List<TrainOrderDTO> getOrderListByShenQingNo(Map<String, Object> parameter, Long id, List<String> applyNos) {
		// The caller's map is copied, so it is left unchanged and a null one becomes empty;
		// corporationId and applyNo override any same keys in it.
		Map<String, Object> where = new HashMap<>(parameter == null ? Map.of() : parameter);
		where.put("corporationId", id);
		where.put("applyNo", applyNos);
		// Each order gets its route and its passengers' names joined by commas, costing two
		// lookups per order.
		return dao.list(TrainOrder.class, where).stream().map(order -> new TrainOrderDTO(order, getTicketRoute(order.getOrderNo()),
				getUserByorderNo(order.getOrderNo()).stream().map(TrainOrderUsers::getUserName).collect(joining(",")))).collect(toList());
	}

	@Override
	public List<Map<String, Object>> getHistoryCity(String serverNo, String historyType) {
		// "1" selects departure stations; any other value, including null, selects arrival
		// stations.
		return dao.run(m -> m.historyCity(serverNo, "1".equals(historyType) ? "fromStation" : "toStation"));
	}

	@Override
	public List<Map<String, Object>> getHistoryTrainUsers(Long cid, Integer orderfrom) {
		return dao.run(m -> m.historyUsers(cid, orderfrom));
	}

	@Override
	public void updateTrainOrder(TrainOrder currentOrder) {
		saveOrUpdate(currentOrder);
	}

	@Override
	public void update(String orderNo, Long id, int status) {
		TrainOrder order = dao.one(TrainOrder.class, "orderNo", orderNo, "id", id);
		order.setStatus(status);
		// status must be 0 to 6 for the STATES lookup that builds the log text.
		change(order, "订单" + STATES[status]);
	}

	@Override
	public void updateOrderUser(TrainOrderUsers user) {
		dao.save(user);
	}

	@Override
	public void saveUserList(List<TrainOrderUsers> userlist) {
		userlist.forEach(this::updateOrderUser);
	}

	@Override
	public void updateRoute(TrainOrderRoute route) {
		dao.save(route);
	}

	@Override
	public void updateOrderApproveStatus(String orderNo, Integer status) {
		TrainOrder order = getOrderByorderNo(orderNo);
		order.setApprovestatus(status);
		change(order, "审批状态" + status);
	}

	@Override
	public void updateOrderPayStatusByApproveStatus(String orderNo, Integer payStatus, Integer status) {
		TrainOrder order = getOrderByorderNo(orderNo);
		// The pay status is written only while the approval status equals status (Objects.equals
		// also matches two nulls); otherwise nothing is saved or logged.
		if (Objects.equals(order.getApprovestatus(), status)) {
			order.setPayStatus(payStatus);
			change(order, "支付状态" + payStatus);
		}
	}

	@Override
	public List<TrainOrderRemark> getOrderRemarkList(TrainOrderRemark orderRemark) {
		return dao.like(orderRemark);
	}

	@Override
	public void saveOrUpdateOrderRemark(TrainOrderRemark orderRemark) {
		dao.save(orderRemark);
	}

	@Override
	public List<TrainOrderRemark> getRemarkListByorderNo(String orderno) {
		return dao.list(TrainOrderRemark.class, "orderNo", orderno);
	}

	@Override
	public Integer getRemarkListByOrdernoCount(String orderNo) {
		return getRemarkListByorderNo(orderNo).size();
	}

	@Override
	public OrderResultInfo<Object> checkOrder(TrainOrderModel orderModel) {
		TrainOrderRoute route = orderModel.getRoute();
		List<TrainOrderUsers> users = orderModel.getUsers();
		// Only the first problem is reported: missing route or departure time, then missing
		// passengers, then a departure already past.
		String fault = route == null || route.getDepartTime() == null ? "缺少行程" : users == null || users.isEmpty() ? "缺少乘客"
				: route.getDepartTime().before(new Date()) ? "发车时间已过" : null;
		// The loop runs only while no fault is set, which also keeps users from being read when
		// the route check already failed.
		for (int i = 0; fault == null && i < users.size(); i++) {
			TrainOrderUsers user = users.get(i);
			if (StringUtils.isAnyBlank(user.getUserName(), user.getIdNo())) {
				fault = "乘客缺少姓名或证件号";
			} else if ((fault = checkSimilarOrder(new String[] { format(route.getDepartTime(), "HH:mm") }, user.getUserName(), user.getIdNo(),
					format(route.getDepartTime(), "yyyy-MM-dd"), null)) != null) {
				// fault now holds the first result of checkSimilarOrder for this passenger's name,
				// id number, departure date and minute, and is prefixed with the passenger's name.
				fault = user.getUserName() + "已有相同行程的订单" + fault;
			}
		}
		return new OrderResultInfo<>(fault == null, fault == null ? "success" : fault, null);
	}

	@Override
	public String checkSimilarOrder(String[] sendTime, String passengerName, String passengerId, String depDate, String orderNo) {
		List<String> found = dao.run(m -> m.similarOrders(sendTime, passengerName, passengerId, depDate, orderNo));
		// null means no similar order was found.
		return found.isEmpty() ? null : found.get(0);
	}

	@Override
	public Map<String, Object> createTrainOrder(TrainOrderModel orderModel) {
		OrderResultInfo<Object> check = checkOrder(orderModel);
		JSONObject result = new JSONObject().fluentPut("success", check.getSuccess()).fluentPut("msg", check.getMsg());
		if (check.getSuccess()) {
			String orderNo = saveModel(orderModel, 0);
			// A non-empty approver list sends the order for approval and reports STATES[0];
			// otherwise the order goes to the supplier now and msg carries synTrainOrder's answer,
			// "success" or the supplier's refusal.
			boolean approve = orderModel.getApproves() != null && !orderModel.getApproves().isEmpty();
			if (approve) {
				sendOrderApprove(orderModel.getOrder(), orderModel.getApproves());
			}
			result.fluentPut("orderNo", orderNo).put("msg", approve ? STATES[0] : synTrainOrder(orderNo));
		}
		return result;
	}

	@Override
	public String createShougongOrder(TrainOrderModel orderModel, HashMap<String, String> guaobject) {
		// Status 6 marks a manual order; the caller's map is passed to remark as its text.
		String orderNo = saveModel(orderModel, 6);
		remark(orderNo, null, guaobject.toString());
		return orderNo;
	}

	private String saveModel(TrainOrderModel model, int status) {
		TrainOrder order = model.getOrder();
		// Ids and supplier-side fields are cleared so nothing from the passed entities, such as an
		// earlier jkOrderId, seat or ticket number, is carried into the new order;
		// similarTrainOrder resaves loaded entities through here.
		order.setId(null);
		order.setJkOrderId(null);
		// The new number is written into the caller's order object, which createTrainOrder then
		// passes to sendOrderApprove.
		order.setOrderNo(newNo("T"));
		order.setStatus(status);
		order.setApprovestatus(0);
		order.setPayStatus(0);
		dao.save(order);
		model.getRoute().setId(null);
		model.getRoute().setOrderNo(order.getOrderNo());
		dao.save(model.getRoute());
		for (TrainOrderUsers user : model.getUsers()) {
			user.setId(null);
			user.setOrderNo(order.getOrderNo());
			user.setStatus(0);
			user.setSeatNo(null);
			user.setTicketNo(null);
			dao.save(user);
		}
		log(order.getOrderNo(), status == 6 ? "创建手工单" : "创建订单");
		return order.getOrderNo();
	}

	/**
	 * Saves first, then logs, so the log records only changes whose save returned.
	 */
	private void change(TrainOrder order, String content) {
		dao.save(order);
		log(order.getOrderNo(), content);
	}

	@Override
	public String synTrainOrder(String orderNo) {
		TrainOrderRoute route = getTicketRoute(orderNo);
		List<JSONObject> passengers = getUserByorderNo(orderNo).stream()
				.map(u -> new JSONObject().fluentPut("userId", u.getUserId()).fluentPut("userName", u.getUserName()).fluentPut("idNo", u.getIdNo())).collect(toList());
		JSONObject answer = client.call("/order", "orderNo", orderNo, "trainNo", route.getTrainNo(), "fromStation", route.getFromStation(), "toStation", route.getToStation(),
				"departTime", format(route.getDepartTime(), MINUTES), "seatType", route.getSeatType(), "passengers", JSON.toJSONString(passengers));
		// A refusal invalidates the order through updateAsyCancel (status 5) and returns the
		// supplier's message.
		if (!answer.getBooleanValue("success")) {
			log(orderNo, "出票方拒单: " + answer.getString("msg"));
			updateAsyCancel(orderNo);
			return answer.getString("msg");
		}
		// Seat numbers are matched back to passengers by userId.
		for (JSONObject ticket : tickets(answer)) {
			TrainOrderUsers user = getUserByorderNoAndUserId(orderNo, ticket.getString("userId"));
			user.setSeatNo(ticket.getString("seatNo"));
			updateOrderUser(user);
		}
		// The order is reloaded, then gets the supplier's order id, which cancelOrder and
		// confirmOutTicket use, and status 2, seat held.
		TrainOrder order = getOrderByorderNo(orderNo);
		order.setJkOrderId(answer.getString("jkOrderId"));
		order.setStatus(2);
		change(order, STATES[2] + " " + order.getJkOrderId());
		return "success";
	}

	@Override
	public boolean updateAsyCancel(String orderno) {
		TrainOrder order = getOrderByorderNo(orderno);
		if (order == null) {
			return false;
		}
		// Pending approvals are set to 1 so the status-0 lookups in sendShenpi and
		// updateNewOrderApprove no longer find them.
		for (TrainOrderApprove approve : dao.list(TrainOrderApprove.class, "orderNo", orderno)) {
			approve.setStatus(1);
			saveOrUpdateTrainOrderApprove(approve);
		}
		// Status 5 is invalid, distinct from the cancelled status 4 used by cancelOrder and by
		// rejections.
		order.setStatus(5);
		change(order, "订单" + STATES[5]);
		return true;
	}

	@Override
	public void sendOrderApprove(TrainOrder order, List<TrainOrderApprove> applist) {
		for (TrainOrderApprove approve : applist) {
			approve.setOrderNo(order.getOrderNo());
			approve.setCorporationId(order.getCorporationId());
			approve.setStatus(0);
		}
		saveApproveList(applist);
		// Order status 0 and approval status 1 mark it as waiting; orderNo must already be set,
		// since it is copied into each approval above.
		order.setStatus(0);
		order.setApprovestatus(1);
		change(order, "提交审批");
		sendShenpi(order.getOrderNo());
	}

	@Override
	public void saveApproveList(List<TrainOrderApprove> savelist) {
		savelist.forEach(this::saveOrUpdateTrainOrderApprove);
	}

	@Override
	public void saveOrUpdateTrainOrderApprove(TrainOrderApprove approve) {
		dao.save(approve);
	}

	@Override
	public List<TrainOrderApprove> getApproveByorderNo(Long corporationId, String orderNo) {
		return dao.list(TrainOrderApprove.class, "orderNo", orderNo, "corporationId", corporationId);
	}

	@Override
	public String sendShenpi(String orderNo) {
		TrainOrderRoute route = getTicketRoute(orderNo);
		StringBuilder sent = new StringBuilder();
		// Only pending approvals (status 0) are notified, by mobile only; the log lists each send
		// result.
		for (TrainOrderApprove approve : dao.list(TrainOrderApprove.class, "orderNo", orderNo, "status", 0)) {
			sent.append(notify(approve.getApproverMobile(), null, "请审批火车票订单" + orderNo + ": " + trip(route) + "，审批单号" + approve.getApproveNo()));
		}
		log(orderNo, "发送审批: " + sent);
		return sent.toString();
	}

	@Override
	public void updateAsynOrderAndSendApprove(TrainOrder order, List<TrainOrderUsers> list) {
		saveOrUpdate(order);
		saveUserList(list);
		sendShenpi(order.getOrderNo());
	}

	@Override
	public void SynUpdateSendApprove(TrainOrder order) {
		updateTrainOrder(order);
		sendShenpi(order.getOrderNo());
	}

	@Override
	public void updateOrderApprove(String orderNo, String approveNo, int totalStatus, String remark) {
		updateNewOrderApprove(orderNo, approveNo, totalStatus, remark);
	}

	@Override
	public void updateOrderApproveForSMS(String orderNo, String approveNo, int totalStatus) {
		updateNewOrderApprove(orderNo, approveNo, totalStatus, null);
	}

	@Override
	public void updateNewOrderApproveForSMS(String orderNo, String approveNo, int totalStatus, String remark) {
		updateNewOrderApprove(orderNo, approveNo, totalStatus, remark);
	}

	/** One rejection rejects and cancels the order; the last approval pushes it to the supplier. */
	@Override
	public int updateNewOrderApprove(String orderNo, String approveNo, int totalStatus, String remark) {
		// Only a still-pending approval matches, so a repeated or late answer for the same
		// approveNo returns 0 and changes nothing.
		TrainOrderApprove approve = dao.one(TrainOrderApprove.class, "orderNo", orderNo, "approveNo", approveNo, "status", 0);
		if (approve == null) {
			return 0;
		}
		approve.setStatus(totalStatus);
		approve.setRemark(remark);
		saveOrUpdateTrainOrderApprove(approve);
		TrainOrder order = getOrderByorderNo(orderNo);
		log(orderNo, "审批" + approveNo + (totalStatus == 2 ? "驳回 " : "通过 ") + StringUtils.defaultString(remark));
		// totalStatus 2 rejects: approval status 3 and order status 4, cancelled, however many
		// approvals remain pending; any other value counts as approval.
		if (totalStatus == 2) {
			order.setApprovestatus(3);
			order.setStatus(4);
			change(order, "审批驳回，订单" + STATES[4]);
		} else if (dao.one(TrainOrderApprove.class, "orderNo", orderNo, "status", 0) == null) {
			order.setApprovestatus(2);
			change(order, "审批完成");
			synTrainOrder(orderNo);
		}
		return 1;
	}

	@Override
	public void updateApproveByKefu(TrainOrder order) {
		// Each pending approval is approved on behalf of customer service; the last one triggers
		// synTrainOrder inside updateNewOrderApprove.
		for (TrainOrderApprove approve : dao.list(TrainOrderApprove.class, "orderNo", order.getOrderNo(), "status", 0)) {
			updateNewOrderApprove(order.getOrderNo(), approve.getApproveNo(), 1, "客服代审批");
		}
	}

	@Override
	public void saveOrUpdatePayment(TrainOrderPayment payment) {
		dao.save(payment);
	}

	@Override
	public TrainOrderPayment getPaymentByorderNo(String orderNo, String paytype) {
		return dao.one(TrainOrderPayment.class, "orderNo", orderNo, "payType", paytype);
	}

	@Override
	public TrainOrderPayment findPayMentByOrderNo(String orderNo) {
		return getPaymentByorderNo(orderNo, null);
	}

	@Override
	public void updateOrderPayMent(String orderNo, String platformNo, Integer status, String paystatus) {
		// A missing payment record is created for the order; findPayMentByOrderNo looks it up with
		// a null payType.
		TrainOrderPayment payment = findPayMentByOrderNo(orderNo);
		if (payment == null) {
			payment = new TrainOrderPayment();
			payment.setOrderNo(orderNo);
		}
		payment.setPlatformNo(platformNo);
		payment.setStatus(status);
		payment.setPayStatus(paystatus);
		saveOrUpdatePayment(payment);
		// Only paystatus "1" marks the order as paid; other values update the payment record
		// alone.
		if ("1".equals(paystatus)) {
			TrainOrder order = getOrderByorderNo(orderNo);
			order.setPayStatus(1);
			change(order, "支付成功 " + platformNo);
		}
	}

	@Override
	public void cancelOrder(String orderNo) {
		TrainOrder order = getOrderByorderNo(orderNo);
		// Without a supplier order id the order never reached the supplier and is cancelled here;
		// otherwise the supplier is asked and cancelOrderAnsyNotify records the outcome.
		if (order.getJkOrderId() == null) {
			order.setStatus(4);
			change(order, "订单" + STATES[4]);
		} else {
			log(orderNo, "申请取消: " + client.call("/cancel", "jkOrderId", order.getJkOrderId()).getString("msg"));
		}
	}

	@Override
	public void cancelOrderAnsyNotify(String shortnotify) {
		JSONObject notify = JSON.parseObject(shortnotify);
		TrainOrder order = getOrderByorderNo(notify.getString("orderNo"));
		if (notify.getBooleanValue("success")) {
			order.setStatus(4);
			change(order, "订单" + STATES[4]);
		} else {
			log(order.getOrderNo(), "取消失败: " + notify.getString("msg"));
		}
	}

	@Override
	public String confirmOutTicket(String orderNo) {
		TrainOrder order = getOrderByorderNo(orderNo);
		// Confirmation needs a held seat (status 2) and a paid order; ticket numbers arrive later
		// in confirmChuPiaoAnsyNotify, so the status stays 2 here.
		if (order == null || order.getStatus() != 2) {
			return "订单未占座";
		}
		if (order.getPayStatus() != 1) {
			return "订单未支付";
		}
		JSONObject answer = client.call("/confirm", "jkOrderId", order.getJkOrderId());
		if (!answer.getBooleanValue("success")) {
			return answer.getString("msg");
		}
		log(orderNo, "确认出票");
		return "success";
	}

	@Override
	public void confirmChuPiaoAnsyNotify(String notifyData) {
		JSONObject notify = JSON.parseObject(notifyData);
		TrainOrder order = getOrderByorderNo(notify.getString("orderNo"));
		// A failed issue sets status 5 with the supplier's reason and skips the passenger updates.
		if (!notify.getBooleanValue("success")) {
			order.setFailReason(notify.getString("msg"));
			order.setStatus(5);
			change(order, "出票失败: " + order.getFailReason());
			return;
		}
		for (JSONObject ticket : tickets(notify)) {
			TrainOrderUsers user = getUserByorderNoAndUserId(order.getOrderNo(), ticket.getString("userId"));
			user.setTicketNo(ticket.getString("ticketNo"));
			user.setSeatNo(ticket.getString("seatNo"));
			// Passenger status 1 is what TrainTuipiaoServiceImpl.createTuipiaoOrder requires of
			// each passenger it refunds.
			user.setStatus(1);
			updateOrderUser(user);
		}
		// Status 3, ticketed, is the order status createTuipiaoOrder requires.
		order.setStatus(3);
		change(order, STATES[3]);
		sendMsg(order.getOrderNo());
	}

	@Override
	public boolean confirmOutTicketNotify(Map<String, Object> notifyParams, String sign) {
		// signed receives the sign and this class's ticketing handler; the boolean it returns is
		// passed back unchanged.
		return signed(notifyParams, sign, this::confirmChuPiaoAnsyNotify);
	}

	@Override
	public void sendMsg(String orderno) {
		TrainOrder order = getOrderByorderNo(orderno);
		// The text names the current status through STATES, so the order's status must be 0 to 6.
		notify(order.getLinkPhone(), order.getLinkEmail(), "您的火车票订单" + orderno + "（" + trip(getTicketRoute(orderno)) + "）" + STATES[order.getStatus()]);
	}

	@Override
	public void sendOvertimeOnpayment(String orderNo) {
		TrainOrder order = getOrderByorderNo(orderNo);
		notify(order.getLinkPhone(), order.getLinkEmail(), "您的火车票订单" + orderNo + "尚未支付，超时将自动取消");
	}

	@Override
	public String sendMsgSuccess(String orderNo, String useMobile, String useEmail) {
		return notify(useMobile, useEmail, "火车票订单" + orderNo + "出票成功");
	}

	@Override
	public String sendGaiQianMsgSuccess(String orderno, String passengerPhone, String passengerEmail) {
		return notify(passengerPhone, passengerEmail, "火车票改签单" + orderno + "改签成功");
	}

	@Override
	public String sendTuiPiaoMsgSuccess(String orderno, String passengerPhone, String passengerEmail) {
		return notify(passengerPhone, passengerEmail, "火车票退票单" + orderno + "退票成功");
	}

	/** Sends to the mobile and the email that are not blank; returns what was sent or what failed. */
	private String notify(String mobile, String email, String content) {
		StringBuilder result = new StringBuilder();
		// Mobile goes first; with both blank the result is an empty string.
		for (String to : new String[] { mobile, email }) {
			if (StringUtils.isNotBlank(to)) {
				JSONObject answer = client.sendMsg(to, content);
				// Each address adds one line with either the sent text or the failure message.
				result.append(to).append(answer.getBooleanValue("success") ? " 已发送: " + content : " 发送失败: " + answer.getString("msg")).append('\n');
			}
		}
		return result.toString();
	}

	private static String trip(TrainOrderRoute route) {
		return route.getTrainNo() + " " + route.getFromStation() + "-" + route.getToStation() + " " + format(route.getDepartTime(), MINUTES);
	}

	@Override
	public void bookSeat(String orderNo) {
		synTrainOrder(orderNo);
	}

	@Override
	public void similarTrainOrder(TrainOrder order, String vipSeat) {
		TrainOrderModel similar = new TrainOrderModel();
		similar.setOrder(getOrderByorderNo(order.getOrderNo()));
		// The copy is flagged ifvip 1 with the given seat type and saved by saveModel as a new
		// order at status 0 under a fresh number.
		similar.getOrder().setIfvip(1);
		similar.setRoute(getTicketRoute(order.getOrderNo()));
		similar.getRoute().setSeatType(vipSeat);
		similar.setUsers(getUserByorderNo(order.getOrderNo()));
		saveModel(similar, 0);
	}

	@Override
	public Map<Long, List<VipTrainOrderModel>> getAllVipOrder(String orderNo) {
		TrainOrder order = getOrderByorderNo(orderNo);
		// The requested order comes first; with an applyNo, the application's ifvip orders follow,
		// and LinkedHashMap keeps that order.
		List<TrainOrder> orders = new ArrayList<>(List.of(order));
		if (order.getApplyNo() != null) {
			orders.addAll(dao.list(TrainOrder.class, "applyNo", order.getApplyNo(), "ifvip", 1));
		}
		Map<Long, List<VipTrainOrderModel>> result = new LinkedHashMap<>();
		for (TrainOrder o : orders) {
			TrainOrderRoute route = getTicketRoute(o.getOrderNo());
			// Keyed by order id, so an order found twice keeps one entry; each model gets the
			// route's properties first and the passenger's copied over them.
			result.put(o.getId(), getUserByorderNo(o.getOrderNo()).stream().map(user -> TrainDao.copy(user, TrainDao.copy(route, new VipTrainOrderModel()))).collect(toList()));
		}
		return result;
	}
}
