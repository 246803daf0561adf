/*
 * Carries one payment through the pay flow. pay() fills in price, description and user data, and
 * the prepay step adds the prepay id. The code and reason inherited from SocialResult are set
 * before the result reaches the callback. Fields default to empty strings and zero.
 */
package com.ralbeFen.WeChat;

import com.ralbeFen.SocialResult;

public class WeChatPayResult extends SocialResult
{
	private String reasonCode = "";
	private int price = 0;
	private String desc = "";
	private String prepayId = "";
	private String userdata = "";

	public WeChatPayResult()
	{
		super();
	}

	public String getReasonCode()
	{
		return reasonCode;
	}

	public void setReasonCode(String reasonCode)
	{
		this.reasonCode = reasonCode;
	}

	public int getPrice()
	{
		return price;
	}

	public void setPrice(int price)
	{
		this.price = price;
	}

	public String getDesc()
	{
		return desc;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}

	public String getPrepayId()
	{
		return prepayId;
	}

	public void setPrepayId(String prepayId)
	{
		this.prepayId = prepayId;
	}

	public String getUserdata()
	{
		return userdata;
	}

	public void setUserdata(String userdata)
	{
		this.userdata = userdata;
	}
}
