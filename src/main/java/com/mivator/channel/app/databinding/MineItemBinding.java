/*
 * Binds one row of the drawer's "mine" list: an icon view, a tag text and two bindable values, the
 * row's item model and the drawer click handler. A list adapter would inflate or bind a row
 * against R.layout.mine_item, then call setItem and setClickHandler for each position. The getters
 * return what was stored last.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;
import com.mivator.channel.app.ui.activity.MainActivity;
import com.mivator.channel.app.ui.activity.drawer.model.MineItemModel;

/**
 * Binding of mine_item: one entry of the drawer's "mine" list, with its icon, name and tag.
 */
public abstract class MineItemBinding extends ViewDataBinding {
    /**
     * The row icon, exposed for direct image loading outside the binding expressions.
     */
    @NonNull
    public final ImageView ivIcon;

    /**
     * The tag text next to the name. It is exposed so callers can change its visibility or style
     * directly.
     */
    @NonNull
    public final TextView tagView;

    /**
     * The model for this row. Unlike the other bindings, the field has no m prefix, and the getter
     * returns it directly.
     */
    @Bindable
    protected MineItemModel item;

    /**
     * Usually the same handler type the drawer header uses, so rows and header can share one
     * instance. It stays null until set.
     */
    @Bindable
    protected MainActivity.MineClickHandler clickHandler;

    /**
     * The two views arrive already looked up, and the remaining arguments go unchanged to
     * ViewDataBinding.
     */
    protected MineItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivIcon
            , TextView tagView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tagView = tagView;
    }

    public abstract void setItem(@Nullable MineItemModel item);

    @Nullable
    public MineItemModel getItem() {
        return item;
    }

    public abstract void setClickHandler(@Nullable MainActivity.MineClickHandler clickHandler);

    @Nullable
    public MainActivity.MineClickHandler getClickHandler() {
        return clickHandler;
    }

    @NonNull
    public static MineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates mine_item via ViewDataBinding. For list rows, attachToRoot is normally false
        // and the list adds the view itself.
        return ViewDataBinding.<MineItemBinding>inflateInternal(inflater, R.layout.mine_item, root, attachToRoot, component);
    }

    @NonNull
    public static MineItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the row's root layout params are not resolved against the
        // list.
        return ViewDataBinding.<MineItemBinding>inflateInternal(inflater, R.layout.mine_item, null, false, component);
    }

    public static MineItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects a view inflated from mine_item, such as a recycled convertView.
        return (MineItemBinding) bind(component, view, R.layout.mine_item);
    }
}
