/*
 * A mutable, serializable bean that holds one record's identifiers, company and operator details,
 * status codes, two timestamps and two send flags, plus one nested TrainGaiqianTuipiaoUser. Every
 * field is a wrapper or reference type and stays null until its setter runs. No method validates,
 * copies or derives a value, so a getter returns exactly what was last stored. Setters can be
 * called in any order, and toString reports whatever is set when it is called.
 */
package com.velratro.train.entity;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class TrainGaiqianTuipiao implements Serializable {
    /**
     * A fixed serialVersionUID lets streams written before a field was added or removed still be
     * read: added fields come back null and dropped ones are ignored. Changing a field's type is
     * not covered by this.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    private String gtOrderno;

    private String odOrderno;

    private String gqOrderno;

    private String gqPiaohao;

    private Long companyid;

    private String companyname;

    private String companycode;

    private Long opUserId;

    private String opUserName;

    private String tjUserId;

    private String tjUserName;

    private String linkMobile;

    private String jkOdId;

    private Long approvid;

    private Integer approvestatus;

    /**
     * status, approvestatus, showStatus, orderFrom, payStatus and ifvip are Integer, not int, so
     * each may be null. For example, getStatus() == 1 on a record whose status was never set
     * unboxes null and throws NullPointerException.
     */
    private Integer status;

    private Integer showStatus;

    private Integer orderFrom;

    private Date createtime;

    private Integer payStatus;

    private String failReason;

    private String soleKey;

    private Date realTuiTime;

    private Integer ifvip;

    private String serverNo;

    private String supplierNo;

    /**
     * isSend and isSendEmail are Boolean and can be null when unset, so if (getIsSend()) throws
     * NullPointerException in that case. JavaBeans introspection reads the getIsSend/setIsSend
     * pair as a property named isSend.
     */
    private Boolean isSend;

    private Boolean isSendEmail;

    /**
     * This field is public, unlike the others, so code can read or replace the nested user
     * directly as well as through its accessors; both paths share one reference. When it is
     * non-null, default serialization also writes this object, so its runtime class must be
     * Serializable.
     */
    public TrainGaiqianTuipiaoUser tuipiaoUser;

    public TrainGaiqianTuipiaoUser getTuipiaoUser() {
        return tuipiaoUser;
    }

    public void setTuipiaoUser(TrainGaiqianTuipiaoUser tuipiaoUser) {
        this.tuipiaoUser = tuipiaoUser;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGtOrderno() {
        return gtOrderno;
    }

    public void setGtOrderno(String gtOrderno) {
        this.gtOrderno = gtOrderno;
    }

    public String getOdOrderno() {
        return odOrderno;
    }

    public void setOdOrderno(String odOrderno) {
        this.odOrderno = odOrderno;
    }

    public String getGqOrderno() {
        return gqOrderno;
    }

    public void setGqOrderno(String gqOrderno) {
        this.gqOrderno = gqOrderno;
    }

    public String getGqPiaohao() {
        return gqPiaohao;
    }

    public void setGqPiaohao(String gqPiaohao) {
        this.gqPiaohao = gqPiaohao;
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

    public Integer getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(Integer showStatus) {
        this.showStatus = showStatus;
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

    /**
     * Stores the caller's Date object itself, so a later setTime on that object also changes this
     * record's createtime. setRealTuiTime behaves the same way.
     */
    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getSoleKey() {
        return soleKey;
    }

    public void setSoleKey(String soleKey) {
        this.soleKey = soleKey;
    }

    public Date getRealTuiTime() {
        return realTuiTime;
    }

    public void setRealTuiTime(Date realTuiTime) {
        this.realTuiTime = realTuiTime;
    }

    public Integer getIfvip() {
        return ifvip;
    }

    public void setIfvip(Integer ifvip) {
        this.ifvip = ifvip;
    }

    public String getLinkMobile() {
        return linkMobile;
    }

    public void setLinkMobile(String linkMobile) {
        this.linkMobile = linkMobile;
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

    @Override
    public String toString() {
        // reflectionToString prints every non-static, non-transient field in
        // ClassName@hash[name=value,...] form, so fields added later appear without edits here.
        // Null fields print as <null>, and the nested user is rendered by its own toString.
        return ToStringBuilder.reflectionToString(this);
    }
}
