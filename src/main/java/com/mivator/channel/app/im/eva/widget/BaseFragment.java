/*
 * Base fragment that fixes the order of view creation into hook methods and supplies helpers for
 * resources, the status bar and the chat controller. onCreate calls super and then onCreateAfter.
 * onCreateView passes non-null arguments to initDataFromIntent, gets the view from the abstract
 * initViews, then runs autoStatusSize, initListeners and initOthers in that order. The hooks other
 * than initViews are empty by default, so a subclass overrides only what it needs. Lifecycle
 * overrides call super and then report the event to the Sensors Data tracking helper.
 */
package com.mivator.channel.app.im.eva.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import unnamed.ChatController;
import unnamed.ChatManager;
import unnamed.DeviceUtils;

public abstract class BaseFragment extends Fragment {
    private static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Formats a string resource with arguments through DeviceUtils, using this fragment's current
     * context.
     */
    private String i18n(int sourceId, Object... args) {
        return DeviceUtils.getFormattedString(getContext(), sourceId, args);
    }

    public String $$(int resId) {
        return getResources().getString(resId);
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public Context getHostContext() {
        return this.getContext();
    }

    public int getNotifyBarHeight(Context ctx) {
        // Looks up the platform dimension by name; getIdentifier returns 0 when no such resource
        // exists, and the method then returns 0 instead of a height.
        int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int result = 0;
        if (resourceId > 0) {
            result = ctx.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Reaches the controller through the ChatManager singleton on every call; no reference is
     * cached in the fragment.
     */
    public ChatController imc() {
        return ChatManager.getInstance().getChatController();
    }

    public RosterElementEntity localUser() {
        // Any exception from the singleton chain is logged and turned into a null return, so
        // callers must handle null.
        try {
            return ChatManager.getInstance().getChatController().getLocalUser();
        } catch (Exception e) {
            Log.w(TAG, e);
            return null;
        }
    }

    /**
     * Refreshes only the rows currently on screen instead of the whole list; null arguments are
     * logged and skipped, and exceptions are logged, not rethrown.
     */
    public void notifyVisibleDataSetChanged(LinearLayoutManager layoutManager, RecyclerView.Adapter adapter) {
        try {
            if (layoutManager != null && adapter != null) {
                int firstPositionVisible = layoutManager.findFirstVisibleItemPosition();
                int lastPositionVisible = layoutManager.findLastVisibleItemPosition();
                // Both positions are inclusive, so rows 3 to 7 visible gives 7 - 3 + 1 = 5 items
                // starting at 3.
                int changedCount = lastPositionVisible - firstPositionVisible + 1;
                // Passing a non-null payload lets the adapter receive a partial change for each
                // row instead of a plain full rebind.
                adapter.notifyItemRangeChanged(firstPositionVisible, changedCount, "any");
            } else {
                Log.w(TAG, "无效的参数：layoutManager=" + layoutManager + "， adapter=" + adapter);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }

    }

    public void onCreateAfter() {
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hook runs after super.onCreate, so a subclass sees the fragment already in its
        // created state.
        this.onCreateAfter();
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initDataFromIntent is skipped when no arguments were set, so subclasses need not check
        // for null there.
        Bundle args = this.getArguments();
        if (args != null) {
            this.initDataFromIntent(args);
        }

        // Listeners and other setup run after the view exists and after autoStatusSize, so they
        // can rely on the view returned by initViews.
        View view = this.initViews(inflater, container);
        this.autoStatusSize(view);
        this.initListeners();
        this.initOthers();
        return view;
    }

    /**
     * Not a Fragment override; it returns false unless a subclass overrides it, and nothing here
     * calls it.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    public void autoStatusSize(View view) {
    }

    public void initDataFromIntent(Bundle arguments) {
    }

    public abstract View initViews(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public void initListeners() {
    }

    public void initOthers() {
    }

    /**
     * Each of these overrides calls super first, then reports the same lifecycle event to
     * FragmentTrackHelper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
