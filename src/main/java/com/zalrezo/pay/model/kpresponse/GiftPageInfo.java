package com.zalrezo.pay.model.kpresponse;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Serializable, so every element of rows must be serializable too or writing this object fails. No
 * serialVersionUID is declared, so changing the fields changes the computed one.
 */
public class GiftPageInfo implements Serializable{
	
	@JsonProperty
	private Integer PageIndex;
	
	@JsonProperty
	private Integer PageSize;
	
	@JsonProperty
	private Integer PageTotal;
	
	@JsonProperty
	private Integer total;
	
	/**
	 * Null when the response has no rows key.
	 */
	@JsonProperty
	private ArrayList<GiftInfo> rows;

	/**
	 * @return the pageIndex
	 */
	public Integer getPageIndex() {
		return PageIndex;
	}

	/**
	 * @param pageIndex the pageIndex to set
	 */
	public void setPageIndex(Integer pageIndex) {
		PageIndex = pageIndex;
	}

	/**
	 * @return the pageSize
	 */
	public Integer getPageSize() {
		return PageSize;
	}

	/**
	 * @param pageSize the pageSize to set
	 */
	public void setPageSize(Integer pageSize) {
		PageSize = pageSize;
	}

	/**
	 * @return the pageTotal
	 */
	public Integer getPageTotal() {
		return PageTotal;
	}

	/**
	 * @param pageTotal the pageTotal to set
	 */
	public void setPageTotal(Integer pageTotal) {
		PageTotal = pageTotal;
	}

	/**
	 * @return the rows
	 */
	public ArrayList<GiftInfo> getRows() {
		return rows;
	}

	/**
	 * @param rows the rows to set
	 */
	public void setRows(ArrayList<GiftInfo> rows) {
		this.rows = rows;
	}

	/**
	 * @return the total
	 */
	public Integer getTotal() {
		return total;
	}

	/**
	 * @param total the total to set
	 */
	public void setTotal(Integer total) {
		this.total = total;
	}
	
	
}
