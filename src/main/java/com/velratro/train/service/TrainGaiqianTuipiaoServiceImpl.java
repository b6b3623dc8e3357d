/*
 * Refunds tickets issued by a completed ticket change and records the supplier's outcome.
 * createGqTuipiao loads the change order through gaiqianService and prices each passenger's refund
 * with tuipiaoService.getTuipiaoFei. For each passenger it stores a status-0 refund under a fresh
 * GT number and asks the supplier to refund. updateAsyTuipiao later queries the supplier about one
 * GT number and settles it as succeeded (1) or failed (2).
 */
package com.velratro.train.service;

import java.util.*;

import com.alibaba.fastjson.*;
import com.velratro.train.api.*;
import com.velratro.train.dao.TrainDao;
import com.velratro.train.entity.*;

public class TrainGaiqianTuipiaoServiceImpl extends BaseService<TrainGaiqianTuipiao> implements TrainGaiqianTuipiaoService {
	private final TrainTuipiaoService tuipiaoService;
	private final TrainGaiqianOrderService gaiqianService;

	public TrainGaiqianTuipiaoServiceImpl(TrainDao dao, SupplierClient client, TrainOrderLogService logService, TrainTuipiaoService tuipiaoService,
			TrainGaiqianOrderService gaiqianService) {
		super(dao, client, logService, TrainGaiqianTuipiao.class);
		this.tuipiaoService = tuipiaoService;
		this.gaiqianService = gaiqianService;
	}

	/** One refund a passenger of a completed change; returns their numbers, or why none was made. */
	@Override
	public String createGqTuipiao(String orderNo, String remark, Long stafid) {
		TrainGaiqianOrder gaiqian = gaiqianService.getOrderByorderNo(orderNo);
		// Only change status 3 counts as finished; any other status returns this message and
		// creates nothing.
		if (gaiqian.getStatus() != 3) {
			return "改签单" + orderNo + "未完成改签";
		}
		List<String> numbers = new ArrayList<>();
		for (TrainGaiqianUsers user : gaiqian.getUsers()) {
			TrainGaiqianTuipiaoUser tuiUser = TrainDao.copy(user, new TrainGaiqianTuipiaoUser());
			try {
				tuiUser.setTuiFee(Double.valueOf(tuipiaoService.getTuipiaoFei(user.getTicketPrice(), format(gaiqian.getGaiqianRoute().getDepartTime(), MINUTES))));
			} catch (Exception e) {
				// The exception message is returned in place of the number list, and refunds
				// already saved for earlier passengers in this loop stay stored.
				return e.getMessage();
			}
			tuiUser.setTuiMoney(user.getTicketPrice() - tuiUser.getTuiFee());
			String gtNo = newNo("GT");
			TrainGaiqianTuipiao tuipiao = new TrainGaiqianTuipiao();
			tuipiao.setGtOrderno(gtNo);
			tuipiao.setGqOrderno(orderNo);
			tuipiao.setOdOrderno(gaiqian.getOOrderno());
			tuipiao.setGqPiaohao(user.getTicketNo());
			tuipiao.setOpUserId(stafid);
			tuipiao.setStatus(0);
			log(gtNo, "申请退票: " + remark);
			// The supplier's refundId is kept as jkOdId, which updateAsyTuipiao hands back to
			// query.
			tuipiao.setJkOdId(refund(gtNo, gaiqian.getJkOrderid(), user.getTicketNo()).getString("refundId"));
			saveOrUpdate(tuipiao);
			// The id is cleared so whatever copy put there from the change passenger is not saved
			// with the refund passenger.
			tuiUser.setId(null);
			tuiUser.setOrderNo(gtNo);
			dao.save(tuiUser);
			passenger(gaiqian.getOOrderno(), user.getUserId(), 2);
			numbers.add(gtNo);
		}
		return String.join(",", numbers);
	}

	@Override
	public String updateAsyTuipiao(String orderNo) {
		TrainGaiqianTuipiao tuipiao = getOrderByorderNo(orderNo);
		JSONObject notify = JSON.parseObject(query(tuipiao.getJkOdId(), orderNo, "refunded"));
		boolean success = notify.getBooleanValue("success");
		tuipiao.setStatus(success ? 1 : 2);
		if (success) {
			tuipiao.setRealTuiTime(new Date());
			passenger(tuipiao.getOdOrderno(), tuipiao.getTuipiaoUser().getUserId(), 3);
		} else {
			tuipiao.setFailReason(notify.getString("msg"));
		}
		saveOrUpdate(tuipiao);
		log(orderNo, success ? "退票成功，退款" + tuipiao.getTuipiaoUser().getTuiMoney() : "退票失败: " + tuipiao.getFailReason());
		return success ? "退票成功" : "退票失败";
	}

	@Override
	public TrainGaiqianTuipiao getOrderByorderNo(String orderNo) {
		TrainGaiqianTuipiao tuipiao = dao.one(TrainGaiqianTuipiao.class, "gtOrderno", orderNo);
		tuipiao.setTuipiaoUser(dao.one(TrainGaiqianTuipiaoUser.class, "orderNo", orderNo));
		return tuipiao;
	}

	@Override
	public TrainGaiqianTuipiao getGaiqianTuipiaoByOrderNo(String gOrderNo) {
		return getorderNoByGqOrderNO(gOrderNo);
	}

	@Override
	public TrainGaiqianTuipiao getorderNoByGqOrderNO(String gqOrderno) {
		// Looks up by change order number (gqOrderno), not GT number, and unlike getOrderByorderNo
		// it does not attach the refund passenger.
		return dao.one(TrainGaiqianTuipiao.class, "gqOrderno", gqOrderno);
	}
}
