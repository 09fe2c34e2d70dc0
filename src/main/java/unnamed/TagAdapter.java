/*
 * Supplies tag data and views to a flow layout, and passes change notices to a single listener,
 * the last one set.
 */
package unnamed;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 标签流布局(TagFlowLayout)的数据适配器：每条数据由 {@link #getView} 生成一个标签视图，
 * 数据改变后调用 {@link #notifyDataChanged()} 让布局重建标签。
 */
public abstract class TagAdapter<T> {
    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        // The caller's list is kept, not copied, so edits to it show up once notifyDataChanged is
        // called.
        mTagDatas = datas;
    }

    public TagAdapter(T[] datas) {
        // The array is copied into a new ArrayList, so later changes to the array are not seen.
        mTagDatas = new ArrayList<T>(Arrays.asList(datas));
    }

    public interface OnDataChangedListener {
        void onChanged();
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
