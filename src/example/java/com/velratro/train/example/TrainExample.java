package com.velratro.train.example;

import java.time.LocalDate;
import java.util.*;

import com.alibaba.fastjson.JSON;
import com.velratro.train.api.*;
import com.velratro.train.entity.TrainOrderModel;
import com.velratro.train.service.TrainServiceFactory;

/**
 * Walks one order for two passengers through booking, ticketing and the refund of one ticket,
 * against the supplier stand-in (stubs/) listening on supplier.url, and prints the order's log.
 */
public class TrainExample {

	public static void main(String[] args) throws Exception {
		Properties settings = new Properties();
		settings.setProperty("jdbc.url", "jdbc:h2:mem:example");
		TrainServiceFactory factory = new TrainServiceFactory(settings);
		TrainOrderService orders = factory.getOrderService();
		String orderNo = (String) orders.createTrainOrder(model(3)).get("orderNo");
		orders.updateOrderPayMent(orderNo, "PAY-1", 1, "1");
		System.out.println("booked and paid " + orderNo + ", confirm: " + orders.confirmOutTicket(orderNo));
		orders.confirmChuPiaoAnsyNotify(notice(factory, orders.getOrderByorderNo(orderNo).getJkOrderId(), orderNo));
		System.out.println("issued: " + orders.getOrderStatus(orderNo));

		TrainTuipiaoService refunds = factory.getTuipiaoService();
		String refundNo = refunds.createTuipiaoOrder(orderNo, new Object[] { "u1" }, "行程取消", 1L, 1);
		System.out.println("refund " + refundNo + ": " + refunds.updateAsyTuipiao(refundNo));

		factory.getLogService().findListByOrderNo(orderNo).forEach(log -> System.out.println(log.getCreateTime() + " " + log.getContent()));
	}

	/** An order of corporation 1 for two passengers on G1 at 08:00 that many days from today, with an approval for each approver number. */
	public static TrainOrderModel model(int days, String... approvers) {
		StringBuilder approves = new StringBuilder();
		for (String no : approvers) {
			approves.append(approves.length() == 0 ? "" : ",").append("{'approveNo':'" + no + "','approverMobile':'139" + no + "'}");
		}
		return JSON.parseObject("{'order':{'corporationId':1,'applyNo':'A1','serverNo':'E1','orderFrom':1,'linkPhone':'13800000000','linkEmail':'contact@corp.cn'},'route':"
				+ "{'trainNo':'G1','fromStation':'北京南','toStation':'上海虹桥','seatType':'二等座','ticketPrice':553,'departTime':'" + LocalDate.now().plusDays(days)
				+ " 08:00'},'users':[{'userId':'u1','userName':'张三','idNo':'110101199001011234','mobile':'13800000001','ticketPrice':553},"
				+ "{'userId':'u2','userName':'李四','idNo':'110101199202022345','mobile':'13800000002','ticketPrice':553}],'approves':[" + approves + "]}", TrainOrderModel.class);
	}

	/** The callback the supplier would post for its id: our number, its state and tickets, as /query tells them. */
	public static String notice(TrainServiceFactory factory, String id, String orderNo) {
		return factory.getClient().call("/query", "id", id).fluentPut("orderNo", orderNo).fluentPut("success", true).toJSONString();
	}
}
