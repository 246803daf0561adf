package com.ralbeFen.WeChat;

import com.ralbeFen.SocialResult;

import org.json.JSONObject;

public class WeChatUserInfo extends SocialResult
{
	private String openid = "";
	private String unionid = "";
	private String nickname = "";
	private int sex = 0;
	private String province = "";
	private String city = "";
	private String country = "";
	private String headimgurl = "";

	public WeChatUserInfo()
	{
		super();
	}

	/** Reads the sns/userinfo answer; true (retCode 1) when it gives the user. */
	public boolean parse(String json)
	{
		// Starts as a failure, so an early return or an exception leaves retCode 0 with a reason.
		setRetCode(0);
		setReason("获取微信用户信息失败");

		try
		{
			JSONObject obj = new JSONObject(json);

			// openid is the only required field. An answer without it is WeChat's error answer.
			if (!obj.has("openid"))
			{
				setReason("获取微信用户信息失败：" + obj.optString("errmsg"));
				return false;
			}

			openid = obj.getString("openid");
			// Absent fields become empty strings, so a missing unionid reads as "".
			unionid = obj.optString("unionid");
			nickname = obj.optString("nickname");
			// optInt gives 0 when sex is missing, which getSex reports as unknown.
			sex = obj.optInt("sex");
			province = obj.optString("province");
			city = obj.optString("city");
			country = obj.optString("country");
			headimgurl = obj.optString("headimgurl");
			setRetCode(1);
			setReason("获取微信用户信息成功");
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public String getOpenid()
	{
		return openid;
	}

	public String getUnionid()
	{
		return unionid;
	}

	public String getNickname()
	{
		return nickname;
	}

	/** 1 male, 2 female, 0 unknown. */
	public int getSex()
	{
		return sex;
	}

	public String getProvince()
	{
		return province;
	}

	public String getCity()
	{
		return city;
	}

	public String getCountry()
	{
		return country;
	}

	public String getHeadimgurl()
	{
		return headimgurl;
	}
}
