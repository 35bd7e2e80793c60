/*
 * Jackson 1.x bean that groups a privilege type, paging data and a list of PrivilegeResult
 * entries; Pages is bound through its annotated field alone and has no getter or setter.
 */
package com.zalrezo.pay.model.response;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class VipPrivilegeListResult
{

	@JsonProperty
	private VipPTypeListResult PTypeInfo;

	@JsonProperty
	private VipPages Pages;

	@JsonProperty
	private List<PrivilegeResult> PrivilegeList;

	public VipPTypeListResult getPTypeInfo()
	{
		return PTypeInfo;
	}

	public void setPTypeInfo(VipPTypeListResult pTypeInfo)
	{
		PTypeInfo = pTypeInfo;
	}

	public List<PrivilegeResult> getPrivilegeList()
	{
		return PrivilegeList;
	}

	public void setPrivilegeList(List<PrivilegeResult> privilegeList)
	{
		PrivilegeList = privilegeList;
	}

}
