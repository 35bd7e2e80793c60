/*
 * Jackson 1.x bean for a VIP growth entry with an image path, text content and a URL, each bound
 * from the JSON key spelled like its field.
 */
package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

public class VipUserGrowthResult
{

	@JsonProperty
	private String ImgPath;

	@JsonProperty
	private String Content;

	@JsonProperty
	private String Url;

	public String getUrl()
	{
		return Url;
	}

	public void setUrl(String url)
	{
		Url = url;
	}

	/**
	 * Prints ImgPath and Content in quotes; a null prints as the text null.
	 */
	@Override
	public String toString()
	{
		return "VipUserGrowthResult{" +
				"ImgPath='" + ImgPath + '\'' +
				", Content='" + Content + '\'' +
				'}';
	}

	public String getImgPath()
	{
		return ImgPath;
	}

	public void setImgPath(String imgPath)
	{
		ImgPath = imgPath;
	}

	public String getContent()
	{
		return Content;
	}

	public void setContent(String content)
	{
		Content = content;
	}

}
