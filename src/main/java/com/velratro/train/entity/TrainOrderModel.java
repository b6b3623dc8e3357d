/*
 * Bundles a TrainOrder, a TrainOrderRoute, a TrainGaiqianRoute, four lists of related entities and
 * two strings into one serializable object. Nothing is initialised, so each getter returns null
 * until its setter runs. Lists are kept by reference, so adding to a list after setUsers also
 * changes the list this model holds.
 */
package com.velratro.train.entity;

import java.io.Serializable;
import java.util.List;

public class TrainOrderModel implements Serializable {
    /**
     * Serializing a model also writes the referenced order, routes and every list element, so each
     * of those runtime classes must be Serializable for writeObject to succeed while they are set.
     */
    private static final long serialVersionUID = -2713416295173169388L;
    private String baoxian;
    private TrainOrder order;
    private TrainOrderRoute route;
    private List<TrainOrderUsers> users;
    private List<TrainOrderApprove> approves;
    private List<TrainTuipiaoUser> tuiuser;
    private List<TrainGaiqianUsers> gaiuser;
    private TrainGaiqianRoute gaiRoute;
    private String signature;


    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public TrainGaiqianRoute getGaiRoute() {
        return gaiRoute;
    }

    public void setGaiRoute(TrainGaiqianRoute gaiRoute) {
        this.gaiRoute = gaiRoute;
    }

    public List<TrainGaiqianUsers> getGaiuser() {
        return gaiuser;
    }

    public void setGaiuser(List<TrainGaiqianUsers> gaiuser) {
        this.gaiuser = gaiuser;
    }

    public List<TrainTuipiaoUser> getTuiuser() {
        return tuiuser;
    }

    public void setTuiuser(List<TrainTuipiaoUser> tuiuser) {
        this.tuiuser = tuiuser;
    }

    public String getBaoxian() {
        return baoxian;
    }

    public void setBaoxian(String baoxian) {
        this.baoxian = baoxian;
    }

    public TrainOrder getOrder() {
        return order;
    }

    public void setOrder(TrainOrder order) {
        this.order = order;
    }

    public List<TrainOrderUsers> getUsers() {
        return users;
    }

    public void setUsers(List<TrainOrderUsers> users) {
        this.users = users;
    }

    public TrainOrderRoute getRoute() {
        return route;
    }

    public void setRoute(TrainOrderRoute route) {
        this.route = route;
    }

    public List<TrainOrderApprove> getApproves() {
        return approves;
    }

    public void setApproves(List<TrainOrderApprove> approves) {
        this.approves = approves;
    }
}
