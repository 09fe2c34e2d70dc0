/*
 * Splits the shared face list into pages of 27 faces, each shown as a 7-column GridView inside a
 * ViewPager, with one radio-button indicator per page. initData loads the list into the static
 * field faces, and onViewReady and getFaceCount read it, so initData has to run before the view is
 * built. A tap on a grid cell becomes either a delete or a face-selected call on the listener set
 * through setOnOperationListener, which FaceBoardView forwards here. Selecting a page checks the
 * matching indicator.
 */
package com.mivator.channel.app.im.logic.chat_root.face;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.AFragment;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.mivator.channel.app.im.logic.chat_root.model.FaceEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import unnamed.ChatManager;
import unnamed.FaceGridAdapter;

public class EmojiPageFragment extends AFragment {
    private static final int GRIDSIZE_WIDTH = 7;
    private static final int GRIDSIZE_HEIGHT = 4;
    /**
     * Static, so every instance shares it; it stays null until initData assigns it, and
     * getFaceCount and onViewReady use it without a check.
     */
    public static List<FaceEntity> faces = null;
    public ViewPager pager;
    public LinearLayout indicatorContainer;
    public Activity hostActivity;
    public GridView[] pages;
    public RadioButton[] indicators;

    public FaceBoardView.OnOperationListener onOperationListener;

    public static int getFaceCount() {
        return faces.size();
    }

    public EmojiPageFragment() {

    }

    @Override
    public void initData() {
        super.initData();
        // Replaces the shared list on each initData call; every page built afterwards takes
        // sublists of this list.
        faces = ChatManager.getInstance().getFaceList();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

        hostActivity = getActivity();
        View mainView = inflater.inflate(
                R.layout.chatting_face_emojipage_fragment, null);
        return mainView;
    }

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
        pager = (ViewPager) view.findViewById(R.id.frag_pager_face);
        indicatorContainer = (LinearLayout) view.findViewById(R.id.frag_point);


        // 每页最后一格留给删除按钮
        int pageSize = GRIDSIZE_WIDTH * GRIDSIZE_HEIGHT - 1;

        DisplayMetrics dm = (view.getContext()).getResources().getDisplayMetrics();
        int height = dm.heightPixels;//打印手机屏幕去掉状态栏高度，在多窗口就打印多窗口的高度
        int width = dm.widthPixels;//打印手机屏幕宽度

        /**表情页面高度*/
        int pagerHeight = Math.min(120, width / GRIDSIZE_WIDTH) * GRIDSIZE_HEIGHT + 15;
        System.out.println("表情页面尺寸(像素), 手机屏幕=" + height + "*" + width + ", 表情页面高度=" + pagerHeight);

        /**设置表情页面高度*/
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pagerHeight);
        pager.setLayoutParams(params);

        // These 15 px match the +15 added to pagerHeight, so the four rows still fit.
        pager.setPadding(0, 15, 0, 0);

        int emojiCount = faces.size();

        // Ceiling division: 60 faces give 60/27=2 with remainder 6, so 3 pages. An empty list
        // gives 0 pages, and no grids or indicators are created.
        int pageCount = emojiCount / pageSize + (emojiCount % pageSize == 0 ? 0 : 1);

        pages = new GridView[pageCount];
        indicators = new RadioButton[pageCount];

        for (int i = 0; i < pageCount; i++) {
            int fromIndex = pageSize * i;
            // Clamps the last page to the end of the list: page 2 of 60 faces runs from 54 to 60.
            int toIndex = fromIndex + pageSize > emojiCount ? emojiCount
                    : fromIndex + pageSize;
            // subList returns a view backed by faces, not a copy.
            final List<FaceEntity> pageFaces = faces.subList(fromIndex,
                    toIndex);

            GridView emojiGrid = new GridView(hostActivity);
            // The page index stored here is read back in onItemClick to work out the face's
            // absolute index.
            emojiGrid.setTag(i);
            final FaceGridAdapter adapter = new FaceGridAdapter(
                    emojiGrid.getContext(), pageFaces, fromIndex);
            emojiGrid.setNumColumns(GRIDSIZE_WIDTH);
            emojiGrid.setHorizontalSpacing(1);
            emojiGrid.setVerticalSpacing(1);
            emojiGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            emojiGrid.setCacheColorHint(0);
            emojiGrid.setPadding(2, 0, 2, 0);
            emojiGrid.setBackgroundResource(android.R.color.transparent);
            emojiGrid.setSelector(android.R.color.transparent);
            emojiGrid.setVerticalScrollBarEnabled(false);
            emojiGrid.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams params_gridview = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            emojiGrid.setLayoutParams(params_gridview);
            emojiGrid.setAdapter(adapter);
            emojiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int position, long arg3) {
                    // absIndex is the index of the first face on this page. Position 27 is the
                    // reserved delete cell. On the last page of 60 faces (absIndex 54), any
                    // position from 6 up also counts as delete, because 54+6 reaches the count.
                    int absIndex = ((Integer) arg0.getTag()) * pageSize;
                    int emojiCount = getFaceCount();
                    // 如果是最后一个
                    if (position == pageSize || (absIndex + position) >= emojiCount) {

                        if (onOperationListener != null) {
                            onOperationListener.onDelete();
                        }
                    } else {
                        FaceEntity faceEntity = pageFaces.get(position);

                        // Faces whose desc is empty are ignored and fire no callback.
                        if (!TextUtils.isEmpty(faceEntity.getDesc())) {
                            if (onOperationListener != null) {
                                onOperationListener.onFaceSelected(faceEntity);
                            }
                        }

                    }
                    // Analytics tracking runs after every tap, whether it was a delete, a
                    // selection or an ignored face.
                    SensorsDataAutoTrackHelper.trackListView(arg0, arg1, position);
                }
            });
            pages[i] = emojiGrid;

            RadioButton checkBox = new RadioButton(hostActivity);
            checkBox.setBackgroundResource(R.drawable.selector_chat_face_pager_indicator);

            android.widget.RadioGroup.LayoutParams params_checkBox = new RadioGroup.LayoutParams(
                    WidgetUtils.dip2px(hostActivity, 5f),
                    WidgetUtils.dip2px(hostActivity, 5f));
            // Dots after the first get a 6dp gap on the left, so the row has no leading margin.
            if (i != 0) {
                params_checkBox.leftMargin = WidgetUtils.dip2px(hostActivity,
                        6f);
            }
            indicatorContainer.addView(checkBox, params_checkBox);

            // The first dot starts checked because the pager opens on page 0.
            if (i == 0) {
                checkBox.setChecked(true);
            }

            indicators[i] = checkBox;
        }

        FacePagerAdapter facePagerAdapter = new FacePagerAdapter(pages);
        pager.setAdapter(facePagerAdapter);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // indicators has the same length as pages, so the selected index is always in
                // range.
                indicators[arg0].setChecked(true);
            }
        });
    }

    /**
     * Serves the prebuilt grids: instantiateItem adds the grid for a position to the pager and
     * returns it, and destroyItem removes it. Because the page object is the view itself,
     * isViewFromObject compares by identity.
     */
    public static class FacePagerAdapter extends PagerAdapter {

        public final GridView[] pages;

        public FacePagerAdapter(GridView[] pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            // Delegates to the default, which reports POSITION_UNCHANGED, so pages are never
            // rebuilt after notifyDataSetChanged.
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pages[position]);
        }

        /**
         * 这个方法用来实例化页卡
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages[position]);

            return pages[position];
        }
    }

    /**
     * The grid click handlers read this field when a tap happens, so it can be set before or after
     * the view is built.
     */
    public void setOnOperationListener(FaceBoardView.OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

}
