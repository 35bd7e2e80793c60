/*
 * Jackson 1.x bean for a user's VIP status: the current and next level with their names and growth
 * values, a max-level marker and a nested hint. The accessors only read and write the fields, so
 * any comparison of GrowthValue with NextVipGrowthValue is left to callers.
 */
package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

public class VipUserInfoResult
{

	/**
	 * An Integer, like VIP and NextVIP, so these stay null when the key is absent; unboxing a null
	 * into an int throws NullPointerException.
	 */
	@JsonProperty
	private Integer IsMaxLevel;

	@JsonProperty
	private Integer VIP;

	@JsonProperty
	private String VIPName;

	/**
	 * A primitive double, like NextVipGrowthValue, so an absent key leaves 0.0 instead of null.
	 */
	@JsonProperty
	private double GrowthValue;

	@JsonProperty
	private Integer NextVIP;

	@JsonProperty
	private String NextVIPName;

	@JsonProperty
	private double NextVipGrowthValue;

	@JsonProperty
	private VipHint Hint;

	public Integer getIsMaxLevel()
	{
		return IsMaxLevel;
	}

	public void setIsMaxLevel(Integer isMaxLevel)
	{
		IsMaxLevel = isMaxLevel;
	}

	public Integer getVIP()
	{
		return VIP;
	}

	public void setVIP(Integer vIP)
	{
		VIP = vIP;
	}

	public String getVIPName()
	{
		return VIPName;
	}

	public void setVIPName(String vIPName)
	{
		VIPName = vIPName;
	}

	public double getGrowthValue()
	{
		return GrowthValue;
	}

	public void setGrowthValue(double growthValue)
	{
		GrowthValue = growthValue;
	}

	public Integer getNextVIP()
	{
		return NextVIP;
	}

	public void setNextVIP(Integer nextVIP)
	{
		NextVIP = nextVIP;
	}

	public String getNextVIPName()
	{
		return NextVIPName;
	}

	public void setNextVIPName(String nextVIPName)
	{
		NextVIPName = nextVIPName;
	}

	public double getNextVipGrowthValue()
	{
		return NextVipGrowthValue;
	}

	public void setNextVipGrowthValue(double nextVipGrowthValue)
	{
		NextVipGrowthValue = nextVipGrowthValue;
	}

	public VipHint getHint()
	{
		return Hint;
	}

	public void setHint(VipHint hint)
	{
		Hint = hint;
	}

	/**
	 * Hint prints through its own toString, or as null.
	 */
	@Override
	public String toString()
	{
		return "VipUserInfoResult{" +
				"IsMaxLevel=" + IsMaxLevel +
				", VIP=" + VIP +
				", VIPName='" + VIPName + '\'' +
				", GrowthValue=" + GrowthValue +
				", NextVIP=" + NextVIP +
				", NextVIPName='" + NextVIPName + '\'' +
				", NextVipGrowthValue=" + NextVipGrowthValue +
				", Hint=" + Hint +
				'}';
	}
}
