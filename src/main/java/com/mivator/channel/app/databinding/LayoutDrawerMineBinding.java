/*
 * Binds the drawer's header and list: an avatar TextView, the "mine" ListView and three bindable
 * values (user info, current subject and a click handler for the drawer). An enabled flag goes
 * through an abstract setter with no stored field here. setChannelSubject and setDrawerOpen are
 * alternate names that forward to setSubjectModel and setEnabledFlag. setMainClick keeps a
 * separate handler in a plain field, without any view update. Instances come from inflate or bind
 * on R.layout.layout_drawer_mine.
 */
package com.mivator.channel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;
import com.mivator.channel.app.data.model.ChannelSubjectModel;
import com.mivator.channel.app.data.model.UserInfoModel;
import com.mivator.channel.app.ui.activity.MainActivity;

/**
 * Binding of layout_drawer_mine: the drawer's user header (avatar, name, subject) and the "mine" list.
 */
public abstract class LayoutDrawerMineBinding extends ViewDataBinding {
    /**
     * The avatar is a TextView, so it shows text rather than an image.
     */
    @NonNull
    public final TextView avatarView;

    /**
     * The list of "mine" entries. Its adapter is set by callers, not by this binding.
     */
    @NonNull
    public final ListView lvMineList;

    /**
     * Stored by setUserInfo and returned by getUserInfo. It is null until the user is known.
     */
    @Bindable
    protected UserInfoModel mUserInfo;

    /**
     * The current subject. setSubjectModel and setChannelSubject both end up writing it.
     */
    @Bindable
    protected ChannelSubjectModel mSubjectModel;

    /**
     * The drawer's click handler, typed separately from mMainClick.
     */
    @Bindable
    protected MainActivity.MineClickHandler mHandler;

    protected LayoutDrawerMineBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView avatarView
            , ListView lvMineList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.lvMineList = lvMineList;
    }

    public abstract void setUserInfo(@Nullable UserInfoModel userInfo);

    @Nullable
    public UserInfoModel getUserInfo() {
        return mUserInfo;
    }

    public abstract void setSubjectModel(@Nullable ChannelSubjectModel subjectModel);

    @Nullable
    public ChannelSubjectModel getSubjectModel() {
        return mSubjectModel;
    }

    public abstract void setHandler(@Nullable MainActivity.MineClickHandler handler);

    @Nullable
    public MainActivity.MineClickHandler getHandler() {
        return mHandler;
    }

    /**
     * A nullable Boolean, so there are three states: true, false and unset (null).
     */
    public abstract void setEnabledFlag(@Nullable Boolean enabledFlag);

    /** The main page's click handler, passed in by activity_main; this layout's clicks go to {@link #setHandler}. */
    @Nullable
    protected MainActivity.MainClickHandler mMainClick;

    /** The same as {@link #setSubjectModel}: activity_main passes its current subject under this name. */
    public void setChannelSubject(@Nullable ChannelSubjectModel channelSubject) {
        setSubjectModel(channelSubject);
    }

    /** The same as {@link #setEnabledFlag}: whether the drawer is open. */
    public void setDrawerOpen(@Nullable Boolean drawerOpen) {
        // Passes the drawer state through unchanged. A null stays null rather than becoming false.
        setEnabledFlag(drawerOpen);
    }

    public void setMainClick(@Nullable MainActivity.MainClickHandler mainClick) {
        // Only stores the handler. Unlike the abstract setters, this triggers no binding update.
        mMainClick = mainClick;
    }

    @Nullable
    public MainActivity.MainClickHandler getMainClick() {
        return mMainClick;
    }

    @NonNull
    public static LayoutDrawerMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutDrawerMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates layout_drawer_mine via ViewDataBinding and attaches the root when attachToRoot
        // is true.
        return ViewDataBinding.<LayoutDrawerMineBinding>inflateInternal(inflater, R.layout.layout_drawer_mine, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutDrawerMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutDrawerMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Parentless inflation. The drawer container must add the root.
        return ViewDataBinding.<LayoutDrawerMineBinding>inflateInternal(inflater, R.layout.layout_drawer_mine, null, false, component);
    }

    public static LayoutDrawerMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutDrawerMineBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from layout_drawer_mine.
        return (LayoutDrawerMineBinding) bind(component, view, R.layout.layout_drawer_mine);
    }
}
