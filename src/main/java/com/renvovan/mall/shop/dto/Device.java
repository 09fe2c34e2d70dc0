/*
 * Holds a product's identity, text, prices and colour list as plain mutable fields, all null until
 * set. Prices and the currency code are Strings, so no arithmetic or rounding happens here. The
 * "|"-separated info strings are stored whole and must be split by the reader. Each Color in
 * colors carries its own Pic list, which gives a product, colour, picture tree.
 */
package com.renvovan.mall.shop.dto;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * 商品（设备）信息。sale_info、basic_info中各条目以“|”分隔；sale_currency_type为币种代码（"0"为美元）。
 */
public class Device implements Serializable
{
	private String device_id = null;
	private String device_short_name = null;
	private String device_desc = null;
	/**
	 * sale_price and reference_price are set independently, and nothing here relates one to the
	 * other.
	 */
	private String sale_price = null;
	private String reference_price = null;
	private String sale_currency_type = null;
	private String device_sale_info = null;
	private String device_basic_info = null;
	/**
	 * The list is stored and returned by reference, and callers see null and empty as different
	 * states.
	 */
	private ArrayList<Color> colors = null;

	public String getDevice_id()
	{
		return device_id;
	}

	public void setDevice_id(String device_id)
	{
		this.device_id = device_id;
	}

	public String getDevice_short_name()
	{
		return device_short_name;
	}

	public void setDevice_short_name(String device_short_name)
	{
		this.device_short_name = device_short_name;
	}

	public String getDevice_desc()
	{
		return device_desc;
	}

	public void setDevice_desc(String device_desc)
	{
		this.device_desc = device_desc;
	}

	public String getSale_price()
	{
		return sale_price;
	}

	public void setSale_price(String sale_price)
	{
		this.sale_price = sale_price;
	}

	public String getReference_price()
	{
		return reference_price;
	}

	public void setReference_price(String reference_price)
	{
		this.reference_price = reference_price;
	}

	public String getSale_currency_type()
	{
		return sale_currency_type;
	}

	public void setSale_currency_type(String sale_currency_type)
	{
		this.sale_currency_type = sale_currency_type;
	}

	public String getDevice_sale_info()
	{
		return device_sale_info;
	}

	public void setDevice_sale_info(String device_sale_info)
	{
		this.device_sale_info = device_sale_info;
	}

	public String getDevice_basic_info()
	{
		return device_basic_info;
	}

	public void setDevice_basic_info(String device_basic_info)
	{
		this.device_basic_info = device_basic_info;
	}

	public ArrayList<Color> getColors()
	{
		return colors;
	}

	public void setColors(ArrayList<Color> colors)
	{
		this.colors = colors;
	}

}
