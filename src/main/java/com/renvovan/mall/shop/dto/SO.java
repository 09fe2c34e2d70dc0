/*
 * Holds one order: scalar values as Strings, the consignee as one SOConsigneeInfo, and the lines
 * as a list of SODetail, all null until set. Status and currency are codes compared as text.
 * order_total and shipping_price are not computed from the details, so nothing here checks that
 * they add up.
 */
package com.renvovan.mall.shop.dto;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * 订单。order_status："0"待付款、"1"待发货、"2"已发货、"3"已收货；order_currency："0"为美元。
 */
public class SO implements Serializable
{
	private String order_id = null;
	private String user_uid = null;
	private String order_total = null;
	private String order_currency = null;
	private String order_status = null;
	private String create_time = null;
	private String pay_time = null;
	private String pay_key = null;
	private String transfer_id = null;
	private String shipping_price = null;
	/**
	 * Stored and returned by reference, so edits made through the getter change this order's
	 * consignee.
	 */
	private SOConsigneeInfo soConsigneeInfo = null;
	/**
	 * Each SODetail carries its own order_id, and nothing here keeps it equal to this order's
	 * order_id.
	 */
	private ArrayList<SODetail> soDetails = null;

	public String getOrder_id()
	{
		return order_id;
	}

	public void setOrder_id(String order_id)
	{
		this.order_id = order_id;
	}

	public String getUser_uid()
	{
		return user_uid;
	}

	public void setUser_uid(String user_uid)
	{
		this.user_uid = user_uid;
	}

	public String getOrder_total()
	{
		return order_total;
	}

	public void setOrder_total(String order_total)
	{
		this.order_total = order_total;
	}

	public String getOrder_currency()
	{
		return order_currency;
	}

	public void setOrder_currency(String order_currency)
	{
		this.order_currency = order_currency;
	}

	public String getOrder_status()
	{
		return order_status;
	}

	public void setOrder_status(String order_status)
	{
		this.order_status = order_status;
	}

	public String getCreate_time()
	{
		return create_time;
	}

	public void setCreate_time(String create_time)
	{
		this.create_time = create_time;
	}

	public String getPay_time()
	{
		return pay_time;
	}

	public void setPay_time(String pay_time)
	{
		this.pay_time = pay_time;
	}

	public String getPay_key()
	{
		return pay_key;
	}

	public void setPay_key(String pay_key)
	{
		this.pay_key = pay_key;
	}

	public String getTransfer_id()
	{
		return transfer_id;
	}

	public void setTransfer_id(String transfer_id)
	{
		this.transfer_id = transfer_id;
	}

	public String getShipping_price()
	{
		return shipping_price;
	}

	public void setShipping_price(String shipping_price)
	{
		this.shipping_price = shipping_price;
	}

	public SOConsigneeInfo getSoConsigneeInfo()
	{
		return soConsigneeInfo;
	}

	public void setSoConsigneeInfo(SOConsigneeInfo soConsigneeInfo)
	{
		this.soConsigneeInfo = soConsigneeInfo;
	}

	public ArrayList<SODetail> getSoDetails()
	{
		return soDetails;
	}

	public void setSoDetails(ArrayList<SODetail> soDetails)
	{
		this.soDetails = soDetails;
	}

}
