/*
 * Inflates a caller-given layout into a vertical LinearLayout, finds the GridView in it and fills
 * that grid through the adapter returned by createAdapter. Each cell shows one GridItem's text and
 * icon, and tapping a cell calls that item's ItemCallback with the data the callback was built
 * with. The constructor copies the caller's items into a new list, so later changes to the
 * caller's list do not reach the grid; the default adapter holds and edits that copy. The adapter
 * is set up in two steps: createAdapter builds it, then bindIds gives it the cell layout and view
 * ids that getView reads.
 */
package com.mivator.channel.app.im.eva.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 简单的网格组件：加载含GridView的布局，每格显示一项的文字和图标，点击一格时回调该项的回调对象。
 * 每格的显示可由子类重写createAdapter()换成自己的适配器。
 */
public class SimpleGridView extends LinearLayout {

    public Activity activity;
    public View rootView;
    public GridView gridview;
    public GridViewAdapter gridViewAdapter;

    public int gridViewId;
    public int itemLayoutId;
    public int nameViewId;
    public int imageViewId;

    /**
     * @param gridLayoutId 含GridView的布局
     * @param gridViewId   布局中GridView的id
     * @param itemLayoutId 每格的布局
     * @param nameViewId   每格中显示文字的TextView的id
     * @param imageViewId  每格中显示图标的ImageView的id
     * @param items        各格的数据
     */
    public SimpleGridView(Activity activity, int gridLayoutId, int gridViewId, int itemLayoutId
            , int nameViewId, int imageViewId, ArrayList<? extends GridItem> items) {
        super(activity);
        this.activity = activity;
        this.gridViewId = gridViewId;
        this.itemLayoutId = itemLayoutId;
        this.nameViewId = nameViewId;
        this.imageViewId = imageViewId;

        setOrientation(VERTICAL);
        // Passing this as the parent while not attaching lets the root's layout attributes resolve
        // against a LinearLayout. The view is then added on the next line with MATCH_PARENT on
        // both axes.
        rootView = LayoutInflater.from(activity).inflate(gridLayoutId, this, false);
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The id must name a GridView in that layout. Another view type fails the cast, and a
        // missing id leaves null, which fails at setAdapter.
        gridview = (GridView) rootView.findViewById(gridViewId);

        ArrayList<GridItem> gridItems = new ArrayList<GridItem>();
        if (items != null) gridItems.addAll(items);
        // createAdapter runs from this constructor, so an override runs before the subclass's own
        // field initializers. It must also return a non-null adapter, because bindIds is called on
        // the result right away.
        gridViewAdapter = createAdapter(activity, gridViewId, itemLayoutId, nameViewId, gridItems);
        // bindIds must follow createAdapter: the adapter's constructor does not keep the cell
        // layout or view ids, and getView needs them.
        gridViewAdapter.bindIds(itemLayoutId, nameViewId, imageViewId);
        gridview.setAdapter(gridViewAdapter);
        gridview.setOnItemClickListener((parent, view, position, id) -> {
            Object o = gridViewAdapter.getItem(position);
            // The instanceof check lets a custom adapter return other item types; taps on such
            // cells do nothing.
            if (o instanceof GridItem) ((GridItem) o).performClick();
        });
    }

    /**
     * 创建适配器，默认每格显示文字和图标。
     */
    public GridViewAdapter createAdapter(Activity activity, int gridViewId, int itemLayoutId, int labelId
            , ArrayList<GridItem> items) {
        GridViewAdapter adapter = new GridViewAdapter(activity, gridViewId, itemLayoutId, labelId);
        adapter.setItems(items);
        return adapter;
    }

    public GridView getGridview() {
        return gridview;
    }

    public GridViewAdapter getGridViewAdapter() {
        return gridViewAdapter;
    }

    // ------------------------------------------------------------------ 数据项

    /** 一格的数据：回调对象（带该格的业务数据）、文字、图标 */
    public static class GridItem {
        /**
         * May be null. In that case getData returns null and performClick does nothing.
         */
        public ItemCallback callback;
        public String text;
        public Drawable icon;

        public GridItem(ItemCallback callback, String text, Drawable icon) {
            this.callback = callback;
            this.text = text;
            this.icon = icon;
        }

        /** 该格的业务数据（回调对象创建时给出） */
        public Object getData() {
            return callback != null ? callback.getData() : null;
        }

        public String getText() {
            return text;
        }

        public Drawable getIcon() {
            return icon;
        }

        public void performClick() {
            // Passes the callback its own stored data, so onCallback receives whatever the
            // ItemCallback was created with.
            if (callback != null) callback.onCallback(callback.getData());
        }
    }

    public static class Item extends GridItem {
        public Item(ItemCallback callback, String text, Drawable icon) {
            super(callback, text, icon);
        }
    }

    /** 一格被点击时的回调，创建时带上该格的业务数据 */
    public static abstract class ItemCallback {
        public Object data;

        public ItemCallback(Object data) {
            this.data = data;
        }

        public Object getData() {
            return data;
        }

        public abstract void onCallback(Object data);
    }

    /**
     * Forwards onCallback to onItemClick without changing it. ItemClickListener below does the
     * same through onClick.
     */
    public static abstract class ItemClickHandler extends ItemCallback {
        public ItemClickHandler(Object data) {
            super(data);
        }

        @Override
        public void onCallback(Object data) {
            onItemClick(data);
        }

        public abstract void onItemClick(Object data);
    }

    public static abstract class ItemClickListener extends ItemCallback {
        public ItemClickListener(Object data) {
            super(data);
        }

        @Override
        public void onCallback(Object data) {
            onClick(data);
        }

        public abstract void onClick(Object data);
    }

    // ------------------------------------------------------------------ 适配器

    /** 网格适配器：每格用itemLayoutId布局，文字放在nameViewId，图标放在imageViewId */
    public static class GridViewAdapter extends BaseAdapter {
        public Activity context;
        public LayoutInflater layoutInflater;
        /**
         * Set to the same inflater as layoutInflater in the constructor; getView reads
         * layoutInflater.
         */
        public LayoutInflater inflater;
        public int gridViewId;
        public int itemResId;
        /**
         * Set together with itemResId in bindIds; getView reads itemResId.
         */
        public int itemLayoutId;
        public int nameViewId;
        public int textViewId;
        public int imageViewId;
        public ArrayList<GridItem> listData = new ArrayList<GridItem>();
        /**
         * Starts as the same list as listData, and setItems keeps the two fields pointing at one
         * list.
         */
        public ArrayList<GridItem> itemList = listData;

        /**
         * Keeps only the context, an inflater and gridViewId. The cell layout and view ids come
         * from bindIds, which must run before the first getView.
         */
        public GridViewAdapter(Activity context, int gridViewId, int itemLayoutId, int labelId) {
            this.context = context;
            this.layoutInflater = this.inflater = LayoutInflater.from(context);
            this.gridViewId = gridViewId;
        }

        public void bindIds(int itemLayoutId, int nameViewId, int imageViewId) {
            this.itemResId = this.itemLayoutId = itemLayoutId;
            this.nameViewId = this.textViewId = nameViewId;
            this.imageViewId = imageViewId;
        }

        public void setItems(ArrayList<GridItem> items) {
            // A null argument gives a fresh empty list. Otherwise the given list is held directly,
            // so changes the caller makes to it appear after notifyDataSetChanged.
            this.listData = this.itemList = items != null ? items : new ArrayList<GridItem>();
        }

        public void setListData(ArrayList<GridItem> items) {
            setItems(items);
        }

        public ArrayList<GridItem> getItems() {
            return listData;
        }

        /** 删除指定位置的一格并刷新 */
        public void removeItem(int position) {
            // A position outside 0..size-1 is ignored: nothing is removed and no refresh happens.
            if (position >= 0 && position < listData.size()) {
                listData.remove(position);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so the ids of later cells shift down by one after
            // removeItem.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused, and inflation happens only when the grid has none to
            // give.
            if (convertView == null) convertView = layoutInflater.inflate(itemResId, parent, false);
            GridItem item = listData.get(position);
            View nameView = convertView.findViewById(nameViewId);
            // If the id is missing or is not a TextView, the text is left as it was. A recycled
            // cell then keeps the previous item's text.
            if (nameView instanceof TextView) ((TextView) nameView).setText(item.getText());
            View imageView = convertView.findViewById(imageViewId);
            if (imageView instanceof ImageView)
                ((ImageView) imageView).setImageDrawable(item.getIcon());
            return convertView;
        }

        public Context getContext() {
            return context;
        }
    }

    public static class GridAdapter extends GridViewAdapter {
        public GridAdapter(Activity context, int gridViewId, int itemLayoutId, int labelId) {
            super(context, gridViewId, itemLayoutId, labelId);
        }
    }
}
