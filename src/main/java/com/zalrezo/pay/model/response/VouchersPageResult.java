/*
 * Jackson 1.x bean for voucher paging data. Every value, including the counts and the last-page
 * marker, is kept as a string, so callers must parse it, for example with Integer.parseInt, which
 * throws on null or non-numeric text.
 */
package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

public class VouchersPageResult
{
	@JsonProperty
	private String PageCount;
	@JsonProperty
	private String CurrentPage;
	@JsonProperty
	private String PageSize;
	@JsonProperty
	private String DataCount;
	/**
	 * No value is interpreted here, and absent keys leave null.
	 */
	@JsonProperty
	private String IsLastPage;

	public String getPageCount()
	{
		return PageCount;
	}

	public void setPageCount(String pageCount)
	{
		PageCount = pageCount;
	}

	public String getCurrentPage()
	{
		return CurrentPage;
	}

	public void setCurrentPage(String currentPage)
	{
		CurrentPage = currentPage;
	}

	public String getPageSize()
	{
		return PageSize;
	}

	public void setPageSize(String pageSize)
	{
		PageSize = pageSize;
	}

	public String getDataCount()
	{
		return DataCount;
	}

	public void setDataCount(String dataCount)
	{
		DataCount = dataCount;
	}

	public String getIsLastPage()
	{
		return IsLastPage;
	}

	public void setIsLastPage(String isLastPage)
	{
		IsLastPage = isLastPage;
	}

}
