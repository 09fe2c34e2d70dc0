/*
 * A mutable record with one private String per field. Each field starts null and has a matching
 * get/set pair, and nothing is validated or converted, so token_count and pay_amount must be
 * parsed by whoever reads them. Implementing Serializable lets the whole record be written and
 * restored with Java serialization.
 */
package com.renvovan.mall.score.dto;

import java.io.Serializable;

/**
 * 积分（token）充值记录：history_token为记录号，appender保存支付时间，pay_key为支付凭证。
 */
public class TokenRechangeHistory implements Serializable
{
	private String history_token = null;
	private String user_uid = null;
	private String token_count = null;
	private String pay_amount = null;
	private String create_time = null;
	private String pay_key = null;
	private String appender = null;

	public String getHistory_token()
	{
		return history_token;
	}

	public void setHistory_token(String history_token)
	{
		this.history_token = history_token;
	}

	public String getUser_uid()
	{
		return user_uid;
	}

	public void setUser_uid(String user_uid)
	{
		this.user_uid = user_uid;
	}

	public String getToken_count()
	{
		return token_count;
	}

	public void setToken_count(String token_count)
	{
		this.token_count = token_count;
	}

	public String getPay_amount()
	{
		return pay_amount;
	}

	public void setPay_amount(String pay_amount)
	{
		this.pay_amount = pay_amount;
	}

	public String getCreate_time()
	{
		return create_time;
	}

	public void setCreate_time(String create_time)
	{
		this.create_time = create_time;
	}

	public String getPay_key()
	{
		return pay_key;
	}

	public void setPay_key(String pay_key)
	{
		this.pay_key = pay_key;
	}

	public String getAppender()
	{
		return appender;
	}

	public void setAppender(String appender)
	{
		this.appender = appender;
	}

}
