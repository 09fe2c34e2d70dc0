/*
 * Gift subclass that adds a quantity, built from an existing Gift through cloneFromGift.
 */
package com.mivator.channel.app.im.logic.chat_friend.gift.model;

/**
 * 用户背包中的一种礼物及其数量。
 */
public class GiftInPackage extends Gift
{
	/**
	 * Starts at 0; cloneFromGift does not set it, so callers must call setQuantity.
	 */
	private int quantity = 0;

	/** 由礼物数据复制出背包礼物（数量为0） */
	public static GiftInPackage cloneFromGift(Gift g)
	{
		GiftInPackage gp = new GiftInPackage();
		gp.setGift_ident(g.getGift_ident());
		gp.setGift_name(g.getGift_name());
		// The price passes through String.valueOf before it is stored.
		gp.setPrice(String.valueOf(g.getPrice()));
		gp.setRes_drawable_id(g.getRes_drawable_id());
		gp.setRes_dialogue(g.getRes_dialogue());
		gp.setIs_valid(g.getIs_valid());
		return gp;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public void setQuantity(int quantity)
	{
		this.quantity = quantity;
	}
}
