/*
 * Declares saving a TrainOrderLog entry and listing entries by order number.
 */
package com.velratro.train.api;

import com.velratro.train.entity.TrainOrderLog;

import java.util.List;

public interface TrainOrderLogService {
	
	void saveOrUpdate(TrainOrderLog orderLog);

	List<TrainOrderLog> findListByOrderNo(String orderno);
	
}
