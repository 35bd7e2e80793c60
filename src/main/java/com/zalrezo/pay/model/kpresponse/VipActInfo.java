/*
 * Plain holder for a title, a big image string, a URL and a status, with no annotations; each
 * getter returns what its setter stored, or null.
 */
package com.zalrezo.pay.model.kpresponse;

public class VipActInfo {

	private String Title;

	private String V5BigImageStr;

	private String Url;

	private String Status;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getV5BigImageStr() {
		return V5BigImageStr;
	}

	public void setV5BigImageStr(String v5BigImageStr) {
		V5BigImageStr = v5BigImageStr;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

}
