/*
 * Lets the user type a place keyword, runs an asynchronous AMap POI search for it and lists the
 * first page of matches. Tapping a match returns that PoiItem to the calling activity as the
 * "searchInfo" extra with RESULT_OK and closes the screen. A last known position, stored as JSON
 * in local preferences, is restored in onResume; when present, it limits the search to its city
 * and a radius around it. The result list, the adapter and the item click handler all work on one
 * shared poiItems list, and the query field lets the search callback tell the newest search from
 * older ones. initListeners reads the adapter and search input that initViews creates, so it has
 * to run after initViews.
 */
package com.mivator.channel.app.im.logic.chat_root.sendlocation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.mivator.channel.app.im.eva.widget.SearchInputView;
import com.mivator.channel.app.im.logic.chat_root.sendlocation.impl.SearchLocationListAdapter;
import com.eva.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnPositionClickListener;
import unnamed.LocalPreferences;
import unnamed.LocationUtils;

public class SearchLocationActivity extends DataLoadableActivity
{
	public final String tag = SearchLocationActivity.class.getSimpleName();

	/**
	 * Stays null until onResume restores it; while it is null, searches carry no city and no
	 * radius bound.
	 */
	public AMapLocation location;
	public Gson gson;

	public SearchInputView searchInput = null;
	public RecyclerView recyclerView;
	public ImageView progressView;
	public TextView noDataHintView;
	public View noDataView;
	public Animation loadingAnimation;

	/**
	 * The same list instance is handed to the adapter, so it is cleared and refilled in place
	 * rather than replaced; the click handler indexes it by adapter position.
	 */
	public List<PoiItem> poiItems;
	public SearchLocationListAdapter adapter;
	/**搜索相关**/
	public PoiSearch poiSearch;
	/**
	 * Holds the most recent query; the search callback compares each answer against it to discard
	 * answers to earlier keywords.
	 */
	public PoiSearch.Query query;
	public PoiSearch.OnPoiSearchListener searchListener;

	/** 取消按钮，模拟返回键 */
	@SensorsDataInstrumented
	private void onCancelClicked(View v)
	{
		finish();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	// 执行关键词搜索，关键词为空时清空结果
	public void doSearch(String keyword)
	{
		// A null keyword is ignored; an empty one clears the list without starting a search or
		// changing which view is visible.
		if (keyword != null)
		{
			if (keyword.length() == 0)
			{
				poiItems.clear();
				adapter.updateData(poiItems, "");
			}
			else
			{
				// 当前位置有经纬度才发起搜索，否则只按关键词搜索
				if(location != null)
					searchPoi(keyword, location.getCity(), new LatLonPoint(location.getLatitude(), location.getLongitude()));
				else
					searchPoi(keyword, "", null);
			}
		}
	}

	@Override
	public DataFromServer fetchData(String... params)
	{
		return null;
	}

	@Override
	public void initListeners()
	{
		findViewById(R.id.search_input_toolbar_cancel_input).setOnClickListener((v) -> onCancelClicked(v));

		searchInput.setOnQueryTextListener((keyword)->doSearch(keyword));

		adapter.setOnItemClickListener(new OnPositionClickListener()
		{
			@Override
			public void onItemClick(int position)
			{
				PoiItem item = poiItems.get(position);

				// 关闭当前地图选取
				if (item != null)
				{
					Intent intent = new Intent();
					intent.putExtra("searchInfo", item);
					setResult(RESULT_OK, intent);

					finish();
				}
			}
		});

		searchListener = new PoiSearch.OnPoiSearchListener() {

			@Override
			public void onPoiSearched(PoiResult result, int rCode) {
				// 监听POI搜索后回调的方法，在PoiResult参数中表示POI搜索返回结果，与POI搜索条件PoiSearch.Query对象对应。
				if (rCode == 1000) {
					if (result != null && result.getQuery() != null) {
						// Searches are asynchronous, so answers can arrive out of order: after
						// typing "ca" then "cat", a late answer for "ca" no longer equals query
						// (now the "cat" query) and is dropped.
						if (result.getQuery().equals(query)) {
							showContentState(ContentType.data);

							if(poiItems != null)
								poiItems.clear();
							// 取得第一页的poiitems数据
							if (result.getPois().size() > 0)
							{
								// Adds to the list cleared just above, so the list holds only this
								// page.
								poiItems.addAll(result.getPois());

								if(adapter != null)
								{
									adapter.updateData(poiItems, searchInput.getKeyword());
									recyclerView.smoothScrollToPosition(0);
								}
							}
							else
							{
								// The data state was set above, so an empty page switches straight
								// to the no-data view with this hint.
								showNoDataMessage("没有找到您想要的位置");
							}
						}
					} else {
						showNoDataMessage("没有返回正确的结果");
					}
				} else {
					showNoDataMessage(LocationUtils.getErrorInfo(rCode));
				}
			}

			@Override
			public void onPoiItemSearched(PoiItem poiItem, int i) {
			}
		};
	}

	@Override
	public void initViews(Bundle savedInstanceState)
	{
		customeTitleBarResId = R.id.search_location_viewer_activity_titleBar;
		setContentView(R.layout.chatting_get_location_search_activity);

		searchInput = (SearchInputView) findViewById(R.id.search_input_toolbar_search_input_view);
		searchInput.setHintView("搜索位置");
		this.getCustomeTitleBar().setBottomShadowLineVisible(false);

		recyclerView = findViewById(R.id.chatting_location_search_activity_recyclerview);
		loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.widget_loading_big1);
		progressView = findViewById(R.id.chatting_location_search_activity_progress_view);
		noDataView = findViewById(R.id.chatting_location_search_activity_nodata_LL);
		noDataHintView = findViewById(R.id.chatting_location_search_activity_nodata_hintView);

		this.poiItems = new ArrayList<>();
		this.adapter = new SearchLocationListAdapter(this, poiItems);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);

		gson = new Gson();
		setTitle("选择位置");
	}

	@Override
	public void onDataLoaded(Object result) { }

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (poiSearch != null)
			poiSearch = null;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		if (location == null)
		{
			// 获取当前位置
			String locInfo = LocalPreferences.getString(this, "locationInfo");
			if (!TextUtils.isEmpty(locInfo))
			{
				try
				{
					// A parse failure is only logged and location stays null, which leaves later
					// searches unbounded.
					location = gson.fromJson(locInfo, AMapLocation.class);
				}
				catch (Exception e)
				{
					Log.w(tag, e);
				}
			}
		}
	}

	/**
	 * 确定搜索的时候keyword是必填，其它两个参数可选
	 */
	public void searchPoi(String keyword, String city, LatLonPoint point)
	{
		// No category is passed, only the keyword and the city, and the city is an empty string
		// when no location is known.
		query = new PoiSearch.Query(keyword, "", city);
		// Page 0 with 20 items per page: only the first 20 matches are ever requested, since no
		// later page is fetched.
		query.setPageSize(20);
		query.setPageNum(0);

		// A fresh PoiSearch is built for each keyword and wired to the shared listener created in
		// initListeners, so that listener must exist first.
		poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(searchListener);

		if (point != null)
		{
			// The radius is 10000 m, so with a location only places within about 10 km of it are
			// searched.
			poiSearch.setBound(new PoiSearch.SearchBound(point, 10000, true));
		}
		poiSearch.searchPOIAsyn();
		// The spinner shows until the callback switches to the data or no-data view.
		showContentState(ContentType.progress);
	}

	public void showContentState(ContentType contentType )
	{
		// Each state shows exactly one of the list, the spinner and the no-data view; the loading
		// animation runs only in the progress state and is cleared in the others.
		switch (contentType)
		{
			case data:
				recyclerView.setVisibility(View.VISIBLE);
				progressView.setVisibility(View.GONE);
				progressView.clearAnimation();
				noDataView.setVisibility(View.GONE);
				break;
			case noData:
				recyclerView.setVisibility(View.GONE);
				progressView.setVisibility(View.GONE);
				progressView.clearAnimation();
				noDataView.setVisibility(View.VISIBLE);
				break;
			case progress:
				recyclerView.setVisibility(View.GONE);
				progressView.setVisibility(View.VISIBLE);
				progressView.startAnimation(loadingAnimation);
				noDataView.setVisibility(View.GONE);
				break;
		}
	}

	public void setNoDataHint(String hintContent)
	{
		this.noDataHintView.setText(hintContent);
	}

	public void showNoDataMessage(String hint)
	{
		setNoDataHint(hint);
		showContentState(ContentType.noData);
	}


	public enum ContentType
	{
		data,
		noData,
		progress,
	}
}
