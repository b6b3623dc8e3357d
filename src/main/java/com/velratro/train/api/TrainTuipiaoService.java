/*
 * Declares the tuipiao service: keyed storage, and paged and mobile listing as PageHelper pages.
 * It also covers creating a tuipiao order from an order number and an Object array of user ids,
 * looking up a fee from a ticket price and a departure time string, notify handling that answers
 * with a String map, and hand-off to shougong orders. Only createTuipiaoOrder and getTuipiaoFei
 * declare throws Exception.
 */
package com.velratro.train.api;

import com.velratro.train.entity.TrainOrderModel;
import com.velratro.train.entity.TrainOrderRemark;
import com.velratro.train.entity.TrainTuipiao;
import com.velratro.train.entity.TrainTuipiaoUser;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * Implementations must supply every method, since none has a default body.
 */
public interface TrainTuipiaoService {
	void saveOrUpdate(TrainTuipiao tuipiao);

	TrainTuipiao getById(Long id);

	Integer deleteById(Long id);
	
	/**
	 * Takes a primitive int page size before the current page, while findPageByAndEmpLevel and
	 * findPageByEmpLevel take a boxed Integer page index first.
	 */
	PageInfo<Map<String, Object>> findPageBy(int pageSize, int currentPage,
			String sortStr, Map<String, Object> parameter);
	
	PageInfo<Map<String,Object>> findPageByAndEmpLevel(Integer pageIndex, Integer pageSize, String sortColumns, Map<String, Object> parameter);

	/**
	 * @Description:创建退票订单
	 */
	String createTuipiaoOrder(String orderno, Object[] userId,
			String tuiReason, Long companyId, Integer type) throws Exception;

	/**
	 * @Description:根据订单号查询退票订单
	 */
	TrainTuipiao getOrderByorderNo( String tOrderNo);
	
	/**
	 * @Description:根据订单号查询退票需求单
	 */
	List<TrainOrderRemark> getOrderRemarkList(TrainOrderRemark orderRemark);
	
	/**
	 * @Description:更新退票用户
	 */
	void updateTuiUser(TrainTuipiaoUser tuiUser);
	
	
	/**
	 * @Description:根据票价计算退票费
	 */
	String getTuipiaoFei(Double aticketprice, String departtime) throws Exception;
	/**
	 * @Description:手机端列表查询
	 */
	PageInfo<Map<String, Object>> findPageForMobileBy(int pageSize, int currentPage,
			String sortStr);

	/**
	 * @Description: 更新退票订单状态异步接口测试
	 */
	Map<String, String> updateOrderAnsyNotify(String notifyData);

	/**
	 * @Description:退票保单到手工
	 */
	String createShougongOrder(TrainTuipiao rsOrder,
			TrainOrderModel orderModel);

	
	/**
	 * @Description:退票保单到手工
	 */
	List<String> createShougongOrderByPass(TrainTuipiao rsOrder,
			TrainOrderModel orderModel,String outpass);
	
	/**
	 * @Description:更新退票订单退票金额，手续费，以及退票证明等信息
	 */
	void updateTuiPiao(TrainTuipiao tuiOrder);
	
	/**
	 * @Description:更新状态:生成出票失败的改签需求单
	 */
	String updateFaileTuipiao(String tuiNo, String failReason);
	
	/**
	 * Returns a String and takes only the order number, like updateAsyTuipiao below.
	 */
	String synTuipiao(String orderNo);
	
	/**
	 * @Description:更新退票用户
	 */
	void saveOrUpdateTuipiaoUser(TrainTuipiaoUser tuiUser);
	
	PageInfo<Map<String, Object>> findPageByEmpLevel(Integer pageIndex, Integer pageSize,
			String sortColumns, Map<String, Object> parameter);

	/**
	 * @Description:根据订单号查询退票订单
	 */
	List<TrainTuipiao> getOrderByTorderNo(String orderNo);

	/**
	 * Has exactly the same signature as updateAsyTuipiao in TrainGaiqianTuipiaoService, so one
	 * class implementing both interfaces would satisfy both with a single method body.
	 */
	String updateAsyTuipiao(String orderno);

	/**
	 * @Description:定时默认查询两个小时，默认查询2行
	 */
	List<TrainTuipiao> getTpOrderIngByOrderNo(String hours);

}
