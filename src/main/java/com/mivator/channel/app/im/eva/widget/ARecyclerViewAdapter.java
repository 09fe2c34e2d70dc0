package com.mivator.channel.app.im.eva.widget;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 列表适配器的基类：持有数据列表、列表项布局和条目点击监听器。
 * <p>
 * 子类实现 onCreateViewHolder 并在 onBindViewHolder 里先调用父方法（它为整行设置点击事件），
 * 再填充控件。每次数据变化（notifyXxx）后会回调 updateEmptyView() 和 updateEmptyState()，
 * 子类可在其中切换"无数据"时的界面。
 * <p>
 * 子类按各自习惯使用下面的字段名：items/dataList 是同一个数据列表，
 * layoutInflater/inflater 是同一个 LayoutInflater，layoutResId/itemLayoutRes/layoutId 是同一个布局。
 *
 * @param <T> 数据类型
 */
public abstract class ARecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 列表项点击监听器。
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    protected Activity context;
    protected LayoutInflater layoutInflater;
    protected LayoutInflater inflater;
    protected int layoutResId;
    protected int itemLayoutRes;
    protected int layoutId;
    protected List<T> items = new ArrayList<>();
    protected List<T> dataList = items;
    protected OnItemClickListener onItemClickListener;

    /**
     * @param context             所在的Activity
     * @param layoutResId         列表项布局
     * @param onItemClickListener 整行的点击监听器，为null时不设置
     */
    public ARecyclerViewAdapter(Activity context, int layoutResId, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.inflater = this.layoutInflater;
        this.layoutResId = layoutResId;
        this.itemLayoutRes = layoutResId;
        this.layoutId = layoutResId;
        this.onItemClickListener = onItemClickListener;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                onDataChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onDataChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onDataChanged();
            }
        });
    }

    private void onDataChanged() {
        updateEmptyView();
        updateEmptyState();
    }

    /**
     * 设置新的数据列表（不会自动刷新，调用方随后调用 notifyDataSetChanged()）。
     */
    public void setItems(List<T> items) {
        this.items = (items == null ? new ArrayList<T>() : items);
        this.dataList = this.items;
    }

    public List<T> getItems() {
        return items;
    }

    public List<T> getDataList() {
        return dataList;
    }

    @Override
    public int getItemCount() {
        List<T> l = getItems();
        return l == null ? 0 : l.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int p = holder.getAdapterPosition();
                if (p != RecyclerView.NO_POSITION)
                    onItemClickListener.onItemClick(p);
            });
        }
    }

    /**
     * 数据变化后回调，子类可在此切换列表与"无数据"界面。
     */
    public void updateEmptyView() {
    }

    /**
     * 数据变化后回调，与 updateEmptyView() 相同时机。
     */
    public void updateEmptyState() {
    }
}
