/*
 * Binds each recharge record from the inherited list into a row inflated from the item layout,
 * filling time, count, amount and paid state.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.renvovan.mall.score.dto.TokenRechangeHistory;

/**
 * 积分充值记录列表的适配器：每行显示充值时间、积分数、金额及是否已付款。
 */
public class TokenRechargeHistoryAdapter extends ArrayListAdapter<TokenRechangeHistory>
{
	public TokenRechargeHistoryAdapter(Activity context)
	{
		super(context, R.layout.common_score_recharge_history_list_item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The record at this position decides every field; an empty pay key shows as unpaid, any
		// other value as paid.
		TokenRechangeHistory h = this.listData.get(position);
		// A row is inflated only when there is none to recycle; its text views are looked up and
		// rewritten on every call, so nothing is left over from the previous record.
		if (convertView == null)
			convertView = this.inflater.inflate(this.itemResId, parent, false);

		((TextView) convertView.findViewById(R.id.common_score_recharge_history_item_time)).setText(h.getCreate_time());
		((TextView) convertView.findViewById(R.id.common_score_recharge_history_item_count)).setText(h.getToken_count());
		((TextView) convertView.findViewById(R.id.common_score_recharge_history_item_amount))
				.setText(DeviceImages.CURRENCY_SYMBOL + h.getPay_amount());
		((TextView) convertView.findViewById(R.id.common_score_recharge_history_item_state)).setText(
				DeviceImages.isEmpty(h.getPay_key()) ? R.string.common_mall_recharge_history_unpaid : R.string.common_mall_recharge_history_paid);
		return convertView;
	}
}
