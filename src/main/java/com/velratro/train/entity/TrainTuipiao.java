/*
 * A mutable, serializable bean for one record: identifiers, company and operator details, status
 * codes, two timestamps and two send flags, plus a nested TrainTuipiaoUser and TrainOrderRoute.
 * All fields are wrapper or reference types and start as null. Accessors store and return
 * references unchanged, with no validation or derived values, so setters can run in any order.
 * toString reflects over the current field values.
 */
package com.velratro.train.entity;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class TrainTuipiao implements Serializable {
    /**
     * The constant serialVersionUID keeps previously written streams readable when fields are only
     * added or removed; added fields read back as null.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * The accessors are named getTOrderno/setTOrderno. JavaBeans introspection leaves a name
     * unchanged when its first two letters are capitals, so property-based binding sees TOrderno,
     * not tOrderno.
     */
    private String tOrderno;
    private String odOrderno;
    private String odPiaohao;
    private Long companyid;
    private String companyname;
    private String companycode;
    private Long opUserId;
    private String opUserName;
    private String tjUserId;
    private String tjUserName;
    private String jkOdId;
    private Long approvid;
    private Integer approvestatus;
    /**
     * These are Integer, not int, so an unset status, approvestatus, showStatus, orderFrom or
     * payStatus is null. Comparing one with == against an int literal then throws
     * NullPointerException.
     */
    private Integer status;
    private Integer showStatus;
    private Integer orderFrom;
    private Date createtime;
    private Integer payStatus;
    private String failReason;
    /**
     * Like createtime, realTuiTime holds whatever Date object the setter received. Mutating that
     * object afterwards changes this record too.
     */
    private Date realTuiTime;
    private String soleKey;

    /**
     * Both nested objects are null until set. When non-null they are written during serialization,
     * so their runtime classes must be Serializable or writeObject throws
     * NotSerializableException.
     */
    private TrainTuipiaoUser tuipiaoUser;
    private TrainOrderRoute orderRoute;
    private Integer ifvip;
    private String serverNo;
    private String supplierNo;

    /**
     * The Boolean flags have three states: true, false and null when never set. Unboxing null in a
     * condition throws NullPointerException. Introspection maps getIsSend and getIsSendEmail to
     * properties isSend and isSendEmail.
     */
    private Boolean isSend;
    private Boolean isSendEmail;

    public Integer getIfvip() {
        return ifvip;
    }

    public void setIfvip(Integer ifvip) {
        this.ifvip = ifvip;
    }

    public String getSoleKey() {
        return soleKey;
    }

    public void setSoleKey(String soleKey) {
        this.soleKey = soleKey;
    }

    public Integer getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(Integer showStatus) {
        this.showStatus = showStatus;
    }

    public TrainOrderRoute getOrderRoute() {
        return orderRoute;
    }

    public void setOrderRoute(TrainOrderRoute orderRoute) {
        this.orderRoute = orderRoute;
    }

    public TrainTuipiaoUser getTuipiaoUser() {
        return tuipiaoUser;
    }

    public void setTuipiaoUser(TrainTuipiaoUser tuipiaoUser) {
        this.tuipiaoUser = tuipiaoUser;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getRealTuiTime() {
        return realTuiTime;
    }

    public void setRealTuiTime(Date realTuiTime) {
        this.realTuiTime = realTuiTime;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getTOrderno() {
        return tOrderno;
    }

    public void setTOrderno(String tOrderno) {
        this.tOrderno = tOrderno;
    }

    public String getOdOrderno() {
        return odOrderno;
    }

    public void setOdOrderno(String odOrderno) {
        this.odOrderno = odOrderno;
    }

    public String getOdPiaohao() {
        return odPiaohao;
    }

    public void setOdPiaohao(String odPiaohao) {
        this.odPiaohao = odPiaohao;
    }

    public Long getCompanyid() {
        return companyid;
    }

    public void setCompanyid(Long companyid) {
        this.companyid = companyid;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCompanycode() {
        return companycode;
    }

    public void setCompanycode(String companycode) {
        this.companycode = companycode;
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

    public String getJkOdId() {
        return jkOdId;
    }

    public void setJkOdId(String jkOdId) {
        this.jkOdId = jkOdId;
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(Integer orderFrom) {
        this.orderFrom = orderFrom;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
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

    @Override
    public String toString() {
        // Builds ClassName@hash[name=value,...] from all non-static, non-transient fields by
        // reflection, so new fields are included automatically. The nested user and route are
        // printed through their own toString, and nulls appear as <null>.
        return ToStringBuilder.reflectionToString(this);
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
}
