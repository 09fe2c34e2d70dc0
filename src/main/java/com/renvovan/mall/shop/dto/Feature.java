/*
 * Links one header image, pic_uri, to a product through device_id. All three values are Strings
 * that start null and are filled through their setters.
 */
package com.renvovan.mall.shop.dto;

import java.io.Serializable;

/**
 * 商城首页头部的大秀图片。
 */
public class Feature implements Serializable
{
	private String feature_id = null;
	private String device_id = null;
	private String pic_uri = null;

	public String getFeature_id()
	{
		return feature_id;
	}

	public void setFeature_id(String feature_id)
	{
		this.feature_id = feature_id;
	}

	public String getDevice_id()
	{
		return device_id;
	}

	public void setDevice_id(String device_id)
	{
		this.device_id = device_id;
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
