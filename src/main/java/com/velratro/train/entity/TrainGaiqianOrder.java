/*
 * Holds one gaiqian order as a mutable JavaBean. Its scalar fields cover the two order numbers,
 * company, contact, operator, approval, status and amount values, and it also holds references to
 * its route, passenger list, original route and payment. Every instance field has a plain getter
 * and setter that neither validates, copies nor derives anything. As a result, related amounts
 * such as totalprice, oldTotalPrice and gaiqianTotalPrice agree only if callers set them that way.
 * toString reflects over the fields, and the class is Serializable for Java serialization.
 */
package com.velratro.train.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Serializing an instance throws NotSerializableException if any non-null referenced object, such
 * as the route, a passenger or the payment, has a class that is not Serializable.
 */
public class TrainGaiqianOrder  implements Serializable {


	/**
	 * Fixed version id; changing it makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 6982157949947035101L;
	/**
	 * Boxed Long, so it is null on a new instance until set; it matches the Long id taken by
	 * getById and deleteById in the service.
	 */
	private Long id;
	/**
	 * The accessors are getGOrderno and setGOrderno. Because the second letter is uppercase,
	 * java.beans.Introspector keeps the property name as GOrderno, not gOrderno, which matters to
	 * any tool that maps by bean property name.
	 */
	private String gOrderno;
	/**
	 * Follows the same naming rule as gOrderno: the bean property is OOrderno.
	 */
	private String oOrderno;
	private Long companyid;
	private String companycode;
	private String companyname;
	private String serverNo;
	private String supplierNo;
	private String orderLevel;
	/**
	 * An Integer, matching the Integer orderfrom argument of the build methods in
	 * TrainGaiqianOrderService.
	 */
	private Integer orderFrom;
	private String linkAddress;
	private String linkEmail;
	private String linkName;
	private String linkPhone;
	/**
	 * Amounts are boxed Double, so each can be null when unset, and unboxing a null one in
	 * arithmetic throws NullPointerException.
	 */
	private Double totalprice;
	private Long opUserId;
	private String opUserName;
	private String payType;
	/**
	 * A String, while status and showStatus are Integer, so comparisons must use the matching
	 * type.
	 */
	private String payStatus;
	private String peisongremark;
	private String oldOutBillNo;
	private String outBillNo;
	private String gaiqianReason;
	private Long approvid;
	private Integer approvestatus;
	private String tjUserId;
	private String tjUserName;
	/**
	 * status and showStatus are separate fields, and nothing in this class keeps one in step with
	 * the other.
	 */
	private Integer status;
	private Integer showStatus;
	private String oldJkOrder;
	private String backStatus;
	/**
	 * Date is mutable and the accessors pass the same instance in and out, so changing the
	 * returned Date also changes this order.
	 */
	private Date lastConfirmTime;
	private Double oldTotalPrice;
	private Double gaiqianTotalPrice;
	private Double apiKoukuan;
	private Double apiJiakuan;
	private Integer gaiType;
	private Double tuiCharges;
	private Date createtime;
	private Double oldAllticketprice;
	private Double gaiAllticketprice;
	private Double gaiTuimoney;
	private Double gaiBumoney;
	private Date realGaiTime;
	/**
	 * A String rather than a Boolean, so its accepted values are whatever callers store.
	 */
	private String isChangeStation;
	private String noticeType;
	private String jkOrderid;
	private String failReason;
	private String supplier;
	
	private TrainGaiqianRoute gaiqianRoute; 
	/**
	 * Capitalized field name. The accessors are still getUsers and setUsers, so the bean property
	 * is users, but reflective toString labels the field Users.
	 */
	private List<TrainGaiqianUsers> Users;
	private TrainOrderRoute oldRoute;
	private TrainOrderPayment orderPayment;
	
	
	/**
	 * An Integer flag, unlike isSend and isSendEmail, which are Boolean.
	 */
	private Integer ifvip;
	/**
	 * Boxed Boolean exposed through getIsSend, so the bean property is isSend and the value can be
	 * null as well as true or false.
	 */
	private Boolean isSend;
	private Boolean isSendEmail;
	
	
	
	
	
	
	
	
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getGOrderno() {
		return gOrderno;
	}

	public void setGOrderno(String gOrderno) {
		this.gOrderno = gOrderno;
	}

	public String getOOrderno() {
		return oOrderno;
	}

	public void setOOrderno(String oOrderno) {
		this.oOrderno = oOrderno;
	}

	public Long getCompanyid() {
		return companyid;
	}

	public void setCompanyid(Long companyid) {
		this.companyid = companyid;
	}

	public String getCompanycode() {
		return companycode;
	}

	public void setCompanycode(String companycode) {
		this.companycode = companycode;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getServerNo() {
		return serverNo;
	}

	public void setServerNo(String serverNo) {
		this.serverNo = serverNo;
	}

	public String getSupplierNo() {
		return supplierNo;
	}

	public void setSupplierNo(String supplierNo) {
		this.supplierNo = supplierNo;
	}

	public String getOrderLevel() {
		return orderLevel;
	}

	public void setOrderLevel(String orderLevel) {
		this.orderLevel = orderLevel;
	}

	public Integer getOrderFrom() {
		return orderFrom;
	}

	public void setOrderFrom(Integer orderFrom) {
		this.orderFrom = orderFrom;
	}

	public String getLinkAddress() {
		return linkAddress;
	}

	public void setLinkAddress(String linkAddress) {
		this.linkAddress = linkAddress;
	}

	public String getLinkEmail() {
		return linkEmail;
	}

	public void setLinkEmail(String linkEmail) {
		this.linkEmail = linkEmail;
	}

	public String getLinkName() {
		return linkName;
	}

	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}

	public String getLinkPhone() {
		return linkPhone;
	}

	public void setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
	}

	public Double getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(Double totalprice) {
		this.totalprice = totalprice;
	}

	public Long getOpUserId() {
		return opUserId;
	}

	public void setOpUserId(Long opUserId) {
		this.opUserId = opUserId;
	}

	public String getOpUserName() {
		return opUserName;
	}

	public void setOpUserName(String opUserName) {
		this.opUserName = opUserName;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getPeisongremark() {
		return peisongremark;
	}

	public void setPeisongremark(String peisongremark) {
		this.peisongremark = peisongremark;
	}

	public String getOldOutBillNo() {
		return oldOutBillNo;
	}

	public void setOldOutBillNo(String oldOutBillNo) {
		this.oldOutBillNo = oldOutBillNo;
	}

	public String getOutBillNo() {
		return outBillNo;
	}

	public void setOutBillNo(String outBillNo) {
		this.outBillNo = outBillNo;
	}

	public String getGaiqianReason() {
		return gaiqianReason;
	}

	public void setGaiqianReason(String gaiqianReason) {
		this.gaiqianReason = gaiqianReason;
	}

	public Long getApprovid() {
		return approvid;
	}

	public void setApprovid(Long approvid) {
		this.approvid = approvid;
	}

	public Integer getApprovestatus() {
		return approvestatus;
	}

	public void setApprovestatus(Integer approvestatus) {
		this.approvestatus = approvestatus;
	}

	public String getTjUserId() {
		return tjUserId;
	}

	public void setTjUserId(String tjUserId) {
		this.tjUserId = tjUserId;
	}

	public String getTjUserName() {
		return tjUserName;
	}

	public void setTjUserName(String tjUserName) {
		this.tjUserName = tjUserName;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getShowStatus() {
		return showStatus;
	}

	public void setShowStatus(Integer showStatus) {
		this.showStatus = showStatus;
	}

	public String getOldJkOrder() {
		return oldJkOrder;
	}

	public void setOldJkOrder(String oldJkOrder) {
		this.oldJkOrder = oldJkOrder;
	}

	public String getBackStatus() {
		return backStatus;
	}

	public void setBackStatus(String backStatus) {
		this.backStatus = backStatus;
	}

	public Date getLastConfirmTime() {
		return lastConfirmTime;
	}

	public void setLastConfirmTime(Date lastConfirmTime) {
		this.lastConfirmTime = lastConfirmTime;
	}

	public Double getOldTotalPrice() {
		return oldTotalPrice;
	}

	public void setOldTotalPrice(Double oldTotalPrice) {
		this.oldTotalPrice = oldTotalPrice;
	}

	public Double getGaiqianTotalPrice() {
		return gaiqianTotalPrice;
	}

	public void setGaiqianTotalPrice(Double gaiqianTotalPrice) {
		this.gaiqianTotalPrice = gaiqianTotalPrice;
	}

	public Double getApiKoukuan() {
		return apiKoukuan;
	}

	public void setApiKoukuan(Double apiKoukuan) {
		this.apiKoukuan = apiKoukuan;
	}

	public Double getApiJiakuan() {
		return apiJiakuan;
	}

	public void setApiJiakuan(Double apiJiakuan) {
		this.apiJiakuan = apiJiakuan;
	}

	public Integer getGaiType() {
		return gaiType;
	}

	public void setGaiType(Integer gaiType) {
		this.gaiType = gaiType;
	}

	public Double getTuiCharges() {
		return tuiCharges;
	}

	public void setTuiCharges(Double tuiCharges) {
		this.tuiCharges = tuiCharges;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public Double getOldAllticketprice() {
		return oldAllticketprice;
	}

	public void setOldAllticketprice(Double oldAllticketprice) {
		this.oldAllticketprice = oldAllticketprice;
	}

	public Double getGaiAllticketprice() {
		return gaiAllticketprice;
	}

	public void setGaiAllticketprice(Double gaiAllticketprice) {
		this.gaiAllticketprice = gaiAllticketprice;
	}

	public Double getGaiTuimoney() {
		return gaiTuimoney;
	}

	public void setGaiTuimoney(Double gaiTuimoney) {
		this.gaiTuimoney = gaiTuimoney;
	}

	public Double getGaiBumoney() {
		return gaiBumoney;
	}

	public void setGaiBumoney(Double gaiBumoney) {
		this.gaiBumoney = gaiBumoney;
	}

	public Date getRealGaiTime() {
		return realGaiTime;
	}

	public void setRealGaiTime(Date realGaiTime) {
		this.realGaiTime = realGaiTime;
	}

	public String getIsChangeStation() {
		return isChangeStation;
	}

	public void setIsChangeStation(String isChangeStation) {
		this.isChangeStation = isChangeStation;
	}

	public String getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(String noticeType) {
		this.noticeType = noticeType;
	}

	public String getJkOrderid() {
		return jkOrderid;
	}

	public void setJkOrderid(String jkOrderid) {
		this.jkOrderid = jkOrderid;
	}

	public String getFailReason() {
		return failReason;
	}

	public void setFailReason(String failReason) {
		this.failReason = failReason;
	}

	public String getSupplier() {
		return supplier;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

	/**
	 * Returns the stored route reference, so edits made through it change this order's route.
	 */
	public TrainGaiqianRoute getGaiqianRoute() {
		return gaiqianRoute;
	}

	public void setGaiqianRoute(TrainGaiqianRoute gaiqianRoute) {
		this.gaiqianRoute = gaiqianRoute;
	}

	/**
	 * Returns the stored list itself, so adding or removing passengers through it changes this
	 * order.
	 */
	public List<TrainGaiqianUsers> getUsers() {
		return Users;
	}

	/**
	 * The unqualified assignment reaches the field because Users and users differ in case; the
	 * caller's list is kept, not copied.
	 */
	public void setUsers(List<TrainGaiqianUsers> users) {
		Users = users;
	}

	public TrainOrderRoute getOldRoute() {
		return oldRoute;
	}

	public void setOldRoute(TrainOrderRoute oldRoute) {
		this.oldRoute = oldRoute;
	}

	public TrainOrderPayment getOrderPayment() {
		return orderPayment;
	}

	public void setOrderPayment(TrainOrderPayment orderPayment) {
		this.orderPayment = orderPayment;
	}

	public Integer getIfvip() {
		return ifvip;
	}

	public void setIfvip(Integer ifvip) {
		this.ifvip = ifvip;
	}

	public Boolean getIsSend() {
		return isSend;
	}

	public void setIsSend(Boolean isSend) {
		this.isSend = isSend;
	}

	public Boolean getIsSendEmail() {
		return isSendEmail;
	}

	public void setIsSendEmail(Boolean isSendEmail) {
		this.isSendEmail = isSendEmail;
	}

	/**
	 * ToStringBuilder.reflectionToString skips static and transient fields by default, so
	 * serialVersionUID is left out. The nested route, passenger list and payment are printed
	 * through their own toString.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	

}
