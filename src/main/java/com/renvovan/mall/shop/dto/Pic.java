/*
 * Pairs an id with an image URL. Both are null until set, and pic_uri is stored exactly as given,
 * with no URL check.
 */
package com.renvovan.mall.shop.dto;

import java.io.Serializable;

/**
 * 商品图片（pic_uri为图片的完整URL）。
 */
public class Pic implements Serializable
{
	private String pic_id = null;
	private String pic_uri = null;

	public String getPic_id()
	{
		return pic_id;
	}

	public void setPic_id(String pic_id)
	{
		this.pic_id = pic_id;
	}

	public String getPic_uri()
	{
		return pic_uri;
	}

	public void setPic_uri(String pic_uri)
	{
		this.pic_uri = pic_uri;
	}

}
