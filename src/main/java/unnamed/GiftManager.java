/*
 * Keeps one shared cache of gift data and the user's score, and runs the background tasks that
 * fill or change it. getInstance creates the single GiftManager on first use. getGifts and
 * getGiftInPackage return the cached meta objects, loading them first only when asked to and not
 * yet loaded. Each nested task does its loading or server request in doInBackground and hands the
 * outcome to an Observer in onResult. On success, ExchangeScoreTask writes the new score back into
 * the shared instance and empties the package cache.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.logic.chat_friend.gift.model.GiftInPackageMeta;
import com.mivator.channel.app.im.logic.chat_friend.gift.model.GiftsMeta;
import com.eva.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.http.logic.dto.GiftProcessResult;

import java.util.Observer;

/**
 * 礼物管理和操作类（单例）。
 */

public class GiftManager {
	public static final String TAG = "rb0";
	public static GiftManager instance = null;
	
	public static String getTag() {
		return TAG;
	}

	/** 礼物及相关元数据缓存实例 */
    public GiftsMeta giftsMeta = null;
    /** 用户拥有的礼物列表及相关元数据缓存实例 */
    public GiftInPackageMeta giftInPackageMeta = null;
    /** 用户当前拥有的积分 */
    public int score = 0;
	
	/**
	 * Both meta objects are created up front, so the getters return non-null objects unless the
	 * public fields are replaced.
	 */
	public GiftManager() {
		giftsMeta = new GiftsMeta();
		giftInPackageMeta = new GiftInPackageMeta();
	}
	
	/**
	 * The first call creates the instance and later calls return that same object.
	 */
	public static GiftManager getInstance() {
		if(instance == null)
			instance = new GiftManager();
		return instance;
	}
    
    public void setScore(int score) {
		this.score = score;
	}
    
    /**
     * 获取用户拥有的礼物及相关元数据缓存实例。
     *
     * @param isRequestDataShouldLoad 数据尚未加载时是否立即加载，已经加载则忽略。
     * @param context 加载数据所用的Context上下文引用
     * @return 礼物元数据缓存实例
     */
	public GiftInPackageMeta getGiftInPackage(boolean isRequestDataShouldLoad, Context context) {
		// Loading happens only when it was requested, the meta exists and it has not loaded yet;
		// loadDatas is called directly on the calling thread.
		if(isRequestDataShouldLoad 
				&& giftInPackageMeta != null && !giftInPackageMeta.isHasLoaded())
		{
			// 调用自身的loadDatas()方法给giftInPackageMeta赋值
			giftInPackageMeta.loadDatas(context);
		}
		
		return giftInPackageMeta;
	}

    /**
     * 获取礼物及相关元数据缓存实例。
     *
     * @param isRequestDataShouldLoad 数据尚未加载时是否立即加载，已经加载则忽略。
     * @return 礼物元数据缓存实例
     */
    public GiftsMeta getGifts(boolean isRequestDataShouldLoad) {
		// Same rule as getGiftInPackage, except that this load needs no Context.
		if(isRequestDataShouldLoad 
				&& giftsMeta!= null && !giftsMeta.isHasLoaded())
		{
			// 调用自身的loadDatas()方法给giftsMeta赋值
			giftsMeta.loadDatas();
		}
        
        return giftsMeta;
    }
    
    /**
	 * 礼物结果集加载异步任务，会返回loadDatas方法加载的结果。
	 *
	 */
	public static class GiftsLoadTask extends LoadingAsyncTask<Object, Integer, GiftsMeta>
	{
		public Observer observer = null;
		
		public GiftsLoadTask(Context ctx) {
			super(ctx, false);
		}

		@Override
		public GiftsMeta doInBackground(Object... params) {
			// params must be exactly the meta object followed by the Observer; with any other
			// count this returns null and observer stays null, so onResult notifies nobody.
			if(params != null && params.length == 2)
			{
				GiftsMeta gMeta = (GiftsMeta)params[0];
				// The observer is kept in a field so that onResult, which receives only the
				// result, can reach it later.
				this.observer = (Observer)params[1];
				
				// 调用自身的loadDatas()方法给gMeta赋值
				if(!gMeta.isHasLoaded())
					gMeta.loadDatas();
				
				return gMeta;
			}
			return null;
		}
		
		@Override
		public void onResult(Object result) {
			GiftsMeta gMeta = (GiftsMeta)result;
			// 如果调用者设置了回调观察者，则以loadDatas后的数据为回调结果传这给观察者
			if(this.observer != null)
			{
				// The Observable argument is always null; only the loaded meta is passed on.
				this.observer.update(null, gMeta);
			}
		}
	}
	
	public static class GiftInPackageLoadTask extends LoadingAsyncTask<Object, Integer, GiftInPackageMeta>
	{
		public Context context = null;
		public Observer observer = null;
		
		public GiftInPackageLoadTask(Context ctx) {
			super(ctx, false);
			// The Context is kept because GiftInPackageMeta.loadDatas needs one, unlike
			// GiftsMeta.loadDatas.
			this.context = ctx;
		}

		@Override
		public GiftInPackageMeta doInBackground(Object... params)
		{
			if(params != null && params.length == 2)
			{
				GiftInPackageMeta gMeta = (GiftInPackageMeta)params[0];
				this.observer = (Observer)params[1];
				
				// 调用自身的loadDatas()方法给gMeta赋值
				if(!gMeta.isHasLoaded())
					gMeta.loadDatas(this.context);
				
				return gMeta;
			}
			return null;
		}
		
		@Override
		public void onResult(Object result) {
			GiftInPackageMeta gMeta = (GiftInPackageMeta)result;
			// 如果调用者设置了回调观察者，则以loadDatas后的数据为回调结果传这给观察者
			if(this.observer != null)
			{
				this.observer.update(null, gMeta);
			}
		}
	}
	
	public static class ScoreResultTask extends LoadingAsyncTask
	{
		public Observer observer = null;
		public ScoreResultTask(Context ctx, Observer observer) {
			super(ctx, false);
			this.observer = observer;
		}

		@Override
		public Object doInBackground(Object[] params)
		{
			// 向服务器发出积分一次查询预处理
			return requestScore(params);
		}
		
		@Override
		public void onResult(Object result)
		{
			// The result is turned into an int with StringUtils2.toInt and reaches the observer
			// boxed as an Integer.
			int score = StringUtils2.toInt((String)result);

			// 如果调用者设置了回调观察者，则以积分为回调结果传给观察者
			if (this.observer != null)
			{
				this.observer.update(null, score);
			}

		}
		
		public DataFromServer requestScore(Object... params)
		{
			com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity me = ChatManager.getInstance().getCurrentUser();
			// With no current user, a null uid is passed on to the server query.
			return GiftHttpApi.queryScore(me != null ? me.getUser_uid() : null);
		}
	}
	
	/**
	 * 礼物积分转换操作异步任务。
	 *
	 */
	public static class ExchangeScoreTask extends LoadingAsyncTask
	{
		public ExchangeScoreTask(Context ctx) {
			super(ctx, ctx.getString(R.string.chatting_gift_score_exchanging));
		}
		
		@Override
		public Object doInBackground(Object[] params)
		{
			// 向服务器发出积分转换预处理
			return requestExchange(params);
		}

		@Override
		public void onResult(Object result) {
			// 返回数据为空
			if(result == null)
			{
				// A null result is only logged, and nothing else changes.
				Log.w(getTag(), "result.getReturnValue()是空的，不是合法的返回数据！");
				return;
			}
			GiftProcessResult gpr = GroupApi.parseGiftProcessResult((String)result);
			try
			{
				// 积分操作结果的服务端的响应字码（0即成功）
				if(gpr.getResultCode() == 0)
				{
					int score = StringUtils2.toInt(gpr.getResultValue());
					onExchangeSuccess(score);
				}
				else
				{
					if(gpr.getResultCode() == 3)
						onExchangeError(StringUtils2.toInt(gpr.getResultValue()));
					else
						Log.e(getTag(), "服务端在礼品转积分时出错了，gpr.getResultCode()=" + gpr.getResultCode());
					return;
				}
			}
			catch(Exception e)
			{
				Log.e(GiftManager.class.getSimpleName(), e.getMessage(), e);
				return;
			}
		}

		public DataFromServer requestExchange(Object... params) {
			com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity me = ChatManager.getInstance().getCurrentUser();
			return GiftHttpApi.exchangeGiftsToScore(me != null ? me.getUser_uid() : null);
		}
		
		/**
		 * 礼物交换成功回调（结果码为0时）。
		 */
		public void onExchangeSuccess(int score) {
			// 背包中的礼物已换成积分
			GiftManager.getInstance().setScore(score);
			// The score is set before the package is cleared, and both changes go to the shared
			// instance rather than to this task.
			GiftManager.getInstance().giftInPackageMeta.clearAll();
		}

		/**
		 * 礼物交换失败回调（结果码为3时）。
		 */
		public void onExchangeError(int status) {
			Log.w(getTag(), "礼品转积分失败，status=" + status);
		}
	}


}
