/*
 * Lists the user's score recharge history. fetchData asks Navigator for the history, and
 * onDataLoaded puts the returned list into the adapter and refreshes the ListView. initViews must
 * run before any data arrives, because it creates the adapter that onDataLoaded writes to.
 */
package com.mivator.channel.app.im.mall.logic.score;

import android.os.Bundle;
import android.widget.ListView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.eva.framework.dto.DataFromServer;
import com.renvovan.mall.score.dto.TokenRechangeHistory;

import java.util.ArrayList;

import unnamed.Navigator;
import unnamed.TokenRechargeHistoryAdapter;

/**
 * 积分充值历史.
 * 
 */
public class RechargeHistoryActivity extends DataLoadableActivity
{
	public TokenRechargeHistoryAdapter adapter;
	public ListView historyList;
	
	@Override
	public DataFromServer fetchData(String... params)
	{
		return Navigator.getInstance(this).queryRechargeHistory();
	}
	
	@Override
	public void onDataLoaded(Object dateToView)
	{
		// The cast is unchecked; data of another type fails with ClassCastException when the
		// adapter reads it.
		ArrayList<TokenRechangeHistory> rechamgeList = (ArrayList<TokenRechangeHistory>) dateToView;
		
		this.adapter.setListData(rechamgeList);
		this.adapter.notifyDataSetChanged();
	}
	
	@Override
	public void initViews(Bundle savedInstanceState)
	{
		
		super.customeTitleBarResId = R.id.common_score_layout_recharge_history_titleBar;
		
		setContentView(R.layout.common_score_layout_recharge_history_activity);
		setTitle(R.string.common_mall_recharge_history_title);
		
		this.historyList = ((ListView) findViewById(R.id.rechange_history_list_view));
		this.adapter = new TokenRechargeHistoryAdapter(this);
		this.historyList.setAdapter(this.adapter);
		
	}
	
	/**
	 * The screen is read-only, so no listeners are registered.
	 */
	@Override
	public void initListeners()
	{
	}
}
