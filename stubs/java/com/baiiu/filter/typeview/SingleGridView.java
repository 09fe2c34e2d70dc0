// Stand-in for DropDownMenu (com.github.baiiu:DropDownMenu, JitPack only, not served here): the
// single-choice GridView of a filter tab. The app calls it by the library's short member names:
// a(adapter) sets the adapter, c(listener) the item-click callback, d(list, checked) the items and
// the checked position (-1 for none).
package com.baiiu.filter.typeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.baiiu.filter.adapter.BaseBaseAdapter;
import com.baiiu.filter.interfaces.OnFilterItemClickListener;

import java.util.List;

public class SingleGridView<T> extends GridView {
    private ListAdapter mAdapter;
    private OnFilterItemClickListener<T> mOnItemClickListener;

    public SingleGridView(Context context) {
        this(context, null);
    }

    public SingleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(3);
        setSelector(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        setOnItemClickListener((parent, view, position, id) -> {
            if (mOnItemClickListener != null && mAdapter != null) {
                @SuppressWarnings("unchecked")
                T item = (T) mAdapter.getItem(position);
                mOnItemClickListener.onItemClick(position, item);
            }
        });
    }

    /** Sets the adapter (the library's adapter(..)). */
    public SingleGridView<T> a(ListAdapter adapter) {
        this.mAdapter = adapter;
        setAdapter(adapter);
        return this;
    }

    /** Sets the item-click callback (the library's onItemClick(..)). */
    public SingleGridView<T> c(OnFilterItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
        return this;
    }

    /** Hands the items to the adapter and checks the given position (the library's setList(..)). */
    @SuppressWarnings("unchecked")
    public void d(List<T> list, int checkedPosition) {
        if (mAdapter instanceof BaseBaseAdapter) {
            ((BaseBaseAdapter<T>) mAdapter).setList(list);
        }
        if (checkedPosition != -1) {
            setItemChecked(checkedPosition, true);
        }
    }
}
