package com.velratro.train;

import static org.junit.Assert.*;

import java.util.*;

import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.PageInfo;
import com.velratro.train.entity.*;

/** The order log, and the persistence rules every service rests on. */
public class TrainOrderLogServiceTest extends TrainTestBase {

	private TrainOrderLog log(String json) {
		TrainOrderLog log = JSON.parseObject(json, TrainOrderLog.class);
		factory.getLogService().saveOrUpdate(log);
		return log;
	}

	@Test
	public void logLinesComeBackInOrderAndAreUpdatedInPlace() {
		Long id = log("{'orderNo':'T1','content':'created'}").getId();
		log("{'orderNo':'T2','content':'other'}");
		log("{'orderNo':'T1','content':'issued'}");
		log("{'id':" + id + ",'content':'created again'}");
		List<TrainOrderLog> lines = factory.getLogService().findListByOrderNo("T1");
		assertEquals("2 T1 created again issued", lines.size() + " " + lines.get(0).getOrderNo() + " " + lines.get(0).getContent() + " " + lines.get(1).getContent());
		assertNotNull(lines.get(0).getCreateTime());
	}

	@Test
	public void pagesFilterSortAndCountAndUpdatesKeepUnsetColumns() {
		for (int i = 0; i < 5; i++) {
			orders.saveOrUpdate(JSON.parseObject("{'orderNo':'T" + i + "','status':" + i % 2 + "}", TrainOrder.class));
		}
		PageInfo<Map<String, Object>> page = orders.findPageBy(2, 1, "orderNo desc", Map.of("status", 0, "nosuch", 1));
		assertEquals("3 T2", page.getTotal() + " " + page.getList().get(1).get("orderNo"));
		assertEquals("T0", orders.findPageByAndEmpLevel(2, 2, "orderNo desc", Map.of("status", 0)).getList().get(0).get("orderNo"));
		TrainOrder change = JSON.parseObject("{'payStatus':1}", TrainOrder.class);
		change.setId(orders.getOrderByorderNo("T1").getId());
		orders.updateTrainOrder(change);
		assertEquals("1 1", status("T1") + " " + orders.getOrderByorderNo("T1").getPayStatus());
	}
}
