/*
 * Holds one colour's id, description and picture list. The getter returns the same list reference
 * that was set, so changes made through it change this object. The list stays null until setPics
 * runs.
 */
package com.renvovan.mall.shop.dto;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * 商品的一种颜色及该颜色的图片。
 */
public class Color implements Serializable
{
	private String color_id = null;
	private String color_desc = null;
	private ArrayList<Pic> pics = null;

	public String getColor_id()
	{
		return color_id;
	}

	public void setColor_id(String color_id)
	{
		this.color_id = color_id;
	}

	public String getColor_desc()
	{
		return color_desc;
	}

	public void setColor_desc(String color_desc)
	{
		this.color_desc = color_desc;
	}

	public ArrayList<Pic> getPics()
	{
		return pics;
	}

	public void setPics(ArrayList<Pic> pics)
	{
		this.pics = pics;
	}

}
