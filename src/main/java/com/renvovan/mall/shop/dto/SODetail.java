/*
 * One line of an order or a cart. It points to a product and a colour by device_id and color_id,
 * and it stores the unit price and quantity as Strings. A line total is therefore never computed
 * here and must be worked out by the caller after parsing.
 */
package com.renvovan.mall.shop.dto;

import java.io.Serializable;

/**
 * 订单明细（也用作购物车中的一项）：一种商品的一种颜色及其数量、单价。is_evaluate为"1"表示已评价。
 */
public class SODetail implements Serializable
{
	private String so_detail_id = null;
	private String order_id = null;
	private String device_id = null;
	private String color_id = null;
	private String purchase_price = null;
	private String purchase_quantity = null;
	private String is_evaluate = null;

	public String getSo_detail_id()
	{
		return so_detail_id;
	}

	public void setSo_detail_id(String so_detail_id)
	{
		this.so_detail_id = so_detail_id;
	}

	public String getOrder_id()
	{
		return order_id;
	}

	public void setOrder_id(String order_id)
	{
		this.order_id = order_id;
	}

	public String getDevice_id()
	{
		return device_id;
	}

	public void setDevice_id(String device_id)
	{
		this.device_id = device_id;
	}

	public String getColor_id()
	{
		return color_id;
	}

	public void setColor_id(String color_id)
	{
		this.color_id = color_id;
	}

	public String getPurchase_price()
	{
		return purchase_price;
	}

	public void setPurchase_price(String purchase_price)
	{
		this.purchase_price = purchase_price;
	}

	public String getPurchase_quantity()
	{
		return purchase_quantity;
	}

	public void setPurchase_quantity(String purchase_quantity)
	{
		this.purchase_quantity = purchase_quantity;
	}

	public String getIs_evaluate()
	{
		return is_evaluate;
	}

	public void setIs_evaluate(String is_evaluate)
	{
		this.is_evaluate = is_evaluate;
	}

	/**
	 * True only when is_evaluate is exactly "1". A null value, an empty string or "0" all count as
	 * not evaluated, and calling equals on the literal avoids a null dereference.
	 */
	public boolean isEvaludated()
	{
		return "1".equals(is_evaluate);
	}
}
