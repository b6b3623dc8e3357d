/*
 * Common base of the order services. It wraps TrainDao for entity type T and holds the supplier
 * client. Helpers shared by subclasses number new orders, write log lines, file manual requests,
 * set passenger status, and turn supplier answers or signed posts into the JSON callback text that
 * the subclasses' notify handlers parse.
 */
package com.velratro.train.service;

import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import com.alibaba.fastjson.*;
import com.github.pagehelper.PageInfo;
import com.velratro.train.api.TrainOrderLogService;
import com.velratro.train.dao.TrainDao;
import com.velratro.train.entity.*;

/**
 * What the services share: keeping and paging their entity T, the supplier,
 * order numbers, the order log and manual requests.
 */
abstract class BaseService<T> {
	static final String MINUTES = "yyyy-MM-dd HH:mm";
	/**
	 * Atomic and static, so numbers are unique across all services in one process. Its first value
	 * is 100 times the start time in milliseconds.
	 */
	private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() * 100);

	protected final TrainDao dao;
	protected final SupplierClient client;
	private final TrainOrderLogService logService;
	private final Class<T> type;

	BaseService(TrainDao dao, SupplierClient client, TrainOrderLogService logService, Class<T> type) {
		this.dao = dao;
		this.client = client;
		this.logService = logService;
		this.type = type;
	}

	public void saveOrUpdate(T entity) {
		dao.save(entity);
	}

	public T getById(Long id) {
		return dao.one(type, "id", id);
	}

	public Integer deleteById(Long id) {
		return dao.delete(type, id);
	}

	/**
	 * Takes pageSize before currentPage and passes them to dao.page in the opposite order.
	 */
	public PageInfo<Map<String, Object>> findPageBy(int pageSize, int currentPage, String sortStr, Map<String, Object> parameter) {
		return dao.page(type, currentPage, pageSize, sortStr, parameter);
	}

	/**
	 * Forwards to findPageBy with the same filters; nothing here looks at a level.
	 */
	public PageInfo<Map<String, Object>> findPageByAndEmpLevel(Integer pageIndex, Integer pageSize, String sortColumns, Map<String, Object> parameter) {
		return findPageBy(pageSize, pageIndex, sortColumns, parameter);
	}

	public PageInfo<Map<String, Object>> findPageByEmpLevel(Integer pageIndex, Integer pageSize, String sortColumns, Map<String, Object> parameter) {
		return findPageByAndEmpLevel(pageIndex, pageSize, sortColumns, parameter);
	}

	/**
	 * A null parameter means no filters, so every row is paged.
	 */
	public PageInfo<Map<String, Object>> findPageForMobileBy(int pageSize, int currentPage, String sortStr) {
		return findPageBy(pageSize, currentPage, sortStr, null);
	}

	/** A new order number: T order, TP refund, GQ change, GT change refund. */
	static String newNo(String prefix) {
		return prefix + SEQUENCE.incrementAndGet();
	}

	static String format(Date date, String pattern) {
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(pattern).format(date);
	}

	protected void log(String orderNo, String content) {
		TrainOrderLog log = new TrainOrderLog();
		log.setOrderNo(orderNo);
		log.setContent(content);
		// Saved through the log service; createTime is not set here.
		logService.saveOrUpdate(log);
	}

	/** Files a manual request for staff on the order; returns its text. */
	protected String remark(String orderNo, String relatedNo, String content) {
		TrainOrderRemark remark = new TrainOrderRemark();
		remark.setOrderNo(orderNo);
		remark.setRelatedNo(relatedNo);
		remark.setContent(content);
		remark.setStatus(0);
		dao.save(remark);
		// Each manual request is also written to the order's log.
		log(orderNo, "需求单: " + content);
		return content;
	}

	protected void passenger(String orderNo, String userId, int status) {
		// The passenger must exist on that order; otherwise setStatus throws.
		TrainOrderUsers passenger = dao.one(TrainOrderUsers.class, "orderNo", orderNo, "userId", userId);
		passenger.setStatus(status);
		dao.save(passenger);
	}

	static List<JSONObject> tickets(JSONObject notify) {
		JSONArray tickets = notify.getJSONArray("tickets");
		// Without a tickets array the result is an empty list, so callers' ticket loops do
		// nothing.
		return tickets == null ? Collections.emptyList() : tickets.toJavaList(JSONObject.class);
	}

	protected JSONObject refund(String orderNo, String jkOrderId, String ticketNo) {
		JSONObject answer = client.call("/refund", "jkOrderId", jkOrderId, "ticketNo", ticketNo);
		// Logs the supplier's refundId, or its msg when there is no refundId.
		log(orderNo, "推送退票: " + answer.getOrDefault("refundId", answer.get("msg")));
		return answer;
	}

	/** The callback that the supplier's state of id stands for: a success when it is in that state. */
	protected String query(String id, String orderNo, String state) {
		JSONObject answer = client.call("/query", "id", id);
		answer.put("orderNo", orderNo);
		// Success requires both the supplier's own success and a matching state. A query expecting
		// "held" that gets back another state yields success false, which the callback handlers
		// treat as a failure.
		answer.put("success", answer.getBooleanValue("success") && state.equals(answer.getString("state")));
		return answer.toJSONString();
	}

	/** Applies the callback of signed parameters (tickets as one JSON string); false on a bad sign. */
	protected boolean signed(Map<String, Object> params, String sign, Consumer<String> apply) {
		// No callback is applied unless the signature over the raw parameters matches.
		if (!client.checkSign(params, sign)) {
			return false;
		}
		// The copy leaves params unchanged. The form posts carry tickets as one JSON string, so
		// that string is parsed into an array before the callback is applied.
		JSONObject notify = new JSONObject(new HashMap<>(params));
		notify.put("tickets", JSON.parseArray(String.valueOf(params.get("tickets"))));
		apply.accept(notify.toJSONString());
		return true;
	}
}
