package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

public class LoginResult
{

	@JsonProperty
	private int msgCount = -1;

	@JsonProperty
	private int resultcode;

	@JsonProperty
	private String description;

	@JsonProperty
	private String openid;

	@JsonProperty
	private String ucuid;

	@JsonProperty
	private long loginlogid;

	@JsonProperty
	private String img;

	@JsonProperty
	private String email;

	@JsonProperty
	private String tele;

	@JsonProperty
	private String username = "";

	@JsonProperty
	private String timestamp = "";

	@JsonProperty
	private String userid = "";

	@JsonProperty
	private String accesstoken = "";

	@JsonProperty
	private String refreshtoken = "";

	@JsonProperty
	private String tokendeadline = "";

	@JsonProperty
	private String ucusername = "";

	@JsonProperty
	private String idcard = "";

	@JsonProperty
	private int antiaddiction = 2;

	@JsonProperty
	private String vurl = "";

	@JsonProperty
	private String vdata = "";

	@JsonProperty
	private String sdkgameid = "";

	@JsonProperty
	private String kpzsgameid = "";

	@JsonProperty
	private String gamename = "";

	@JsonProperty
	private String antiaddictionisclosable = "";

	@JsonProperty
	private String IsTelLogin = "0";

	@JsonProperty
	private String deepattach = "";

	public String getDeepattach() {
		return deepattach;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getIsTelLogin() {
		return IsTelLogin;
	}

	public void setIsTelLogin(String isTelLogin) {
		IsTelLogin = isTelLogin;
		this.isTelLogin = "1".equals(IsTelLogin);
	}

	public String getVurl() {
		return vurl;
	}

	public void setVurl(String vurl) {
		this.vurl = vurl;
	}

	public String getVdata() {
		return vdata;
	}

	public void setVdata(String vdata) {
		this.vdata = vdata;
	}

	private String password;

	private boolean isTelLogin;

	private VipInfoResult vipinfo;

	private boolean validEmail;

	private boolean validTel;

	public VipInfoResult getVipinfo()
	{
		return vipinfo;
	}

	public void setVipinfo(VipInfoResult vipinfo)
	{
		this.vipinfo = vipinfo;
	}

	public boolean isValidEmail() 
	{
		return validEmail;
	}

	public void setValidEmail(boolean validEmail) 
	{
		this.validEmail = validEmail;
	}

	public boolean isValidTel() 
	{
		return validTel;
	}

	public void setValidTel(boolean validTel) 
	{
		this.validTel = validTel;
	}

	public String getUcusername()
	{
		return ucusername;
	}

	public void setUcusername(String ucusername)
	{
		this.ucusername = ucusername;
	}

	private String lastLoginPackageArr;

	private String account;

	public boolean isTelLogin()
	{
		return isTelLogin;
	}

	public void setTelLogin(boolean isTelLogin)
	{
		this.isTelLogin = isTelLogin;
		IsTelLogin = isTelLogin ? "1" : "0";
	}

	public int getMsgCount()
	{
		return msgCount;
	}

	public void setMsgCount(int msgCount)
	{
		this.msgCount = msgCount;
	}

	public int getResultcode()
	{
		return resultcode;
	}

	public void setResultcode(int resultcode)
	{
		this.resultcode = resultcode;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getTele()
	{
		return tele;
	}

	public void setTele(String tele)
	{
		this.tele = tele;
	}

	public String getOpenid()
	{
		return openid;
	}

	public void setOpenid(String openid)
	{
		this.openid = openid;
	}

	public long getLoginlogid()
	{
		return loginlogid;
	}

	public void setLoginlogid(long loginlogid)
	{
		this.loginlogid = loginlogid;
	}

	public String getImg()
	{
		return img;
	}

	public void setImg(String img)
	{
		this.img = img;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getUserid()
	{
		return userid;
	}

	public void setUserid(String userid)
	{
		this.userid = userid;
	}

	public String getAccesstoken()
	{
		return accesstoken;
	}

	public void setAccesstoken(String accesstoken)
	{
		this.accesstoken = accesstoken;
	}

	public String getRefreshtoken()
	{
		return refreshtoken;
	}

	public void setRefreshtoken(String refreshtoken)
	{
		this.refreshtoken = refreshtoken;
	}

	public String getTokendeadline()
	{
		return tokendeadline;
	}

	public void setTokendeadline(String tokendeadline)
	{
		this.tokendeadline = tokendeadline;
	}

	public String getUcuid()
	{
		return ucuid;
	}

	public void setUcuid(String ucuid)
	{
		this.ucuid = ucuid;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public String getAccount()
	{
		return account;
	}

	public void setAccount(String account)
	{
		this.account = account;
	}

	public String getLastLoginPackageArr()
	{
		return lastLoginPackageArr;
	}

	public void setLastLoginPackageArr(String lastLoginPackageArr)
	{
		this.lastLoginPackageArr = lastLoginPackageArr;
	}

	public String getIdcard()
	{
		return idcard;
	}

	public void setIdcard(String idcard)
	{
		this.idcard = idcard;
	}

	public int getAntiaddiction()
	{
		return antiaddiction;
	}

	public void setAntiaddiction(int antiaddiction)
	{
		this.antiaddiction = antiaddiction;
	}

	public String getSdkgameid()
	{
		return sdkgameid;
	}

	public void setSdkgameid(String sdkgameid)
	{
		this.sdkgameid = sdkgameid;
	}

	public String getKpzsgameid()
	{
		return kpzsgameid;
	}

	public void setKpzsgameid(String kpzsgameid)
	{
		this.kpzsgameid = kpzsgameid;
	}

	public String getGamename()
	{
		return gamename;
	}

	public void setGamename(String gamename)
	{
		this.gamename = gamename;
	}

	public String getAntiaddictionisclosable()
	{
		return antiaddictionisclosable;
	}

	public void setAntiaddictionisclosable(String antiaddictionisclosable)
	{
		this.antiaddictionisclosable = antiaddictionisclosable;
	}

	@Override
	public String toString()
	{
		return "LoginResult{" +
				"msgCount=" + msgCount +
				", resultcode=" + resultcode +
				", description='" + description + '\'' +
				", openid='" + openid + '\'' +
				", ucuid='" + ucuid + '\'' +
				", loginlogid=" + loginlogid +
				", img='" + img + '\'' +
				", email='" + email + '\'' +
				", tele='" + tele + '\'' +
				", username='" + username + '\'' +
				", userid='" + userid + '\'' +
				", accesstoken='" + accesstoken + '\'' +
				", refreshtoken='" + refreshtoken + '\'' +
				", tokendeadline='" + tokendeadline + '\'' +
				", ucusername='" + ucusername + '\'' +
				", idcard='" + idcard + '\'' +
				", antiaddiction=" + antiaddiction +
				", vurl='" + vurl + '\'' +
				", vdata='" + vdata + '\'' +
				", sdkgameid='" + sdkgameid + '\'' +
				", kpzsgameid='" + kpzsgameid + '\'' +
				", gamename='" + gamename + '\'' +
				", antiaddictionisclosable='" + antiaddictionisclosable + '\'' +
				", IsTelLogin='" + IsTelLogin + '\'' +
				", password='" + password + '\'' +
				", isTelLogin=" + isTelLogin +
				", vipinfo=" + vipinfo +
				", validEmail=" + validEmail +
				", validTel=" + validTel +
				", lastLoginPackageArr='" + lastLoginPackageArr + '\'' +
				", account='" + account + '\'' +
				'}';
	}
}
