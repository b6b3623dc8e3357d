/*
 * Declares the operations on gaiqian orders: storage keyed by a Long id, paged listing that
 * returns PageHelper PageInfo pages of column-name maps, building an order from a passenger list
 * plus one route, and status changes. Those changes are driven either by a raw notify string or by
 * a parameter map passed with a separate sign. Many methods take a String order number. Several
 * build, sync and notify methods declare throws Exception, so callers must catch or pass on a
 * checked exception. The interface itself holds no state and enforces no call order between build,
 * confirm and cancel.
 */
package com.velratro.train.api;

import com.velratro.train.entity.TrainGaiqianOrder;
import com.velratro.train.entity.TrainGaiqianRoute;
import com.velratro.train.entity.TrainGaiqianUsers;
import com.velratro.train.entity.TrainOrderModel;
import com.velratro.train.entity.TrainOrderPayment;
import com.velratro.train.entity.TrainOrderRoute;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

public interface TrainGaiqianOrderService {
	
	void saveOrUpdate(TrainGaiqianOrder gaiqianOrder);

	TrainGaiqianOrder getById(Long id);

	Integer deleteById(Long id);
	
	/**
	 * Page size comes before current page here, and both are primitive int. findPageByAndEmpLevel
	 * and findPageByEmpLevel instead take a boxed Integer page index first, so swapping the
	 * arguments still compiles.
	 */
	PageInfo<Map<String, Object>> findPageBy(int pageSize, int currentPage,
			String sortStr, Map<String, Object> parameter);
	
	PageInfo<Map<String,Object>> findPageByAndEmpLevel(Integer pageIndex, Integer pageSize, String sortColumns, Map<String, Object> parameter);
	
	/**
	 * Filters by a whole TrainGaiqianOrder instead of a parameter map, and returns a plain List
	 * with no paging.
	 */
	List<TrainGaiqianOrder> findListBy(TrainGaiqianOrder gaiqianOrder);

	/**
	 * @Description:查询出票最晚时间
	 */
	String getCheckTime(TrainOrderRoute orderRoute) throws Exception ;

	
	/**
	 * @Description:新改签建单
	 */
	String buildGaiQianOrder(List<TrainGaiqianUsers> gaiuserl,TrainGaiqianRoute gairoute,String origin,String clientname,Long pagentid,Integer orderfrom) throws Exception;

	
	/**
	 * @Description:新版本改签建单
	 */
	String buildNewGaiQianOrder(List<TrainGaiqianUsers> gaiuserl,TrainGaiqianRoute gairoute,String origin,String clientname,Long pagentid,Integer orderfrom) throws Exception;
	
	/**
	 * @Description:根据订单号查询改签单
	 */
	TrainGaiqianOrder getOrderByorderNo(String orderNo);
	
	/**
	 * @Description:根据订单号查询关联改签单
	 */
	@Deprecated
	List<TrainGaiqianOrder> getOrderByodOrderNo(String odorderNo);

	/**
	 * @Description:根据订单号查询订单支付表信息
	 */
	TrainOrderPayment getOrderPayByorderNo(String orderNo, String paytype);
	
	/**
	 * @Description:手机端列表查询
	 */
	PageInfo<Map<String, Object>> findPageForMobileBy(int pageSize, int currentPage,
			String sortStr);
	
	/**
	 * @param notifyData 
	 * @Description:更新改签状态异步回调
	 */
	String updateOrderAnsyNotify(String notifyData) throws Exception;

	/**
	 * @Description:确认改签
	 */
	void confirmGaiqian(String orderNo);

	/**
	 * @Description:取消改签
	 */
	void cancleGaiqian(String orderNo);
	
	/**
	 * @Description:确认改签异步回调
	 */
	String confirmGaiQianAnsyNotify(String notifyData) throws Exception;

	
	/**
	 * @Description:创建手工改签单
	 */
	String buildshougongGaiqianOrder(TrainOrderModel ordermodel,TrainGaiqianOrder gaiqianorder);
	
	
	/**
	 * @Description:创建手工改签单
	 */
	String buildshougongGaiqianOrderByPass(TrainOrderModel ordermodel,TrainGaiqianOrder gaiqianorder,String outpass) throws Exception;

	
	/**
	 * @Description:更新改签状态:生成出票失败的改签需求单
	 */
	@Deprecated
	void updateFaileGaiqian(String gqNo, String failReason);
	
	/**
	 * @Description:更新改签状态:生成出票失败的改签需求单
	 */
	void updateCLFaileGaiqian(String gqNo, String failReason);
	/**
	* @Description:循环查询无法自动确认改签的改签单
	*/
	List<TrainGaiqianOrder> checkWeiQueRenGaiqian();
	
	/**
	 * @Description:更心改签单
	 */
	void updateGaiqianOrder(TrainGaiqianOrder gaiqianOrder);

	/**
	 * @Description:同步第三方改签推票信息到改签单
	 */
	String SynTraingaiqianData(String orderNo) throws Exception;

	/**
	 * 更新异步取消下的改签状态
	 */
	void updateSynCancelGaiqianSuccess(String orderNo, String gaiqianNo);
	
	/**
	 * @Description:更新改签行程
	 */
	void updateRoute(TrainGaiqianRoute gaiqianRoute);
	
	/**
	 * @Description:更新乘客
	 */
	void updateGaiUser(TrainGaiqianUsers gaiUser);


	PageInfo<Map<String, Object>> findPageByEmpLevel(Integer pageIndex, Integer pageSize,
			String sortColumns, Map<String, Object> parameter);

	/**
	 * @param sign 
	 * @Description:更新改签状态:出票方回调
	 */
	boolean confirmGaiQianClNotify(Map<String, Object> notifyParams, String sign);
	
	/**
	 * @Description:改签退回手工需求单：改签异步回调失败的情况下，退回手工需求单状态
	 */
	void oldOrdserStatusBack(String orderNo);

	/**
	 * 火车票改签同步取消
	 */
	boolean updateAsyCancel(String orderNo);


}
