/*
 * Holds the game's pay order. BeltatoMainPay.pay passes it through ParamUtil.checkPayParams before
 * it goes into order creation and the pay result page. It implements Serializable, so it can be
 * put into an Intent or a Bundle as one extra. The setters do no checking. Unset text fields stay
 * null, and unset numbers stay 0.
 */
package com.zalrezo.pay.model;

import java.io.Serializable;

/**
 * 支付订单
 */
public class PayOrder implements Serializable {

    /**
     * A double, so a fraction of a yuan is possible, for example 0.01.
     */
    private double amount; //金额,单位元
    /**
     * The game's own order number, which pay uses both to create the order and to find its result.
     */
    private String orderid;
    private String gamename;
    private String gameserver;
    private String rolename;
    private String gameGoodsid;
    /**
     * Stays 0 until it is set.
     */
    private int goodsCount;
    /**
     * Extra data that goes along with the order.
     */
    private String deepAttach; //订单扩展字段
    private String roleId;
    private String gameServerid;
    /**
     * Stays 0 until it is set.
     */
    private int userlevel;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getGameserver() {
        return gameserver;
    }

    public void setGameserver(String gameserver) {
        this.gameserver = gameserver;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getGameGoodsid() {
        return gameGoodsid;
    }

    public void setGameGoodsid(String gameGoodsid) {
        this.gameGoodsid = gameGoodsid;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getDeepAttach() {
        return deepAttach;
    }

    public void setDeepAttach(String deepAttach) {
        this.deepAttach = deepAttach;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getGameServerid() {
        return gameServerid;
    }

    public void setGameServerid(String gameServerid) {
        this.gameServerid = gameServerid;
    }

    public int getUserlevel() {
        return userlevel;
    }

    public void setUserlevel(int userlevel) {
        this.userlevel = userlevel;
    }
}
