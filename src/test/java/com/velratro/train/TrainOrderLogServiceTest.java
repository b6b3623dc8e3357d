package com.velratro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.List;

import org.junit.Test;

import com.velratro.train.api.TrainOrderLogService;
import com.velratro.train.entity.TrainOrderLog;

public class TrainOrderLogServiceTest extends TrainTestBase {

	private TrainOrderLog save(String orderNo, String content) {
		TrainOrderLog log = new TrainOrderLog();
		log.setOrderNo(orderNo);
		log.setContent(content);
		factory.getLogService().saveOrUpdate(log);
		return log;
	}

	@Test
	public void logLinesComeBackInOrderAndAreUpdatedInPlace() {
		TrainOrderLogService logs = factory.getLogService();
		TrainOrderLog first = save("T1", "created");
		save("T2", "other order");
		save("T1", "issued");
		assertNotNull(first.getId());

		TrainOrderLog change = new TrainOrderLog();
		change.setId(first.getId());
		change.setContent("created, corrected");
		logs.saveOrUpdate(change);

		List<TrainOrderLog> lines = logs.findListByOrderNo("T1");
		assertEquals(2, lines.size());
		assertEquals("created, corrected", lines.get(0).getContent());
		assertEquals("T1", lines.get(0).getOrderNo());
		assertNotNull("an update leaves the columns it doesn't set", lines.get(0).getCreateTime());
		assertEquals("issued", lines.get(1).getContent());
	}
}
