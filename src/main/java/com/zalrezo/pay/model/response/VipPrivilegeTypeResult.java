/*
 * Jackson 1.x bean for VIP privilege types: a growth image path, the user's VIP data as a nested
 * VipUserInfoResult, and a list of VipPTypeListResult entries. Jackson binds the nested objects
 * and list items from the matching JSON keys, and any that are absent stay null.
 */
package com.zalrezo.pay.model.response;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class VipPrivilegeTypeResult
{

	@JsonProperty
	private String GrowthImgPath;

	@JsonProperty
	private VipUserInfoResult UserInfo;

	@JsonProperty
	private ArrayList<VipPTypeListResult> PTypeList;

	public String getGrowthImgPath()
	{
		return GrowthImgPath;
	}

	public void setGrowthImgPath(String growthImgPath)
	{
		GrowthImgPath = growthImgPath;
	}

	public VipUserInfoResult getUserInfo()
	{
		return UserInfo;
	}

	public void setUserInfo(VipUserInfoResult userInfo)
	{
		UserInfo = userInfo;
	}

	public ArrayList<VipPTypeListResult> getPTypeList()
	{
		return PTypeList;
	}

	public void setPTypeList(ArrayList<VipPTypeListResult> pTypeList)
	{
		PTypeList = pTypeList;
	}

}
