/*
 * Mutable holder for one purchase request: the game fills it through setters and the pay dialogs
 * read it. PayWaysDialog reads amount, proportion, currencyname, isCustomPrice and customText to
 * build its price labels. PayWebDialog copies amount, orderid, gamename, rolename, gameGoodsId,
 * goodsCount, gameserver, roleId, gameServerid and userlevel into the signed request that opens
 * the web payment page. Nothing is validated or synchronized, so every value is used exactly as
 * set.
 */
package com.beltato.supersdk.model.params;

public class PayParams {
    //用户id
    private String userid;
    //金额
    private double amount;
    //订单号
    private String orderid;
    //游戏名称
    private String gamename;

    //角色名称
    private String rolename;
    /**
     * With these empty-string defaults, an unset roleId or gameServerid reaches PayWebDialog's
     * request as an empty value. A null set later would be sent as the text "null", because the
     * request appends "" to both.
     */
    private String roleId = "";
    private String gameserver = "";
    private String gameServerid = "";
    /**
     * userlevel is sent as text, so the default 0 goes out as "0".
     */
    private int userlevel = 0;
    /**
     * PayWaysDialog multiplies proportion by amount with BigDecimal to get the in-game currency it
     * shows. For example, proportion 10 and amount 6.0 give 60.0, labelled with currencyname.
     */
    private double proportion;
    private String currencyname;
    /**
     * When true, PayWaysDialog shows customText as the item label instead of the proportion-based
     * currency amount.
     */
    private boolean isCustomPrice = false;
    private String customText;
    private String orderTime;
    /**
     * PayWebDialog's request takes its deepattach value from that dialog's constructor argument,
     * not by reading this field.
     */
    private String deepattach = "";
    //商品id
    private String goodsId = "";
    //商品数量
    private int goodsCount = 1;
    //渠道商品数量
    private int channelGoodsCount;
    /**
     * 商品在游戏内的商品id
     */
    private String gameGoodsId = "";

    /**
     * This static accessor pair takes the instance as an argument instead of acting on this.
     * channelGoodsCount has no initializer, so it reads 0 until set.
     */
    public static int getChannelGoodsCount(PayParams params) {
        return params.channelGoodsCount;
    }

    public static void setChannelGoodsCount(PayParams params, int channelGoodsCount) {
        params.channelGoodsCount = channelGoodsCount;
    }

    /**
     * amount is sent in the request in Java's double-to-text form (6.0 becomes "6.0").
     * PayWaysDialog shows it with two decimals ("6.00").
     */
    public double getAmount() {
        return amount;
    }

    public String getCurrencyname() {
        return currencyname;
    }

    public String getCustomText() {
        return customText;
    }

    public String getDeepattach() {
        return deepattach;
    }

    /**
     * PayWebDialog sends this value as the goodsid request parameter; it does not send
     * getGoodsId().
     */
    public String getGameGoodsId() {
        return gameGoodsId;
    }

    public String getGameServerid() {
        return gameServerid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGameserver() {
        return gameserver;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderid() {
        return orderid;
    }

    public double getProportion() {
        return proportion;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRolename() {
        return rolename;
    }

    public String getUserid() {
        return userid;
    }

    public int getUserlevel() {
        return userlevel;
    }

    public boolean isCustomPrice() {
        return isCustomPrice;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCurrencyname(String currencyname) {
        this.currencyname = currencyname;
    }

    public void setCustomPrice(boolean isCustomPrice) {
        this.isCustomPrice = isCustomPrice;
    }

    public void setCustomText(String customText) {
        this.customText = customText;
    }

    /**
     * 透传参数
     */
    public void setDeepattach(String deepattach) {
        this.deepattach = deepattach;
    }

    /**
     * 商品在游戏内的id，可以不填
     */
    public void setGameGoodsId(String gameGoodsId) {
        this.gameGoodsId = gameGoodsId;
    }

    public void setGameServerid(String gameServerid) {
        this.gameServerid = gameServerid;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public void setGameserver(String gameserver) {
        this.gameserver = gameserver;
    }

    /**
     * goodsCount starts at 1 and is sent as text with no range check, so 0 or a negative value
     * passes through unchanged.
     */
    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    /**
     * 商品id
     */
    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    /**
     * 商户订单号
     */
    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUserlevel(int userlevel) {
        this.userlevel = userlevel;
    }

    @Override
    public String toString() {
        // The output includes every field, so it carries user, role and order ids wherever it is
        // logged.
        return "PayParams{userid='" + this.userid + '\'' + ", amount=" + this.amount + ", orderid='" + this.orderid + '\'' + ", gamename='" + this.gamename + '\'' + ", rolename='" + this.rolename + '\'' + ", roleId='" + this.roleId + '\'' + ", gameserver='" + this.gameserver + '\'' + ", gameServerid='" + this.gameServerid + '\'' + ", userlevel=" + this.userlevel + ", proportion=" + this.proportion + ", currencyname='" + this.currencyname + '\'' + ", isCustomPrice=" + this.isCustomPrice + ", customText='" + this.customText + '\'' + ", orderTime='" + this.orderTime + '\'' + ", deepattach='" + this.deepattach + '\'' + ", goodsId='" + this.goodsId + '\'' + ", goodsCount=" + this.goodsCount + ", channelGoodsCount=" + this.channelGoodsCount + ", gameGoodsId='" + this.gameGoodsId + '\'' + '}';
    }
}
