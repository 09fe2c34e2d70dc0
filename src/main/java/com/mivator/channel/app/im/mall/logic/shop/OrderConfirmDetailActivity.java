/*
 * Shows one order passed in by intent: its id, total quantity, status, currency, total, consignee,
 * creation time and carrier. Below these is a list of its item lines, loaded from the server by
 * order id. A comment button appears on each row when the order status is "3" and the line is not
 * yet evaluated. Clicking it remembers the row and opens the comment screen with request code 999.
 * When that screen returns RESULT_OK, the remembered line in the order's own detail list is marked
 * evaluated, and the list is rebound to that list.
 */
package com.mivator.channel.app.im.mall.logic.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.eva.framework.dto.DataFromServer;
import com.renvovan.mall.shop.dto.SO;
import com.renvovan.mall.shop.dto.SODetail;

import java.text.MessageFormat;
import java.util.ArrayList;

import unnamed.ArrayListAdapter;
import unnamed.DeviceImages;
import unnamed.DictionaryUtils;
import unnamed.IntentExtras;
import unnamed.Navigator;

public class OrderConfirmDetailActivity extends DataLoadableActivity {

    public SO order = null;
    /**
     * Set by the row listener just before the comment screen opens. It holds the detail that is
     * sent.
     */
    public SODetail selectedDetail = null;
    public TextView orderIdView = null;
    public TextView sumView = null;
    public TextView statusView = null;
    public TextView currencyView = null;
    public TextView totalView = null;
    public TextView addressView = null;
    public TextView consigneeNameView = null;
    public TextView createTimeView = null;
    public TextView transferView = null;

    public ListView detailList = null;
    public DetailAdapter adapter = null;

    /**
     * Written by the row listener and read in onActivityResult to find which detail to mark. It
     * must stay in step with the clicked row.
     */
    public int selectedIndex = 0;

    @Override
    public void initDataFromIntent()
    {
        this.order = IntentExtras.parseSO(getIntent());
    }

    @Override
    public void initViews(Bundle bundle) {

        customeTitleBarResId = R.id.common_mall_shop_layout_order_confirm_detail_titleBar;
        setContentView(R.layout.common_mall_shop_layout_order_confirm_detail);

        this.orderIdView = ((TextView)findViewById(R.id.common_mall_shop_layout_order_confirm_detail_order_id));
        this.sumView = ((TextView)findViewById(R.id.common_mall_shop_layout_order_confirm_detail_sum));
        this.statusView = ((TextView)findViewById(R.id.common_mall_shop_layout_order_confirm_detail_status));
        this.currencyView = ((TextView)findViewById(R.id.common_mall_shop_layout_order_confirm_detail_currency));
        this.totalView = ((TextView)findViewById(R.id.common_mall_shop_layout_order_confirm_detail_total));
        this.addressView = ((TextView)findViewById(R.id.common_mall_shop_order_confirm_detail_consignee_address));
        this.consigneeNameView = ((TextView)findViewById(R.id.common_mall_shop_order_confirm_detail_consignee_name));
        this.createTimeView = ((TextView)findViewById(R.id.common_mall_shop_order_confirm_detail_create_time));
        this.transferView = ((TextView)findViewById(R.id.common_mall_shop_order_confirm_detail_transfer_info));
        this.detailList = ((ListView)findViewById(R.id.common_mall_shop_layout_order_confirm_detail_listview));

        // The adapter starts empty. Rows arrive in onDataLoaded, and the list height is updated
        // again there.
        this.adapter = new DetailAdapter(this);
        this.detailList.setAdapter(this.adapter);
        DeviceImages.updateListViewHeight(this.detailList);

        this.setTitle(R.string.common_mall_shop_order_confirm_detail_title);

        this.orderIdView.setText(this.order.getOrder_id());

        // Uses the order's own details, not the loaded list. For example, quantities "2" and "3"
        // give 5 in the resource pattern.
        this.sumView.setText(MessageFormat.format($$(R.string.common_mall_shop_order_confirm_detail_sum), Integer.valueOf(getTotalQuantity())));

        // The raw status and currency codes are translated through dictionary options.
        // String.valueOf turns whatever getValue returns into text.
        this.statusView.setText(String.valueOf(DictionaryUtils.createTransferStatusOptions(this).getValue(this.order.getOrder_status())));
        this.currencyView.setText(String.valueOf(DictionaryUtils.createDefaultOptions().getValue(this.order.getOrder_currency())));

        this.totalView.setText(this.order.getOrder_total());

        this.addressView.setText(this.order.getSoConsigneeInfo().getAddr_of_consignee());
        this.consigneeNameView.setText(this.order.getSoConsigneeInfo().getConsignee_name());
        this.createTimeView.setText(this.order.getCreate_time());

        // Only transfer id "1", the option preselected on the confirmation screen, maps to a
        // carrier name. Any other id shows the fallback text.
        this.transferView.setText(this.order.getTransfer_id().equals("1") ? "UPS" : "Unknow Transfer");
    }

    @Override
    public void initListeners() {

    }

    @Override
    public DataFromServer fetchData(String... params)
    {
        // Queries the order's lines by its id. onDataLoaded then treats the loaded result as a
        // list of SODetail.
        DataFromServer dfs = Navigator.getInstance(this).queryOrderDetails(this.order.getOrder_id());
        return dfs;
    }

    @Override
    public void onDataLoaded(Object result)
    {
        // Replaces the adapter's rows with the server's lines and refreshes the list height to fit
        // them.
        ArrayList<SODetail> details = (ArrayList)result;
        this.adapter.setListData(details);
        this.adapter.notifyDataSetChanged();
        DeviceImages.updateListViewHeight(this.detailList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 999 matches the request code used by ToCommentListener, and -1 is RESULT_OK from the
        // comment screen. selectedIndex picks the detail in order.getSoDetails(), so that list's
        // order must match the shown rows.
        if ((requestCode == 999) && (resultCode == -1)) {
            System.out.println("============BACK");
            ((SODetail)this.order.getSoDetails().get(this.selectedIndex)).setIs_evaluate("1");

            // The list is rebound to the order's details, which now carry the "1" flag. The row is
            // redrawn and its comment button is hidden by getView once the detail reports itself
            // evaluated.
            this.adapter.setListData(this.order.getSoDetails());
            this.adapter.notifyDataSetChanged();

            Toast.makeText(this, R.string.common_mall_shop_order_confirm_detail_comment_success, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns 0 when there is no order. Any quantity that is not a decimal integer makes parseInt
     * throw NumberFormatException.
     */
    public final int getTotalQuantity()
    {
        if (this.order != null) {
            int total = 0;
            for (SODetail od : this.order.getSoDetails()) {
                total += Integer.parseInt(od.getPurchase_quantity());
            }
            return total;
        }
        return 0;
    }

    /**
     * An inner class, so rows can read the outer order's currency and status and start the comment
     * screen from the activity.
     */
    public class DetailAdapter extends ArrayListAdapter<SODetail> {

        public DetailAdapter(Activity c) {
            super(c, R.layout.common_mall_shop_layout_order_confirm_detail_list_item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            boolean init = convertView == null;
            SODetail detail = this.listData.get(position);

            if (init) {
                convertView = this.inflater.inflate(this.itemResId, null);
            }

            TextView productNameView = (TextView)convertView.findViewById(R.id.common_mall_shop_order_confirm_comment_product_name);
            TextView currencyView = (TextView)convertView.findViewById(R.id.common_mall_shop_order_confirm_comment_good_currency);
            TextView priceView = (TextView)convertView.findViewById(R.id.common_mall_shop_order_confirm_comment_good_price);
            TextView countView = (TextView)convertView.findViewById(R.id.common_mall_shop_order_confirm_comment_count);

            Button converter = (Button)convertView.findViewById(R.id.common_mall_shop_order_confirm_detail_to_comment);

            ToCommentListener listener = null;
            // A listener is made only when a row is inflated, and it is kept in the button's tag.
            // Recycled rows reuse it, and its position is reset on every bind, so a click always
            // refers to the row currently shown.
            if (init) {
                listener = new ToCommentListener();
                converter.setOnClickListener(listener);
                converter.setTag(listener);
            }

            productNameView.setText(detail.getDevice_id());
            currencyView.setText(String.valueOf(DictionaryUtils.createDefaultOptions().getValue(OrderConfirmDetailActivity.this.order.getOrder_currency())));
            priceView.setText(detail.getPurchase_price());

            countView.setText(MessageFormat.format(OrderConfirmDetailActivity.this.$$(R.string.common_mall_shop_order_confirm_comment_count), detail.getPurchase_quantity()));

            // The button shows only when the order status is "3" and this line is not evaluated.
            // Otherwise it is removed from layout.
            if (("3".equals(OrderConfirmDetailActivity.this.order.getOrder_status())) && (!detail.isEvaludated()))
                converter.setVisibility(View.VISIBLE);
            else {
                converter.setVisibility(View.GONE);
            }
            ((ToCommentListener)converter.getTag()).setPosition(position);

            return convertView;
        }

        /**
         * Holds the row position it was last bound to and opens the comment screen for that row's
         * detail.
         */
        public class ToCommentListener implements View.OnClickListener {
            public int position = 0;

            public ToCommentListener() {
            }

            public void setPosition(int position) { this.position = position; }

            public void onClick(View v)
            {
                OrderConfirmDetailActivity.this.selectedDetail = OrderConfirmDetailActivity.DetailAdapter.this.getItem(this.position);
                // remember which row is commented so the result marks the right detail
                OrderConfirmDetailActivity.this.selectedIndex = this.position;

                // Request code 999 is the one onActivityResult checks.
                OrderConfirmDetailActivity.this.startActivityForResult(IntentExtras.createCommentIntent(OrderConfirmDetailActivity.this, OrderConfirmDetailActivity.this.selectedDetail), 999);
            }
        }
    }
}
