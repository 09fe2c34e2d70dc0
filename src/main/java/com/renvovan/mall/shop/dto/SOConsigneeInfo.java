/*
 * Carries a shipping contact as nine independent Strings with get/set pairs. None is required,
 * trimmed or checked, and each stays null until set. The name is split into surname and given
 * name, and the address into country, city, addr and code fields, so a caller that needs the full
 * address must join these parts itself.
 */
package com.renvovan.mall.shop.dto;

import java.io.Serializable;

/**
 * 订单的收货人信息。
 */
public class SOConsigneeInfo implements Serializable
{
	private String consignee_surname = null;
	private String consignee_name = null;
	private String country_of_consignee = null;
	private String city_of_consignee = null;
	private String addr_of_consignee = null;
	private String code_of_consignee = null;
	/**
	 * Mail and phone are stored as given, with no format check.
	 */
	private String mail_of_consignee = null;
	private String phone_of_consignee = null;
	/**
	 * The class gives appender no fixed meaning; it is copied in and out like the other fields.
	 */
	private String appender = null;

	public String getConsignee_surname()
	{
		return consignee_surname;
	}

	public void setConsignee_surname(String consignee_surname)
	{
		this.consignee_surname = consignee_surname;
	}

	public String getConsignee_name()
	{
		return consignee_name;
	}

	public void setConsignee_name(String consignee_name)
	{
		this.consignee_name = consignee_name;
	}

	public String getCountry_of_consignee()
	{
		return country_of_consignee;
	}

	public void setCountry_of_consignee(String country_of_consignee)
	{
		this.country_of_consignee = country_of_consignee;
	}

	public String getCity_of_consignee()
	{
		return city_of_consignee;
	}

	public void setCity_of_consignee(String city_of_consignee)
	{
		this.city_of_consignee = city_of_consignee;
	}

	public String getAddr_of_consignee()
	{
		return addr_of_consignee;
	}

	public void setAddr_of_consignee(String addr_of_consignee)
	{
		this.addr_of_consignee = addr_of_consignee;
	}

	public String getCode_of_consignee()
	{
		return code_of_consignee;
	}

	public void setCode_of_consignee(String code_of_consignee)
	{
		this.code_of_consignee = code_of_consignee;
	}

	public String getMail_of_consignee()
	{
		return mail_of_consignee;
	}

	public void setMail_of_consignee(String mail_of_consignee)
	{
		this.mail_of_consignee = mail_of_consignee;
	}

	public String getPhone_of_consignee()
	{
		return phone_of_consignee;
	}

	public void setPhone_of_consignee(String phone_of_consignee)
	{
		this.phone_of_consignee = phone_of_consignee;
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
