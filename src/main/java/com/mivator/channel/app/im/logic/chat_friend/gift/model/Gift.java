/*
 * Plain data holder for one gift, with every field kept as text. Only getPrice converts, parsing
 * the stored price through StringUtils2.toInt on each call. A new gift starts with is_valid set to
 * "1" until setIs_valid replaces it.
 */
package com.mivator.channel.app.im.logic.chat_friend.gift.model;

import unnamed.StringUtils2;

/**
 * <b>功能</b>：礼品数据模型。<br>
 */

public class Gift
{
	private String gift_ident;
	private String gift_name;
	private String price; // 调用getPrice()方法来获取一个整型值
	private String res_drawable_id;
	private String res_dialogue;
	private String is_valid = "1";
	
	public String getGift_ident()
	{
		return gift_ident;
	}
	public String getGift_name()
	{
		return gift_name;
	}
	public String getIs_valid()
	{
		return is_valid;
	}
	public int getPrice()
	{
		return StringUtils2.toInt(price);
	}
	public String getRes_dialogue()
	{
		return res_dialogue;
	}
	public String getRes_drawable_id()
	{
		return res_drawable_id;
	}
	public void setGift_ident(String gift_ident)
	{
		this.gift_ident = gift_ident;
	}
	public void setGift_name(String gift_name)
	{
		this.gift_name = gift_name;
	}
	public void setIs_valid(String is_valid)
	{
		this.is_valid = is_valid;
	}
	public void setPrice(String price)
	{
		this.price = price;
	}
	public void setRes_dialogue(String res_dialogue)
	{
		this.res_dialogue = res_dialogue;
	}
	public void setRes_drawable_id(String res_drawable_id)
	{
		this.res_drawable_id = res_drawable_id;
	}
}
