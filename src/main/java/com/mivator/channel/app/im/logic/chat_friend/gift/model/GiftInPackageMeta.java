/*
 * Holds the current user's package gifts, keyed by gift_ident. loadDatas first clears the map,
 * then fetches the user's package from the server and parses the returned JSON array of rows into
 * GiftInPackage entries. receivedNewGift then updates the counts in memory. hasLoaded becomes true
 * only after a successful fetch, so a failed fetch leaves the map empty and the flag false.
 */
package com.mivator.channel.app.im.logic.chat_friend.gift.model;

import android.content.Context;
import android.util.Log;

import com.eva.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Vector;

import unnamed.ChatManager;
import unnamed.KeyedDataMap;
import unnamed.StringUtils2;

/**
 * <b>功能</b>：用户背包中的礼品列表。<br>
 */

public class GiftInPackageMeta
{
	// 日志标签
	private final static String TAG = GiftInPackageMeta.class.getSimpleName();
	
	// 本数据集合的实现基于一个键值集合实现，主要为了能根据礼品的唯一标识（gift_ident）很快取得相应数据
	private KeyedDataMap<String, GiftInPackage> giftsInPackageData = new KeyedDataMap<String, GiftInPackage>();
	// 数据是否已经被加载过
	private boolean hasLoaded = false;
	
	/**
	 * 清空当前数据。
	 */
	public GiftInPackageMeta clearAll()
	{
		// Returns this so calls can be chained, as loadDatas does.
		this.giftsInPackageData.clear();
		this.hasLoaded = false;
		return this;
	}
	
	/**
	 * 获取指定唯一标识的礼品数据对象。
	 */
	public GiftInPackage getGiftInPackage(String gift_ident)
	{
		// A null identifier returns null without looking in the map.
		if(gift_ident != null)
			return this.giftsInPackageData.get(gift_ident);
		return null;
	}
	
	/**
	 * 获取整个礼品数据集合。
	 */
	public KeyedDataMap<String, GiftInPackage> getGiftsInPackageData()
	{
		// Returns the backing map itself, so changes made by callers change this collection.
		return this.giftsInPackageData;
	}
	
	/**
	 * 当前数据是否被加载过。
	 * @return true表示加载过，否则未加载
	 */
	public boolean isHasLoaded()
	{
		return this.hasLoaded;
	}
	
	/**
	 * 加载背包中的礼品数据。
	 */
	public GiftInPackageMeta loadDatas(Context scope)
	{
		// 清空旧数据
		this.clearAll();
		
		// 从服务端取得数据
		DataFromServer dfs = queryGiftsInPackageData(scope);
		
		// 如果成功则加载数据（此时数据是类似于"[[],[],[]]"的json字符串）
		if(dfs.isSuccess())
		{
			Gson gson = new Gson();
			// 数据格式应该为：{[gift_ident, gift_name, price, res_drawable_id, quantity], [gift_ident, gift_name, price, res_drawable_id, quantity]}
			Vector<Vector> list = gson.fromJson((String)dfs.getReturnValue(), new TypeToken<Vector<Vector>>(){}.getType());
			// 没数据就啥也不做：数据合法的情况下执行下列操作
			if(list != null)
			{
				GiftInPackage data = null;
				for(Vector v : list)
				{
					data = new GiftInPackage();
					data.setGift_ident((String)v.get(0));
					data.setGift_name((String)v.get(1));
					data.setPrice((String)v.get(2));
					data.setRes_drawable_id((String)v.get(3));
					data.setQuantity(StringUtils2.toInt((String)v.get(4)));
					
					// Rows whose identifier is null are dropped.
					if(data.getGift_ident() != null)
						this.giftsInPackageData.put(data.getGift_ident(), data);
				}
				// Set even when the server returned an empty list.
				this.hasLoaded = true;
			}
		}
		else
		{
			Log.w(TAG, "\u793c\u54c1\u6570\u636e\u4ece\u670d\u52a1\u7aef\u8f7d\u5165\u5931\u8d25\uff1a"+dfs.getReturnValue());
		}
		
    	return this;
	}
	
	/**
	 * 在聊天过程中接收到新礼品的处理。
	 * @param gift 收到的新礼品数据对象
	 */
	public void receivedNewGift(Gift gift)
	{
		if(gift != null && gift.getGift_ident() != null)
		{
			GiftInPackage gp = getGiftInPackage(gift.getGift_ident());
			if(gp == null)
			{
				// The first receipt of a gift clones it into the package with quantity 1; each
				// later receipt adds one, so two receipts of the same gift give a quantity of 2. A
				// null gift or identifier is ignored.
				gp = GiftInPackage.cloneFromGift(gift);
				gp.setQuantity(1);
				this.giftsInPackageData.put(gift.getGift_ident(), gp);
			}
			else
			{
				gp.setQuantity(gp.getQuantity() + 1);
			}
		}
	}
	
	/**
	 * 从服务端取得背包礼品数据。
	 */
	private static DataFromServer queryGiftsInPackageData(Context scope)
	{
		// The package of the user logged in now.
		com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity me = ChatManager.getInstance().getCurrentUser();
		// With no logged-in user, a null uid is passed to the query.
		return unnamed.GiftHttpApi.queryGiftsInPackage(me != null ? me.getUser_uid() : null);
	}
}
