/*
 * Jackson 1.x bean for one activity entry. Each annotated private field binds the JSON key spelled
 * exactly like it, such as UID, Title or VIPGrade. Times, status and grade stay as strings with no
 * parsing, and the accessors only read and write the fields.
 */
package com.zalrezo.pay.model.kpresponse;

import org.codehaus.jackson.annotate.JsonProperty;

public class ActivityInfo {

    @JsonProperty
    private String UID;

    @JsonProperty
    private String Title;

    @JsonProperty
    private String BeginTime;

    @JsonProperty
    private String EndTime;

    @JsonProperty
    private String SDKImageStr;

    @JsonProperty
    private String Url;

    @JsonProperty
    private String Status;

    @JsonProperty
    private String Remark;

    @JsonProperty
    private String VIPGrade;
    
    /**
     * Kept as a string; no value is interpreted in this class.
     */
    @JsonProperty
	private String ReactNative;
    
    /**
     * An Integer rather than an int, so it stays null when the JSON has no WebView key and callers
     * can tell that apart from 0.
     */
    @JsonProperty
    private Integer WebView;
    

	/**
	 * Quotes the string fields and prints VIPGrade unquoted; a null field prints as the text null.
	 */
	@Override
	public String toString() {
		return "ActivityInfo{" +
				"UID='" + UID + '\'' +
				", Title='" + Title + '\'' +
				", BeginTime='" + BeginTime + '\'' +
				", EndTime='" + EndTime + '\'' +
				", SDKImageStr='" + SDKImageStr + '\'' +
				", Url='" + Url + '\'' +
				", Status='" + Status + '\'' +
				", Remark='" + Remark + '\'' +
				", VIPGrade=" + VIPGrade +
				'}';
	}


	public Integer getWebView() {
		return WebView;
	}


	public void setWebView(Integer webView) {
		WebView = webView;
	}


	public String getReactNative() {
		return ReactNative;
	}

	public void setReactNative(String reactNative) {
		ReactNative = reactNative;
	}

	public String getUID() {
        return UID;
    }

	/**
	 * this. is needed because the parameter shares the field's name; the same holds for
	 * setSDKImageStr and setVIPGrade.
	 */
	public void setUID(String UID) {
        this.UID = UID;
    }

	public String getTitle() {
        return Title;
    }

	public void setTitle(String title) {
        Title = title;
    }

	public String getBeginTime() {
        return BeginTime;
    }

	public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

	public String getEndTime() {
        return EndTime;
    }

	public void setEndTime(String endTime) {
        EndTime = endTime;
    }

	public String getSDKImageStr() {
        return SDKImageStr;
    }

	public void setSDKImageStr(String SDKImageStr) {
        this.SDKImageStr = SDKImageStr;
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

	public String getRemark() {
        return Remark;
    }

	public void setRemark(String remark) {
        Remark = remark;
    }

	public String getVIPGrade() {
        return VIPGrade;
    }

	public void setVIPGrade(String VIPGrade) {
        this.VIPGrade = VIPGrade;
    }
}
