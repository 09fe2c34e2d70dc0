/*
 * Wraps one bottom-tab view: an icon, a text label, a middle frame and an included red-dot layout.
 * The tab text is kept as a bindable field with a getter. The icon is set through an abstract
 * setter that has no stored counterpart here. Callers inflate or bind against
 * R.layout.item_tab_main, then call setTabText and setTabIcon. The red dot is reached through
 * topRedDot, a nested LayoutRedDotBinding, rather than through a plain view.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;

/**
 * Binding of item_tab_main: one bottom tab, its icon, text and red dot.
 */
public abstract class ItemTabMainBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivHomeMenu;

    @NonNull
    public final FrameLayout middleVirtual;

    /**
     * An included layout exposed as its own binding. Call topRedDot.getRoot() to show or hide the
     * dot.
     */
    @NonNull
    public final LayoutRedDotBinding topRedDot;

    @NonNull
    public final TextView tabTextView;

    /**
     * Stored by setTabText and returned by getTabText. It is null before the first set.
     */
    @Bindable
    protected String mTabText;

    /**
     * The nested red-dot binding is passed in ready-made alongside the plain views. The caller
     * owns none of them, and each stays fixed for the life of this binding.
     */
    protected ItemTabMainBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivHomeMenu
            , FrameLayout middleVirtual
            , LayoutRedDotBinding topRedDot
            , TextView tabTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivHomeMenu = ivHomeMenu;
        this.middleVirtual = middleVirtual;
        this.topRedDot = topRedDot;
        this.tabTextView = tabTextView;
    }

    public abstract void setTabText(@Nullable String tabText);

    @Nullable
    public String getTabText() {
        return mTabText;
    }

    /**
     * Accepts the icon as a string. No field or getter keeps it in this class, so it cannot be
     * read back from here.
     */
    public abstract void setTabIcon(@Nullable String tabIcon);

    @NonNull
    public static ItemTabMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTabMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_tab_main via ViewDataBinding. If attachToRoot is true, the tab is added to
        // root at once.
        return ViewDataBinding.<ItemTabMainBinding>inflateInternal(inflater, R.layout.item_tab_main, root, attachToRoot, component);
    }

    @NonNull
    public static ItemTabMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemTabMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached. Adding the root to a tab container is left to the caller.
        return ViewDataBinding.<ItemTabMainBinding>inflateInternal(inflater, R.layout.item_tab_main, null, false, component);
    }

    public static ItemTabMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemTabMainBinding bind(@NonNull View view, @Nullable Object component) {
        // Casting assumes the view came from item_tab_main.
        return (ItemTabMainBinding) bind(component, view, R.layout.item_tab_main);
    }
}
