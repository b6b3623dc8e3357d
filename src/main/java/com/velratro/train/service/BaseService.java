package com.velratro.train.service;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velratro.train.api.TrainOrderLogService;
import com.velratro.train.dao.TrainDao;
import com.velratro.train.entity.TrainOrderLog;
import com.velratro.train.entity.TrainOrderRemark;

/**
 * What the order, refund and change services share: persistence, the supplier, order numbers,
 * the order log and manual requests.
 */
abstract class BaseService {
	static final String MINUTES = "yyyy-MM-dd HH:mm";
	private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() * 100);

	protected final TrainDao dao;
	protected final SupplierClient client;
	private final TrainOrderLogService logService;

	BaseService(TrainDao dao, SupplierClient client, TrainOrderLogService logService) {
		this.dao = dao;
		this.client = client;
		this.logService = logService;
	}

	/** A new order number: T order, TP refund, GQ change, GT change refund. */
	static String newNo(String prefix) {
		return prefix + SEQUENCE.incrementAndGet();
	}

	static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	protected void log(String orderNo, String content) {
		TrainOrderLog log = new TrainOrderLog();
		log.setOrderNo(orderNo);
		log.setContent(content);
		logService.saveOrUpdate(log);
	}

	/** Files a manual request for staff on the order; returns its text. */
	protected String remark(String orderNo, String relatedNo, String content) {
		TrainOrderRemark remark = new TrainOrderRemark();
		remark.setOrderNo(orderNo);
		remark.setRelatedNo(relatedNo);
		remark.setContent(content);
		remark.setStatus(0);
		remark.setCreateTime(new Date());
		dao.save(remark);
		log(orderNo, "需求单: " + content);
		return content;
	}

	/** The callback JSON of signed parameters (tickets as one JSON string), or null on a bad sign. */
	protected String signed(Map<String, Object> params, String sign) {
		if (!client.checkSign(params, sign)) {
			return null;
		}
		JSONObject notify = new JSONObject(params);
		notify.put("tickets", JSON.parseArray(String.valueOf(params.get("tickets"))));
		return notify.toJSONString();
	}

	/** Asks /query for a supplier id; answers in the callback's shape, a success when it has reached state done. */
	protected JSONObject query(String orderNo, String id, String done) {
		JSONObject answer = client.call("/query", "id", id);
		answer.put("orderNo", orderNo);
		answer.put("success", answer.getBooleanValue("success") && done.equals(answer.getString("state")));
		return answer;
	}

	static List<JSONObject> tickets(JSONObject notify) {
		JSONArray tickets = notify.getJSONArray("tickets");
		return tickets == null ? Collections.emptyList() : tickets.toJavaList(JSONObject.class);
	}
}
