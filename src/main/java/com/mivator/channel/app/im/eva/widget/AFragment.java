/*
 * Sets up a fragment's view synchronously and then signals "data loaded" asynchronously.
 * onCreateView builds the root view, runs the initData and onViewReady hooks, then starts a worker
 * thread that installs successCallback and posts a fixed message code to handler. The handler runs
 * onDataLoaded through that callback later, on the handler's looper thread, and only if the
 * fragment is still reachable. Lifecycle and click overrides also forward each event to the
 * Sensors Data tracking helpers.
 */
package com.mivator.channel.app.im.eva.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.lang.ref.SoftReference;

/**
 * 改进了原来的 {@link Fragment}：{@link #initData()} 执行后，会通过 Handler 异步执行 {@link #onDataLoaded()}。
 */
public abstract class AFragment extends Fragment implements View.OnClickListener {

    /**
     * Created with Handler's no-argument constructor during field initialisation, so it is bound
     * to the Looper of the thread constructing the fragment, normally the main thread.
     */
    public CallbackHandler handler = new CallbackHandler(this);

    public View rootView;

    public SuccessCallback2 successCallback;

    public static class CallbackHandler extends Handler {
        /**
         * A soft reference lets the fragment be collected while a message is still queued;
         * handleMessage then finds null and does nothing.
         */
        public final SoftReference<AFragment> fragmentRef;

        public CallbackHandler(AFragment fragment){
            fragmentRef = new SoftReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AFragment sf = fragmentRef.get();
            // Only the message code sent from onCreateView triggers the callback; any other code,
            // or a collected fragment, is ignored.
            if (msg.what == 233864 && sf != null) {
                sf.successCallback.onSuccess();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = createView(inflater, container, savedInstanceState);
        initData();
        onViewReady(rootView);
        // initCallback runs off the calling thread, and the message is sent only after it returns,
        // so successCallback is assigned before handleMessage reads it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initCallback();
                handler.sendEmptyMessage(233864);
            }
        }).start();
        return rootView;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void initCallback(){
        // The default callback just forwards to onDataLoaded; a subclass can override initCallback
        // to install different behaviour.
        successCallback = new SuccessCallback2() {
            @Override
            public void onSuccess() {
                onDataLoaded();
            }
        };
    }

    public void initData() {
    }

    public void onViewReady(View view) {
    }

    public void onViewClicked(View view) {
    }

    /**
     * 数据加载完成后执行。
     */
    public void onDataLoaded() {
    }

    /**
     * Subclasses handle clicks in onViewClicked, and the click is reported to the tracking helper
     * after that handler returns.
     */
    @Override @SensorsDataInstrumented public void onClick(View v) {
        onViewClicked(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each lifecycle override calls super first and then reports the same event to
        // FragmentTrackHelper.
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

    public interface SuccessCallback2 {
        void onSuccess();
    }
}
