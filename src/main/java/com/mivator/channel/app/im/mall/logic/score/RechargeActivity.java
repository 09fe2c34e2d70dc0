/*
 * Shows the user's score balance, their recharge history and a form for entering a score count.
 * The pay amount updates as the user types, at 0.01 per score unit. initViews builds the views and
 * starts the service built by PaymentIntents, which onDestroy later stops. It also starts a
 * ScoreHistoryTask that writes the balance into scoreAmountView. The history list arrives through
 * fetchData and onDataLoaded. For any non-empty amount, the buy button only shows a notice dialog
 * saying the feature is closed. Back and finish both set RESULT_OK, so the calling screen receives
 * OK however this screen closes.
 */
package com.mivator.channel.app.im.mall.logic.score;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.eva.framework.dto.DataFromServer;
import com.paypal.android.sdk.payments.PayPalService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.renvovan.mall.score.dto.TokenRechangeHistory;

import java.util.ArrayList;
import java.util.Vector;

import unnamed.AsyncLoadTask;
import unnamed.DeviceImages;
import unnamed.Navigator;
import unnamed.PaymentIntents;
import unnamed.StringUtils2;
import unnamed.TokenRechargeHistoryAdapter;

/**
 * 积分充值.
 * 
 */
public class RechargeActivity extends DataLoadableActivity
{
	/**
	 * Filled only by ScoreHistoryTask.onTaskResult with the first cell of the balance query, or
	 * "0" when there are no rows.
	 */
	public TextView scoreAmountView = null;
	public Button historyButton = null;
	/**
	 * Shown or hidden by the adapter's notifyDataSetChanged override, depending on whether the
	 * history list has any rows.
	 */
	public ViewGroup noDataLayout = null;
	public Button refreshButton = null;
	
	public Button buyButton;
	public EditText scoreCountEdit;
	/**
	 * Shows the derived payment for the typed score count; it is recalculated on every text
	 * change.
	 */
	public TextView payAmountView;
	public ListView historyList;
	public TokenRechargeHistoryAdapter adapter;
	
	// ------------------------------------------------------------------------------账户积分查询任务
	public class ScoreHistoryTask extends AsyncLoadTask
	{
		public ScoreHistoryTask(Context cxt)
		{
			super(cxt);
		}
		
		/**
		 * When the query fails or returns null, this yields an empty Vector, so onTaskResult shows
		 * "0" instead of failing on a null result.
		 */
		@Override
		public Object doInBackground(Object[] params)
		{
			DataFromServer dfs = queryScoreHistory((String[]) params);
			return dfs.isSuccess() && dfs.getReturnValue() != null ? dfs.getReturnValue() : new Vector<Vector<String>>();
		}
		
		/**
		 * The passed strings are not used; the balance always comes from
		 * Navigator.queryTokenAmount.
		 */
		public DataFromServer queryScoreHistory(String... scoreHistoryRequirements)
		{
			return Navigator.getInstance(context).queryTokenAmount();
		}
		
		@Override
		public void onTaskResult(Object result)
		{
			Vector<Vector<String>> dcList = (Vector) result;
			
			System.out.println("=========size:" + dcList.size());
			// The balance is the first cell of the first row. For example, [["120"]] shows "120",
			// and an empty result shows "0".
			if (dcList.size() > 0)
			{
				String notCompletedCount = dcList.get(0).get(0);
				System.out.println("=========count:" + notCompletedCount);
				
				RechargeActivity.this.scoreAmountView.setText(notCompletedCount);
			}
			else
			{
				RechargeActivity.this.scoreAmountView.setText("0");
			}
		}
	}

	public RechargeActivity()
	{
		new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				default:
					super.handleMessage(msg);
				}
			}
		};
	}
	
	/**
	 * Setting RESULT_OK before super.finish means every path that calls finish reports OK to the
	 * caller.
	 */
	@Override
	public void finish()
	{
		
		setResult(Activity.RESULT_OK);
		super.finish();
	}
	
	/**
	 * Supplies the recharge history. onDataLoaded casts whatever arrives to
	 * ArrayList<TokenRechangeHistory>.
	 */
	@Override
	public DataFromServer fetchData(String... params)
	{
		return Navigator.getInstance(this).queryRechargeHistory();
	}
	
	/**
	 * Each call starts a new task. The refresh button and onActivityResult also call it, so
	 * several tasks may overlap, and the last one to finish decides the text shown.
	 */
	public void loadScoreAmount()
	{
		ScoreHistoryTask sat = new ScoreHistoryTask(this);
		sat.execute(new String[] {});
	}
	
	@Override
	public void onDataLoaded(Object dateToView)
	{
		// This cast is unchecked, so a result of another type fails with ClassCastException when
		// the list is used.
		ArrayList<TokenRechangeHistory> rechamgeList = (ArrayList<TokenRechangeHistory>) dateToView;
		
		adapter.setListData(rechamgeList);
		// This notify goes through the adapter override in initViews, which also toggles
		// noDataLayout.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// requestCode is not checked. Any result other than RESULT_OK, including a cancel, shows
		// the failure toast. The balance reloads in both cases.
		if (resultCode == Activity.RESULT_OK)
		{
			
			WidgetUtils.showToast(this, $$(R.string.common_mall_recharge_score_pay_success), WidgetUtils.ToastType.INFO);
			
		}
		else
		{
			WidgetUtils.showToast(this, $$(R.string.common_mall_recharge_score_pay_failure), WidgetUtils.ToastType.INFO);
		}
		
		loadScoreAmount();
	}
	
	@Override
	public void onBackPressed()
	{
		// Sets the result before the default back handling so the caller sees OK.
		setResult(Activity.RESULT_OK);
		super.onBackPressed();
	}
	
	@Override
	public void onDestroy()
	{
		// Pairs with the startService call in initViews.
		stopService(new Intent(this, PayPalService.class));
		super.onDestroy();
	}
	
	@Override
	public void initViews(Bundle savedInstanceState)
	{
		
		super.customeTitleBarResId = R.id.common_score_layout_rechange_titleBar;
		
		setContentView(R.layout.common_score_layout_recharge_activity);
		setTitle(R.string.common_mall_recharge_title);
		
		this.buyButton = ((Button) findViewById(R.id.recharge_buy_btn));
		this.scoreCountEdit = ((EditText) findViewById(R.id.recharge_score_count_text));
		this.payAmountView = ((TextView) findViewById(R.id.recharge_score_pay_amount));
		
		this.scoreAmountView = ((TextView) findViewById(R.id.common_mall_main_layout_entrance_score_scoreAmountView));
		this.historyButton = ((Button) findViewById(R.id.common_mall_main_layout_entrance_score_goToChongZhiHistoryBtn));
		this.refreshButton = ((Button) findViewById(R.id.common_mall_main_layout_entrance_jifen_refreshBtn));
		
		this.noDataLayout = ((ViewGroup) findViewById(R.id.rechange_history_list_view_notDataHintLL));
		this.historyList = ((ListView) findViewById(R.id.rechange_history_list_view));
		// After every data change, the override shows noDataLayout when listData is null or empty
		// and hides it otherwise.
		this.adapter = new TokenRechargeHistoryAdapter(this)
		{
			@Override
			public void notifyDataSetChanged()
			{
				super.notifyDataSetChanged();
				
				if ((this.listData != null) && (this.listData.size() > 0))
				{
					RechargeActivity.this.noDataLayout.setVisibility(View.GONE);
				}
				else
				{
					RechargeActivity.this.noDataLayout.setVisibility(View.VISIBLE);
				}
			}
		};
		this.historyList.setAdapter(this.adapter);
		
		Intent intent = PaymentIntents.createServiceIntent(this);
		// The service keeps running until onDestroy stops it.
		startService(intent);

		Navigator.getInstance(this);
		// Loads the balance as soon as the views exist, because scoreAmountView must be set before
		// the task result arrives.
		loadScoreAmount();
	}
	
	@Override
	public void initListeners()
	{
		
		this.buyButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onClick(View v)
			{
				String scoreAmountStr = RechargeActivity.this.scoreCountEdit.getText().toString();
				// Empty input only shows a toast hint. Any other text, numeric or not, goes on to
				// the notice dialog.
				if (DeviceImages.isEmpty(scoreAmountStr))
				{
					
					Toast.makeText(RechargeActivity.this, R.string.common_mall_recharge_score_count_tip, Toast.LENGTH_LONG).show();
				}
				else
				{
					new AlertDialog.Builder(RechargeActivity.this).setTitle(RechargeActivity.this.getString(R.string.general_prompt))
							.setMessage("本APP仅作演示和技术体验之用，为防止被非法利用，此功能已关闭！")
							.setPositiveButton(RechargeActivity.this.getString(R.string.general_got_it), null).show();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		this.historyButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onClick(View v)
			{
				
				Navigator.getInstance(RechargeActivity.this);
				// Opens the separate history screen, which loads the same recharge history.
				startActivity(new Intent(RechargeActivity.this, RechargeHistoryActivity.class));
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		this.refreshButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onClick(View v)
			{
				
				Navigator.getInstance(RechargeActivity.this);
				// Reloads both the balance and, through startLoad, the history list.
				loadScoreAmount();
				startLoad();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		this.scoreCountEdit.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				String scoreAmountStr = RechargeActivity.this.scoreCountEdit.getText().toString();
				// The field is read again instead of using s; both hold the same text.
				if (!DeviceImages.isEmpty(scoreAmountStr))
				{
					// For example, typing "250" gives 250 × 0.01 = 2.5, rounded to two decimals,
					// so the text shows 2.5.
					RechargeActivity.this.payAmountView.setText(
							String.valueOf(StringUtils2.round(StringUtils2.parseNumber(scoreAmountStr) * 0.01D, 2, false)));
				}
				else
				{
					// Clearing the field also clears the pay amount, so no stale value stays on
					// screen.
					RechargeActivity.this.payAmountView.setText("");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
	}
}
