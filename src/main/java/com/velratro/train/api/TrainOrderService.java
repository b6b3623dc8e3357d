/*
 * Declares the train order service: paged and mobile listing as PageHelper pages of column maps,
 * and reads of an order's route, passengers, payment, remarks and approvals. It also covers
 * creating an order from a TrainOrderModel, approval updates, notify handling and passenger
 * messaging. Many operations key on a String order number, while a few also scope by a corporation
 * or company id. Only checkOrder, updateNewOrderApprove and getAllVipOrder declare throws
 * Exception, so no other method here can throw a checked exception.
 */
package com.velratro.train.api;

import com.velratro.train.entity.TrainOrder;
import com.velratro.train.entity.TrainOrderApprove;
import com.velratro.train.entity.TrainOrderModel;
import com.velratro.train.entity.TrainOrderPayment;
import com.velratro.train.entity.TrainOrderRemark;
import com.velratro.train.entity.TrainOrderRoute;
import com.velratro.train.entity.TrainOrderUsers;
import com.velratro.train.model.OrderResultInfo;
import com.velratro.train.pojo.TrainOrderDTO;
import com.velratro.train.pojo.VipTrainOrderModel;
import com.github.pagehelper.PageInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface TrainOrderService {
	
	/**
	 * Takes a primitive int page size, then the current page. findPageByAndEmpLevel and
	 * findPageByEmpLevel take a boxed Integer page index first, so argument order differs between
	 * the three.
	 */
	PageInfo<Map<String, Object>> findPageBy(int pageSize, int currentPage, String sortStr, Map<String, Object> parameter);
	
	PageInfo<Map<String,Object>> findPageByAndEmpLevel(Integer pageIndex, Integer pageSize, String sortColumns, Map<String, Object> parameter);
	
	TrainOrderRoute getTicketRoute(String orderNo);

	List<TrainOrderUsers> getUserByorderNo(String orderNo);

	/**
	 * Looks up a passenger by order number plus a String user id. getUserByordernoAndId below
	 * takes a single String id and no order number.
	 */
	TrainOrderUsers getUserByorderNoAndUserId(String orderNo, String userId);
	
	TrainOrderUsers getUserByordernoAndId(String id);
	
	TrainOrder getOrderByorderNo(String orderNo);

	void saveUserList(List<TrainOrderUsers> userlist);

	/**
	 * Returns a loose map, so its key names and value types come from the implementation, not from
	 * this signature.
	 */
	Map<String, Object> getSumUserMoneyByorderNo(String orderNo);

	List<TrainOrderRemark> getOrderRemarkList(TrainOrderRemark orderRemark);

	void saveOrUpdateOrderRemark(TrainOrderRemark orderRemark);

	/**
	 * @Description:创建订单:包含联系人，订单，用户等信息，还有多一个推送到第三方接口
	 */
	Map<String, Object> createTrainOrder(TrainOrderModel orderModel);

	void saveOrUpdate(TrainOrder order);

	/**
	 * Takes the approval rows to send as a list. updateAsynOrderAndSendApprove takes the order's
	 * passengers instead, and SynUpdateSendApprove takes the order alone.
	 */
	void sendOrderApprove(TrainOrder order, List<TrainOrderApprove> applist);

	void updateAsynOrderAndSendApprove(TrainOrder order, List<TrainOrderUsers> list);
	
	void SynUpdateSendApprove(TrainOrder order);
	
	/**
	 * @Description:取消订单 
	 */
	void cancelOrder(String orderNo);

	/**
	 * Needs a pay type alongside the order number, whereas findPayMentByOrderNo takes the order
	 * number only.
	 */
	TrainOrderPayment getPaymentByorderNo(String orderNo, String paytype);

	/**
	 * Scoped by a Long corporation id as well as the order number, as getSigleOrderByOrderNo is.
	 */
	List<TrainOrderApprove> getApproveByorderNo(Long corporationId, String orderNo);
	
	/*查询列表--> 手机端.*/
	PageInfo<Map<String, Object>> findPageForMobileBy(int pageSize, int currentPage,String sortStr);
	
	/*查询待审批列表--> 手机端.*/
	PageInfo<Map<String, Object>> findApproveOrderPageForMobileBy(int pageSize, int currentPage, String sortStr);
	
	/*查询车次待审批列表--> 手机端.*/
	PageInfo<Map<String, Object>> findApproveOrderPageForMobileBy(int pageSize, int currentPage, String sortStr,Integer status);

	TrainOrder getSigleOrderByOrderNo(Long corporationId, String orderno);
	
	/**
	 * totalStatus is a primitive int, so a status must always be supplied. The ForSMS variants
	 * take the same order number, approve number and status, and only updateNewOrderApproveForSMS
	 * adds a remark.
	 */
	void updateOrderApprove(String orderNo, String approveNo, int totalStatus, String remark);
	
	/**
	 * 审批员审批
	 */
	int updateNewOrderApprove(String orderNo, String approveNo, int totalStatus, String remark) throws Exception;

	void updateOrderApproveForSMS(String orderNo, String approveNo, int totalStatus);
	void updateNewOrderApproveForSMS(String orderNo, String approveNo, int totalStatus, String remark);

	void updateOrderUser(TrainOrderUsers user);

	String confirmOutTicket(String orderNo);

	Map<String, Object> getOrderStatus(String orderno);

	/**
	 * @param shortnotify 
	 * @Description:取消订单异步回调 
	 */
	void cancelOrderAnsyNotify(String shortnotify);

	/**
	 * @param notifyData 
	 * @Description:确认出票回调
	 */
	void confirmChuPiaoAnsyNotify(String notifyData);

	List<TrainOrderRemark> getRemarkListByorderNo(String orderno);
	
	/**
	 * Declared with the concrete HashMap rather than Map, so a caller holding another Map
	 * implementation must copy it into a HashMap first.
	 */
	String createShougongOrder(TrainOrderModel orderModel,HashMap<String, String> guaobject);

	/**
	 * Takes no arguments, so which orders are selected depends entirely on the implementation.
	 */
	List<TrainOrder> checkWeiChuPiao();

	void updateTrainOrder(TrainOrder currentOrder);

	List<TrainOrder> findOrderListByApplyno(String applyNo);

	/**
	 * Carries two statuses of different types, an Integer status and a String paystatus, alongside
	 * the platform number.
	 */
	void updateOrderPayMent(String orderNo, String platformNo, Integer status, String paystatus);

	TrainOrderPayment findPayMentByOrderNo(String orderNo);

	/**
	 * Unlike the other lookups, the order number here is a Long, paired with a Long id.
	 */
	List<TrainOrderRoute> getRouteByorderNo(Long id, Long orderNo);
	
	Integer getRemarkListByOrdernoCount(String orderNo);

	/**
	 * @Description:根据申请单号list获取订单列表
	 */
	List<TrainOrderDTO> getOrderListByShenQingNo(Map<String, Object> parameter, Long id,List<String> applyNos);

	/**
	 * @Description:获取某个员工的历史出发目的城市
	 */
	List<Map<String, Object>> getHistoryCity(String serverNo, String historyType);

	void updateOrderApproveStatus(String orderNo, Integer status);

	void updateOrderPayStatusByApproveStatus(String orderNo, Integer payStatus, Integer status);

	/**
	 * Status is a primitive int, so null cannot be passed, and the Long id sits between the order
	 * number and the status.
	 */
	void update(String orderNo, Long id, int status);

	List<Map<String, Object>> getHistoryTrainUsers(Long cid, Integer orderfrom);

	/**
	 * @Description:下单前验证检查
	 */
	OrderResultInfo<Object> checkOrder(TrainOrderModel orderModel) throws Exception;

	/**
	 * @Description:推送关闭政策后的待审批订单到第三方创建第三方订单
	 */
	String synTrainOrder(String orderNo);

	/**
	 * @Description:更新订单行程
	 */
	void updateRoute(TrainOrderRoute route);

	/**
	 * @Description:更新订单支付信息
	 */
	void saveOrUpdatePayment(TrainOrderPayment payment);

	PageInfo<Map<String, Object>> findPageByEmpLevel(Integer pageIndex, Integer pageSize, String sortColumns,
			Map<String, Object> parameter);

	/**
	 * @Description:发送通知信息
	 */
	void sendMsg(String orderno);

	/**
	 * @Description:该订单将在几分钟后超时未支付自动取消
	 */
	void sendOvertimeOnpayment(String orderNo);

	/**
	 * @Description:发送申批单
	 */
	String sendShenpi(String orderNo);

	/**
	 * @Description:批量保存审批单
	 */
	void saveApproveList(List<TrainOrderApprove> savelist);

	String sendMsgSuccess(String orderNo, String useMobile, String useEmail);

	/**
	 * Receives the notify parameters already parsed into a map, with the signature passed
	 * separately, and reports the outcome as a boolean. confirmGaiQianClNotify in the gaiqian
	 * service has the same shape.
	 */
	boolean confirmOutTicketNotify(Map<String, Object> notifyParams, String sign);

	/**
	 * Has the same three-String shape as sendMsgSuccess and sendTuiPiaoMsgSuccess: order number,
	 * then phone, then email.
	 */
	String sendGaiQianMsgSuccess(String orderno, String passengerPhone, String passengerEmail);

	String sendTuiPiaoMsgSuccess(String orderno, String passengerPhone, String passengerEmail);

	/**
	 * @Description:火车票下单第三方下单失败，直接将订单状态置为无效，审批单置为通过
	 */
	boolean updateAsyCancel(String orderno);

	void saveOrUpdateTrainOrderApprove(TrainOrderApprove approve);

	void updateApproveByKefu(TrainOrder order);

	/**
	 * 火车预定返回
	 */
	Map<Long, List<VipTrainOrderModel>> getAllVipOrder(String orderNo) throws Exception;


	void bookSeat(String orderNo);

	/**
	 * 向火车预定提交相似订单信息
	 */
	void similarTrainOrder(TrainOrder order, String vipSeat);

	/**
	 * 检测用户是否预定了相同行程
	 */
	String checkSimilarOrder(String[] sendTime, String passengerName, String passengerId, String depDate, String orderNo);

}
