/*
 * Carries one rating as four Strings with get/set pairs, all null until set. eva_score is stored
 * as text, so nothing here enforces its range. so_detail_id matches the so_detail_id field of
 * SODetail.
 */
package com.renvovan.mall.shop.dto;

import java.io.Serializable;

/**
 * 对一条订单明细的评价（eva_score为1~5的整数文本）。
 */
public class Comment implements Serializable
{
	private String device_id = null;
	private String so_detail_id = null;
	private String eva_score = null;
	private String eva_content = null;

	public String getDevice_id()
	{
		return device_id;
	}

	public void setDevice_id(String device_id)
	{
		this.device_id = device_id;
	}

	public String getSo_detail_id()
	{
		return so_detail_id;
	}

	public void setSo_detail_id(String so_detail_id)
	{
		this.so_detail_id = so_detail_id;
	}

	public String getEva_score()
	{
		return eva_score;
	}

	public void setEva_score(String eva_score)
	{
		this.eva_score = eva_score;
	}

	public String getEva_content()
	{
		return eva_content;
	}

	public void setEva_content(String eva_content)
	{
		this.eva_content = eva_content;
	}

}
