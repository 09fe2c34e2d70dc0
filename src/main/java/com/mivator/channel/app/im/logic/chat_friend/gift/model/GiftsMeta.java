/*
 * Holds the catalog of every gift usable in chat, keyed by gift_ident and loaded from the server.
 * loadDatas clears the old data, fetches the catalog and parses each JSON row by position into a
 * Gift. The static helpers turn a gift's drawable name into a resource id and show it in an
 * ImageView.
 */
package com.mivator.channel.app.im.logic.chat_friend.gift.model;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.logic.chat_friend.gift.GiftsPagerForSend;
import com.eva.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Vector;

import unnamed.DrawableIdFinder;
import unnamed.GiftHttpApi;
import unnamed.KeyedDataMap;

/**
 * <b>功能</b>：聊天中支持的全部礼品的数据集合。<br>
 */

public class GiftsMeta
{
	// 日志标签
	private final static String TAG = GiftsMeta.class.getSimpleName();
	
	// 本数据集合的实现基于一个键值集合实现，主要为了能根据礼品的唯一标识（gift_ident）很快取得相应数据
	private KeyedDataMap<String, Gift> giftsData = new KeyedDataMap<>();
	// 数据是否已经被加载过
	private boolean hasLoaded = false;

	/**
	 * 根据礼品图片的drawable名称取得对应的资源id，失败时返回-1。
	 */
	public static int getGiftDrawableId(String drawable_name)
	{
		// -1 means the lookup threw; the finder searches the resources under this app's R package
		// name.
		int id = -1;
		
		try
		{
			DrawableIdFinder finder = new DrawableIdFinder();
			finder.setPackageName(R.class.getPackage().getName());
			id = finder.findId(drawable_name);
		}
		catch(Exception e){}
		
		return id;
	}
	
	/**
	 * 从服务端取得礼品数据。
	 */
	private static DataFromServer queryGiftsData()
	{
		// 从服务端取得礼品数据
		return GiftHttpApi.queryGifts();
	}
	
	/**
	 * 礼品图标显示专用方法。
	 * 
	 * @param scope 必须传递上下文Scope，用以访问Resources资源
	 * @param target 显示图片用的ImageView控件
	 * @param drawable_name 礼品图片drawable中的id字段，如“gifts_1_flower”
	 */
	public static void showGiftDrawable(Context scope, ImageView target, String drawable_name)
	{
		try
		{
			// If the name was not found, -1 reaches getDrawable, which throws; the Exception
			// branch logs this and leaves the image unchanged.
			target.setImageDrawable(scope.getResources().getDrawable(getGiftDrawableId(drawable_name)));
		}
		catch (OutOfMemoryError e)
		{
			// 内存不足时改用默认图片
			target.setImageDrawable(scope.getResources().getDrawable(R.drawable.gifts_1_default));
		}
		catch(Exception e)
		{
			Log.w(GiftsPagerForSend.class.getSimpleName(), e);
		}
	}
	
	/**
	 * 清空当前数据。
	 */
	public void clearAll()
	{
		this.giftsData.clear();
		this.hasLoaded = false;
	}
	
	/**
	 * 获取指定唯一标识的礼品数据对象。
	 */
	public Gift getGift(String gift_ident)
	{
		if(gift_ident != null)
			return this.giftsData.get(gift_ident);
		return null;
	}
	
	/**
	 * 获取整个礼品数据集合。
	 */
	public KeyedDataMap<String, Gift> getGiftsData()
	{
		return this.giftsData;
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
	 * 加载礼品数据。
	 */
	public GiftsMeta loadDatas()
	{
		// 清空旧数据
		this.clearAll();
		
		// 从服务端取得数据
		DataFromServer dfs = queryGiftsData();
		
		// 如果成功则加载数据（此时数据是类似于"[[],[],[]]"的json字符串）
		if(dfs.isSuccess())
		{
			Gson gson = new Gson();
			// 数据格式应该为：{[gift_ident, gift_name, price, res_drawable_id, res_dialogue], [gift_ident, gift_name, price, res_drawable_id, res_dialogue]}
			Vector<Vector> list = gson.fromJson((String)dfs.getReturnValue(), new TypeToken<Vector<Vector>>(){}.getType());
			// 没数据就啥也不做：数据合法的情况下执行下列操作
			if(list != null)
			{
				Gift data = null;
				for(Vector v : list)
				{
					data = new Gift();
					data.setGift_ident((String)v.get(0));
					data.setGift_name((String)v.get(1));
					data.setPrice((String)v.get(2));
					data.setRes_drawable_id((String)v.get(3));
					data.setRes_dialogue((String)v.get(4));

					// Rows without an identifier are skipped.
					if(data.getGift_ident() != null)
						this.giftsData.put(data.getGift_ident(), data);
				}
				// Set even for an empty list; after a failed fetch the flag stays false, because
				// clearAll has already reset it.
				this.hasLoaded = true;
			}
		}
		else
		{
			Log.w(TAG, "\u793c\u54c1\u6570\u636e\u4ece\u670d\u52a1\u7aef\u8f7d\u5165\u5931\u8d25\uff1a"+dfs.getReturnValue());
		}
		
    	return this;
	}
}
