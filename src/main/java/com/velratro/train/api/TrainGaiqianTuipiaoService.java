/*
 * Declares storage, paged listing and order-number lookups for TrainGaiqianTuipiao records, plus
 * creation from an order number, a remark and a staff id.
 */
package com.velratro.train.api;

import com.velratro.train.entity.TrainGaiqianTuipiao;
import com.github.pagehelper.PageInfo;

import java.util.Map;

public interface TrainGaiqianTuipiaoService {

	
	void saveOrUpdate(TrainGaiqianTuipiao gaiqianTuipiao);

	TrainGaiqianTuipiao getById(Long id);

	Integer deleteById(Long id);
	
	PageInfo<Map<String, Object>> findPageBy(int pageSize, int currentPage,
			String sortStr, Map<String, Object> parameter);


	/**
	 * Returns a String result rather than the created entity.
	 */
	String createGqTuipiao(String orderNo, String remark, Long stafid);
	
	TrainGaiqianTuipiao getGaiqianTuipiaoByOrderNo(String gOrderNo);


	String updateAsyTuipiao(String orderNo);
	
	
	TrainGaiqianTuipiao getOrderByorderNo(String orderNo);

	
	TrainGaiqianTuipiao getorderNoByGqOrderNO(String gqOrderno);	
}
