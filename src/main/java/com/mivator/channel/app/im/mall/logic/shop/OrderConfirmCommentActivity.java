/*
 * Collects a rating and a text review for one ordered item. It shows the item's device id and
 * quantity, then validates the input and builds a Comment. It sends the Comment to the server on a
 * background task. On success it returns RESULT_OK and closes, which OrderConfirmDetailActivity
 * uses to mark the row as evaluated. On failure it shows the server's return value as a toast and
 * stays open.
 */
package com.mivator.channel.app.im.mall.logic.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.eva.framework.dto.DataFromServer;
import com.renvovan.mall.shop.dto.Comment;
import com.renvovan.mall.shop.dto.SODetail;

import java.text.MessageFormat;

import unnamed.AsyncLoadTask;
import unnamed.IntentExtras;
import unnamed.Navigator;
import unnamed.StringUtils2;

public class OrderConfirmCommentActivity extends DataLoadableActivity {

    public SODetail soDetail = null;

    public TextView productNameView = null;
    public TextView countView = null;
    public EditText reviewContent = null;
    public RatingBar ratingBar = null;
    public Button submitButton = null;
    public Comment comment = null;

    @Override
    public void initDataFromIntent()
    {
        // initViews reads soDetail to fill the labels, so this must be set before the views are
        // initialised.
        this.soDetail = IntentExtras.parseSODetail(getIntent());
    }

    @Override
    public void initViews(Bundle bundle)
    {
        this.customeTitleBarResId = R.id.common_mall_shop_layout_order_confirm_comment_titleBar;
        setContentView(R.layout.common_mall_shop_layout_order_confirm_comment);

        this.productNameView = ((TextView)findViewById(R.id.common_mall_shop_order_comment_product_name));
        this.countView = ((TextView)findViewById(R.id.common_mall_shop_order_comment_count));
        this.ratingBar = ((RatingBar)findViewById(R.id.common_mall_shop_order_comment_rating));
        this.reviewContent = ((EditText)findViewById(R.id.common_mall_shop_order_confirm_comment_review_content));
        this.submitButton = ((Button)findViewById(R.id.common_mall_shop_order_confirm_comment_submitBtn));

        this.productNameView.setText(this.soDetail.getDevice_id());
        // The string resource is a MessageFormat pattern, filled with the purchase quantity as its
        // argument.
        this.countView.setText(MessageFormat.format($$(R.string.common_mall_shop_order_confirm_comment_count), this.soDetail.getPurchase_quantity()));

        setTitle(R.string.common_mall_shop_order_confirm_comment_title);
    }

    @Override
    public void initListeners() {
        this.submitButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Nothing is built or sent unless both the rating and the text pass validation.
                if (!validateInput()) return;

                OrderConfirmCommentActivity.this.comment = new Comment();
                OrderConfirmCommentActivity.this.comment.setDevice_id(OrderConfirmCommentActivity.this.soDetail.getDevice_id());
                OrderConfirmCommentActivity.this.comment.setSo_detail_id(OrderConfirmCommentActivity.this.soDetail.getSo_detail_id());
                // Math.round on the float rating gives an int, stored as text. For example, 3.5
                // stars becomes "4" and 2.4 becomes "2".
                OrderConfirmCommentActivity.this.comment.setEva_score("" + Math.round(OrderConfirmCommentActivity.this.ratingBar.getRating()));
                OrderConfirmCommentActivity.this.comment.setEva_content(String.valueOf(OrderConfirmCommentActivity.this.reviewContent.getText()));

                Navigator.getInstance(OrderConfirmCommentActivity.this);
                // A final local copy lets the anonymous task capture the comment as it was at
                // click time.
                final Comment c = OrderConfirmCommentActivity.this.comment;
                new AsyncLoadTask(OrderConfirmCommentActivity.this) {
                    @Override
                    public Object doInBackground(Object[] params) {
                        // Runs off the UI thread. Its return value is passed to onTaskResult.
                        return Navigator.getInstance(context).submitComment(c);
                    }

                    @Override
                    public void onTaskResult(Object result) {
                        DataFromServer dfs = (DataFromServer) result;
                        if (dfs.isSuccess()) {
                            // RESULT_OK (-1) is what OrderConfirmDetailActivity checks before
                            // marking the detail as evaluated.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // The server's return value is shown as the error text.
                            Toast.makeText(OrderConfirmCommentActivity.this, String.valueOf(dfs.getReturnValue()), Toast.LENGTH_LONG).show();
                        }
                    }
                }.execute();
            }
        });
    }

    public final boolean validateInput()
    {
        // A rating of 0 means no star was chosen. That blocks submission with the first tip.
        if (this.ratingBar.getRating() == 0.0F) {
            Toast.makeText(this, R.string.common_mall_shop_order_confirm_comment_tip, Toast.LENGTH_LONG).show();
            return false;
        }

        // The review text is required too. Only after both checks pass does this return true.
        if (StringUtils2.isEmpty(String.valueOf(this.reviewContent.getText()))) {
            Toast.makeText(this, R.string.common_mall_shop_order_confirm_comment_tip2, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    @Override
    public DataFromServer fetchData(String... params) {
        return null;
    }

    @Override
    public void onDataLoaded(Object result) {

    }
}
