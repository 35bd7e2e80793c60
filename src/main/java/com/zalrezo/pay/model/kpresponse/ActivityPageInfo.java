/*
 * Jackson 1.x bean for one page of activities: the paging counters plus the rows, each bound to an
 * ActivityInfo. The counters are Integer, so any that are missing from the JSON stay null rather
 * than 0, and rows stays null, not empty, when absent.
 */
package com.zalrezo.pay.model.kpresponse;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class ActivityPageInfo {

	@JsonProperty
	private Integer PageTotal;

	@JsonProperty
	private Integer PageIndex;

	@JsonProperty
	private Integer PageSize;

	@JsonProperty
	private ArrayList<ActivityInfo> rows;

	@JsonProperty
	private Integer total;

	/**
	 * rows prints through ArrayList.toString, which calls each ActivityInfo.toString in turn.
	 */
	@Override
	public String toString() {
		return "ActivityPageInfo{" +
				"PageIndex=" + PageIndex +
				", PageSize=" + PageSize +
				", PageTotal=" + PageTotal +
				", total=" + total +
				", rows=" + rows +
				'}';
	}

	public Integer getPageTotal() {
		return PageTotal;
	}

	public void setPageTotal(Integer pageTotal) {
		PageTotal = pageTotal;
	}

	public Integer getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(Integer pageIndex) {
		PageIndex = pageIndex;
	}

	public Integer getPageSize() {
		return PageSize;
	}

	public void setPageSize(Integer pageSize) {
		PageSize = pageSize;
	}

	public ArrayList<ActivityInfo> getRows() {
		return rows;
	}

	public void setRows(ArrayList<ActivityInfo> rows) {
		this.rows = rows;
	}

	public Integer getTotal() {
		return total;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}
}
