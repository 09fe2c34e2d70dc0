package com.mivator.channel.app.im.eva.widget;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivator.channel.app.R;

/**
 * 界面标题栏：在布局给出的容器中放入左侧返回按钮、标题和右侧按钮。
 */
public class CustomeTitleBar {

    private final ViewGroup container;
    private final Button leftGeneralButton;
    private final TextView titleView;
    private final LinearLayout rightButtons;
    private final Button rightGeneralButton;

    public CustomeTitleBar(ViewGroup container) {
        this.container = container;
        leftGeneralButton = new Button(container.getContext());
        leftGeneralButton.setId(R.id.widget_title_left_generalBtn);
        leftGeneralButton.setBackgroundResource(R.drawable.common_title_btn_back);
        titleView = new TextView(container.getContext());
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        rightButtons = new LinearLayout(container.getContext());
        rightButtons.setGravity(Gravity.CENTER_VERTICAL);
        rightGeneralButton = new Button(container.getContext());
        rightGeneralButton.setId(R.id.widget_title_right_generalBtn);
        rightGeneralButton.setVisibility(View.GONE);
        rightButtons.addView(rightGeneralButton);
        container.addView(leftGeneralButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        container.addView(rightButtons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public Button getLeftGeneralButton() {
        return leftGeneralButton;
    }

    public Button getRightGeneralButton() {
        return rightGeneralButton;
    }

    public void setLeftBackButtonVisible(boolean visible) {
        leftGeneralButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** 显示右侧通用按钮，并以drawableRes作背景 */
    public Button showRightButton(int drawableRes) {
        rightGeneralButton.setBackgroundResource(drawableRes);
        rightGeneralButton.setVisibility(View.VISIBLE);
        return rightGeneralButton;
    }

    /** 在右侧再加一个按钮 */
    public Button addRightButton(int drawableRes) {
        Button b = new Button(container.getContext());
        b.setBackgroundResource(drawableRes);
        rightButtons.addView(b, 0);
        return b;
    }

    public void setBottomShadowLineVisible(boolean visible) {
        container.setElevation(visible ? 4 : 0);
    }
}
