// Stand-in for DropDownMenu (com.github.baiiu:DropDownMenu, JitPack only, not served here): the
// filter bar layout. The child the layout declares is the content; setMenuAdapter puts a row of
// the adapter's tab titles above it and builds each tab's view, which a tap on a drop-down tab
// shows over the content (a second tap, a tap on the shade or close() hides it).
package com.baiiu.filter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.FilterMenuAdapter;

public class DropDownMenu extends RelativeLayout {
    private final LinearLayout tabs;
    private final FrameLayout container;
    private int openPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tabs = new LinearLayout(context);
        tabs.setId(View.generateViewId());
        container = new FrameLayout(context);
        container.setBackgroundColor(0x66000000);
        container.setVisibility(GONE);
        container.setOnClickListener(v -> close());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // the content sits under the tab row, the drop-down views over the content
        for (int i = 0; i < getChildCount(); i++) {
            ((LayoutParams) getChildAt(i).getLayoutParams()).addRule(BELOW, tabs.getId());
        }
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutParams below = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        below.addRule(BELOW, tabs.getId());
        addView(container, below);
    }

    /** Shows the adapter's tab titles and builds each tab's view. */
    public void setMenuAdapter(FilterMenuAdapter adapter) {
        close();
        tabs.removeAllViews();
        container.removeAllViews();
        for (int i = 0; i < adapter.getTitleCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getMenuTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.parseColor("#333333"));
            tab.setPadding(0, 30, 0, 30);
            if (adapter.isDropDownTab(i)) tab.setOnClickListener(v -> toggle(position));
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            View view = adapter.getContentView(i, container);
            if (view == null) view = new View(getContext());
            view.setBackgroundColor(Color.WHITE);
            view.setVisibility(GONE);
            container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, adapter.getMenuHeight(i)));
        }
    }

    private void toggle(int position) {
        if (openPosition == position) {
            close();
            return;
        }
        close();
        container.getChildAt(position).setVisibility(VISIBLE);
        container.setVisibility(VISIBLE);
        openPosition = position;
    }

    /** Hides the open tab's view. */
    public void close() {
        if (openPosition >= 0) container.getChildAt(openPosition).setVisibility(GONE);
        container.setVisibility(GONE);
        openPosition = -1;
    }
}
