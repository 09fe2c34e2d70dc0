/*
 * Inflates a caller layout, connects its ViewPager to an inner adapter that serves the views list,
 * and keeps the indicators list in step with the pages. Every page change, and every call to
 * setPagesAndIndicators, marks the indicator at that index as selected and all others as
 * unselected. Pages and indicators are matched only by index. setPagesAndIndicators replaces both
 * lists, rebuilds the indicator row and goes back to page 0.
 */
package com.mivator.channel.app.im.eva.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * 简单的翻页组件：布局中的ViewPager显示一组页面，另一个容器中排列与页面一一对应的页码指示器，
 * 翻页时更新指示器的选中状态。
 */
public class SimpleViewPager extends LinearLayout {

    /** 本组件加载的布局根 */
    public View rootView = null;
    public ViewPager viewPager = null;
    /** 放页码指示器的容器 */
    public ViewGroup indicatorLayout = null;

    public ArrayList<View> views = new ArrayList<View>();
    public ArrayList<PagerIndicator> indicators = new ArrayList<PagerIndicator>();

    public SimpleViewPager(Activity context, int layoutResId, int indicatorLayoutId, int viewPagerId) {
        super(context);
        setOrientation(VERTICAL);
        rootView = LayoutInflater.from(context).inflate(layoutResId, this, false);
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorLayout = (ViewGroup) rootView.findViewById(indicatorLayoutId);
        // The horizontal, centred arrangement applies only when the container is a LinearLayout.
        // Other containers keep their own layout.
        if (indicatorLayout instanceof LinearLayout) {
            ((LinearLayout) indicatorLayout).setOrientation(HORIZONTAL);
            ((LinearLayout) indicatorLayout).setGravity(android.view.Gravity.CENTER);
        }
        viewPager = (ViewPager) rootView.findViewById(viewPagerId);
        // The adapter reads the views field on every call, so replacing that field and calling
        // notifyDataSetChanged is enough to switch the pages.
        viewPager.setAdapter(new PagesAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
    }

    /**
     * 设置页面及其指示器（两者个数应相同），并回到第一页。
     */
    public void setPagesAndIndicators(ArrayList<View> pages, ArrayList<? extends PagerIndicator> pageIndicators) {
        this.views = pages != null ? pages : new ArrayList<View>();
        this.indicators = new ArrayList<PagerIndicator>();
        indicatorLayout.removeAllViews();
        if (pageIndicators != null) {
            for (PagerIndicator pi : pageIndicators) {
                indicators.add(pi);
                // Indicators that are not Views still get selection calls but are not placed in
                // the row.
                if (pi instanceof View) indicatorLayout.addView((View) pi);
            }
        }
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        // Called directly because the page-change listener does not fire when the pager is already
        // on page 0.
        selectIndicator(0);
    }

    public void setPages(ArrayList<View> pages, ArrayList<? extends PagerIndicator> pageIndicators) {
        setPagesAndIndicators(pages, pageIndicators);
    }

    /** 当前的各页面 */
    public ArrayList<View> getViews() {
        return views;
    }

    public void selectIndicator(int position) {
        for (int i = 0; i < indicators.size(); i++) {
            // For example, with three indicators and position 1, they get false, true, false. A
            // position outside the list leaves all of them unselected.
            indicators.get(i).setIndicatorSelected(i == position);
        }
    }

    /** 页码指示器 */
    public interface PagerIndicator {
        void setIndicatorSelected(boolean selected);
    }

    /** 以图片显示的页码指示器：子类按选中状态设置图片 */
    public static abstract class DefaultPaggerIndicatorImageView extends ImageView implements PagerIndicator {
        public DefaultPaggerIndicatorImageView(Context context) {
            super(context);
            int pad = WidgetUtils.dip2px(context, 3);
            setPadding(pad, pad, pad, pad);
            // This runs the subclass's setIndicatorSelected before that subclass's own fields are
            // initialized, so implementations must not rely on those fields.
            setIndicatorSelected(false);
        }
    }

    private class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View v = views.get(position);
            // A View can have only one parent, and adding it to a second one throws
            // IllegalStateException. The page is therefore detached from any earlier container
            // first.
            if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the ViewPager destroy and rebuild every page on
            // notifyDataSetChanged, so a replaced or reordered list shows correctly.
            return POSITION_NONE;
        }
    }
}
