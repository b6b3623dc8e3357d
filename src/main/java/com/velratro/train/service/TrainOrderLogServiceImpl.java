/*
 * Stores and lists order log entries through TrainDao, stamping new entries with their creation
 * time.
 */
package com.velratro.train.service;

import java.util.*;

import com.velratro.train.api.TrainOrderLogService;
import com.velratro.train.dao.TrainDao;
import com.velratro.train.entity.TrainOrderLog;

public class TrainOrderLogServiceImpl implements TrainOrderLogService {
	private final TrainDao dao;

	public TrainOrderLogServiceImpl(TrainDao dao) {
		this.dao = dao;
	}

	@Override
	public void saveOrUpdate(TrainOrderLog orderLog) {
		// Only a new entry (no id) without a time is stamped, so a time set by the caller or an
		// existing entry's time is kept.
		if (orderLog.getId() == null && orderLog.getCreateTime() == null) {
			orderLog.setCreateTime(new Date());
		}
		dao.save(orderLog);
	}

	/** Oldest first. */
	@Override
	public List<TrainOrderLog> findListByOrderNo(String orderno) {
		return dao.list(TrainOrderLog.class, "orderNo", orderno);
	}
}
