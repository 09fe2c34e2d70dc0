/*
 * Keeps a form of eleven text inputs and one save button in two-way sync with the URL fields of an
 * X5DemoWebModel. Going from model to view, the setters and the per-field change callbacks set
 * bits in mDirtyFlags and ask for a rebind. executeBindings then takes and clears those bits,
 * re-reads only the fields they cover, re-registers each field for change notice and writes its
 * text into the matching EditText. Going from view to model, one InverseBindingListener per
 * EditText writes typed text back into the field of whichever model is current. The button
 * forwards clicks to the current SaveClickHandler. Bits 0x1 to 0x400 stand for the fields with
 * registration ids 0 to 10, 0x800 for webModel, 0x1000 for clickHandler and 0x2000 for a full
 * invalidation.
 */
package com.mivator.channel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.mivator.channel.app.ui.activity.x5.X5DemoTabUrlsSetActivity;
import com.mivator.channel.app.ui.activity.x5.X5DemoWebModel;
import com.mivator.channel.jlibrary.callback.databind.StringObservableField;

import unnamed.BindingIds;
import unnamed.ClickCallback;

/**
 * The webModel and clickHandler fields used here are inherited. Implementing
 * ClickCallback.Callback2 is what lets the save button's clicks arrive in onClick below.
 */
public class ActivityX5DemoTabUrlsSetBindingImpl extends ActivityX5DemoTabUrlsSetBinding implements ClickCallback.Callback2 {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * The root view, at index 0 of the bindings array.
     */
    @NonNull
    public final ScrollView mboundView0;
    /**
     * Built once in the constructor with id 1. It is attached to mboundView12 only in a pass where
     * bit 0x2000 is set.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    /**
     * Shows customUrl, which has registration id 0 and bit 0x1. customUrlListener writes its edits
     * back.
     */
    @NonNull
    public final EditText mboundView1;
    /**
     * Shows msgUrl, which has registration id 9 and bit 0x200. msgUrlListener writes its edits
     * back.
     */
    @NonNull
    public final EditText mboundView10;
    /**
     * Shows mineUrl, which has registration id 5 and bit 0x20. mineUrlListener writes its edits
     * back.
     */
    @NonNull
    public final EditText mboundView11;
    /**
     * The save button; its click listener is mCallback1.
     */
    @NonNull
    public final Button mboundView12;
    /**
     * Shows homeUrl, which has registration id 2 and bit 0x4.
     */
    @NonNull
    public final EditText mboundView2;
    /**
     * Shows homeMineUrl, which has registration id 10 and bit 0x400.
     */
    @NonNull
    public final EditText mboundView3;
    /**
     * Shows homeFunctionUrl, which has registration id 4 and bit 0x10.
     */
    @NonNull
    public final EditText mboundView4;
    /**
     * Shows dashBoardUrl, which has registration id 3 and bit 0x8.
     */
    @NonNull
    public final EditText mboundView5;
    /**
     * Shows dataUrl, which has registration id 1 and bit 0x2.
     */
    @NonNull
    public final EditText mboundView6;
    /**
     * Shows dataUrl2, which has registration id 6 and bit 0x40.
     */
    @NonNull
    public final EditText mboundView7;
    /**
     * Shows dataUrl3, which has registration id 7 and bit 0x80.
     */
    @NonNull
    public final EditText mboundView8;
    /**
     * Shows dataUrl4, which has registration id 8 and bit 0x100.
     */
    @NonNull
    public final EditText mboundView9;
    // 输入框文本改变时回写到模型
    public InverseBindingListener customUrlListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The model is looked up through the outer instance at every change. Because of that,
            // swapping webModel later needs no new listener.
            String textString = TextViewBindingAdapter.getTextString(mboundView1);
            X5DemoWebModel webModel = ActivityX5DemoTabUrlsSetBindingImpl.this.webModel;
            // If there is no model, or the model has no customUrl field, the typed text is dropped
            // and the model stays as it was.
            if ((webModel != null )) {
                // 接收到改变时，改变绑定的内容
                StringObservableField customUrl = webModel.getCustomUrl();
                if ((customUrl != null)) {
                    // Setting the field notifies its observers, which reaches onFieldChange case
                    // 0. That sets bit 0x1 and schedules a pass, and in that pass setText finds
                    // the same text already shown.
                    customUrl.set(textString);
                }
            }
        }
    };

    /**
     * Follows the customUrlListener pattern for mboundView10 and msgUrl. The write comes back as
     * bit 0x200.
     */
    public InverseBindingListener msgUrlListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(mboundView10);
            X5DemoWebModel webModel = ActivityX5DemoTabUrlsSetBindingImpl.this.webModel;
            if(webModel != null){
                StringObservableField msgUrl = webModel.getMsgUrl();
                if(msgUrl != null ){
                    msgUrl.set(textString);
                }
            }
        }
    };

    /**
     * Follows the same pattern for mboundView11 and mineUrl, coming back as bit 0x20.
     */
    public InverseBindingListener mineUrlListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(mboundView11);
            X5DemoWebModel webModel = ActivityX5DemoTabUrlsSetBindingImpl.this.webModel;
            if(webModel != null){
                StringObservableField mineUrl = webModel.getMineUrl();
                if(mineUrl != null ){
                    mineUrl.set(textString);
                }
            }
        }
    };

    /**
     * Follows the same pattern for mboundView2 and homeUrl, coming back as bit 0x4.
     */
    public InverseBindingListener homeUrlListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(mboundView2);
            X5DemoWebModel webModel = ActivityX5DemoTabUrlsSetBindingImpl.this.webModel;
            if(webModel != null){
                StringObservableField homeUrl = webModel.getHomeUrl();
                if(homeUrl != null ){
                    homeUrl.set(textString);
                }
            }
        }
    };

    /**
     * Follows the same pattern for mboundView3 and homeMineUrl, coming back as bit 0x400.
     */
    public InverseBindingListener homeMineUrlListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(mboundView3);
            X5DemoWebModel webModel = ActivityX5DemoTabUrlsSetBindingImpl.this.webModel;
            if(webModel != null){
                StringObservableField homeMineUrl = webModel.getHomeMineUrl();
                if(homeMineUrl != null ){
                    homeMineUrl.set(textString);
                }
            }
        }
    };

    /**
     * Follows the same pattern for mboundView4 and homeFunctionUrl, coming back as bit 0x10.
     */
    public InverseBindingListener homeFunctionUrlListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(mboundView4);
            X5DemoWebModel webModel = ActivityX5DemoTabUrlsSetBindingImpl.this.webModel;
            if(webModel != null){
                StringObservableField homeFunctionUrl = webModel.getHomeFunctionUrl();
                if(homeFunctionUrl != null ){
                    homeFunctionUrl.set(textString);
                }
            }
        }
    };

    /**
     * Follows the same pattern for mboundView5 and dashBoardUrl, coming back as bit 0x8.
     */
    public InverseBindingListener dashBoardUrlListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(mboundView5);
            X5DemoWebModel webModel = ActivityX5DemoTabUrlsSetBindingImpl.this.webModel;
            if(webModel != null){
                StringObservableField dashBoardUrl = webModel.getDashBoardUrl();
                if(dashBoardUrl != null ){
                    dashBoardUrl.set(textString);
                }
            }
        }
    };

    /**
     * Follows the same pattern for mboundView6 and dataUrl, coming back as bit 0x2.
     */
    public InverseBindingListener dataUrlListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(mboundView6);
            X5DemoWebModel webModel = ActivityX5DemoTabUrlsSetBindingImpl.this.webModel;
            if(webModel != null){
                StringObservableField dataUrl = webModel.getDataUrl();
                if(dataUrl != null ){
                    dataUrl.set(textString);
                }
            }
        }
    };

    /**
     * Follows the same pattern for mboundView7 and dataUrl2, coming back as bit 0x40.
     */
    public InverseBindingListener dataUrl2Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(mboundView7);
            X5DemoWebModel webModel = ActivityX5DemoTabUrlsSetBindingImpl.this.webModel;
            if(webModel != null){
                StringObservableField dataUrl2 = webModel.getDataUrl2();
                if(dataUrl2 != null ){
                    dataUrl2.set(textString);
                }
            }
        }
    };

    /**
     * Follows the same pattern for mboundView8 and dataUrl3, coming back as bit 0x80.
     */
    public InverseBindingListener dataUrl3Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(mboundView8);
            X5DemoWebModel webModel = ActivityX5DemoTabUrlsSetBindingImpl.this.webModel;
            if(webModel != null){
                StringObservableField dataUrl3 = webModel.getDataUrl3();
                if(dataUrl3 != null ){
                    dataUrl3.set(textString);
                }
            }
        }
    };

    /**
     * Follows the same pattern for mboundView9 and dataUrl4, coming back as bit 0x100.
     */
    public InverseBindingListener dataUrl4Listener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(mboundView9);
            X5DemoWebModel webModel = ActivityX5DemoTabUrlsSetBindingImpl.this.webModel;
            if(webModel != null){
                StringObservableField dataUrl4 = webModel.getDataUrl4();
                if(dataUrl4 != null ){
                    dataUrl4.set(textString);
                }
            }
        }
    };

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2000
     * before any pass runs. A value of zero means nothing is pending. Every read and write of it
     * holds the lock on this.
     */
    public long mDirtyFlags = -1L;
    /**
     * 静态语句块
     */
    static {
        // No included layouts and no id-only views are passed to mapBindings.
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * 构造
     */
    public ActivityX5DemoTabUrlsSetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the number of views collected into the bindings array, at indices 0 to 12, which
        // the other constructor casts in order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    public ActivityX5DemoTabUrlsSetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observable field slots. It must match registration ids 0 to 10 in
        // executeBindings and the cases in onFieldChange.
        super(bindingComponent, root, 11);
        mboundView0 = ((ScrollView) bindings[0]);
        // Each view's tag is cleared once mapBindings has used it to place the view in bindings.
        mboundView0.setTag(null);
        mboundView1 = ((EditText) bindings[1]);
        mboundView1.setTag(null);
        mboundView10 = ((EditText) bindings[10]);
        mboundView10.setTag(null);
        mboundView11 = ((EditText) bindings[11]);
        mboundView11.setTag(null);
        mboundView12 = ((Button) bindings[12]);
        mboundView12.setTag(null);
        mboundView2 = ((EditText) bindings[2]);
        mboundView2.setTag(null);
        mboundView3 = ((EditText) bindings[3]);
        mboundView3.setTag(null);
        mboundView4 = ((EditText) bindings[4]);
        mboundView4.setTag(null);
        mboundView5 = ((EditText) bindings[5]);
        mboundView5.setTag(null);
        mboundView6 = ((EditText) bindings[6]);
        mboundView6.setTag(null);
        mboundView7 = ((EditText) bindings[7]);
        mboundView7.setTag(null);
        mboundView8 = ((EditText) bindings[8]);
        mboundView8.setTag(null);
        mboundView9 = ((EditText) bindings[9]);
        mboundView9.setTag(null);
        // Stores this binding on the root view, so it can later be looked up from that view.
        setRootTag(root);
        // Created before invalidateAll so that the first pass has a listener to attach. The id 1
        // reaches onClick as sourceId, which onClick ignores.
        mCallback1 = new ClickCallback(this, 1);
        // Sets only 0x2000, which is part of every mask in executeBindings. The first pass
        // therefore reads all eleven fields, registers them and attaches all listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Takes the same lock as every writer, so a bit set on another thread is seen.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes by BindingIds id. A value of the wrong type throws from the cast, and null passes the
     * cast and clears the variable. An unknown id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingIds.webModel == variableId) {
            setWebModel((X5DemoWebModel) variable);
        } else if (BindingIds.clickHandler == variableId) {
            setClickHandler((X5DemoTabUrlsSetActivity.SaveClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setWebModel(@Nullable X5DemoWebModel webModel) {
        this.webModel = webModel;
        synchronized (this) {
            // Bit 0x800 is in every per-field mask, from 0x2801 to 0x2c00. The next pass therefore
            // re-reads all eleven fields of the new model and moves each registration to them.
            // With a null model, every EditText is given null text.
            mDirtyFlags |= 0x800L;
        }
        // Lets observers of this binding hear that the webModel variable changed.
        notifyPropertyChanged(BindingIds.webModel);
        // Schedules a pass rather than running one now, so several setter calls can share one
        // executeBindings.
        super.requestRebind();
    }


    @Override
    public void setClickHandler(@Nullable X5DemoTabUrlsSetActivity.SaveClickHandler handler) {
        this.clickHandler = handler;
        synchronized (this) {
            // Bit 0x1000 is outside 0x2fff and outside every view mask, so a pass updates no view
            // for it. onClick reads clickHandler itself at each click.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BindingIds.clickHandler);
        super.requestRebind();
    }

    // 可观察字段改变时标记对应的脏位
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration. Cases 0 to 10 map to bits 0x1 to
        // 0x400 in order, for example 9 to msgUrl and 0x200. Any other id returns false, so no
        // rebind follows.
        switch (localFieldId) {
            case 0:
                return onCustomUrlChanged((StringObservableField) object, fieldId);
            case 1:
                return onDataUrlChanged((StringObservableField) object, fieldId);
            case 2:
                return onHomeUrlChanged((StringObservableField) object, fieldId);
            case 3:
                return onDashBoardUrlChanged((StringObservableField) object, fieldId);
            case 4:
                return onHomeFunctionUrlChanged((StringObservableField) object, fieldId);
            case 5:
                return onMineUrlChanged((StringObservableField) object, fieldId);
            case 6:
                return onDataUrl2Changed((StringObservableField) object, fieldId);
            case 7:
                return onDataUrl3Changed((StringObservableField) object, fieldId);
            case 8:
                return onDataUrl4Changed((StringObservableField) object, fieldId);
            case 9:
                return onMsgUrlChanged((StringObservableField) object, fieldId);
            case 10:
                return onHomeMineUrlChanged((StringObservableField) object, fieldId);
        }
        return false;
    }

    public final boolean onCustomUrlChanged(StringObservableField observableField, int fieldId) {
        // Only whole-object notices, with BindingIds._all, mark the field; any other property id
        // returns false. Returning true tells the base class to schedule a pass.
        if (fieldId != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    public final boolean onDataUrlChanged(StringObservableField observableField, int fieldId) {
        // Registration 1 maps to bit 0x2 and mask 0x2802, which refreshes mboundView6.
        if (fieldId != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    public final boolean onHomeUrlChanged(StringObservableField observableField, int fieldId) {
        // Registration 2 maps to bit 0x4 and mask 0x2804, which refreshes mboundView2.
        if (fieldId != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    public final boolean onDashBoardUrlChanged(StringObservableField observableField, int fieldId) {
        // Registration 3 maps to bit 0x8 and mask 0x2808, which refreshes mboundView5.
        if (fieldId != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    public final boolean onHomeFunctionUrlChanged(StringObservableField stringObservableField, int fieldId) {
        // Registration 4 maps to bit 0x10 and mask 0x2810, which refreshes mboundView4.
        if (fieldId != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }

    public final boolean onMineUrlChanged(StringObservableField stringObservableField, int fieldId) {
        // Registration 5 maps to bit 0x20 and mask 0x2820, which refreshes mboundView11.
        if (fieldId != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }


    public final boolean onDataUrl2Changed(StringObservableField stringObservableField, int fieldId) {
        // Registration 6 maps to bit 0x40 and mask 0x2840, which refreshes mboundView7.
        if (fieldId != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        return true;
    }

    public final boolean onDataUrl3Changed(StringObservableField dataUrl3, int fieldId) {
        // Registration 7 maps to bit 0x80 and mask 0x2880, which refreshes mboundView8.
        if (fieldId != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        return true;
    }

    public final boolean onDataUrl4Changed(StringObservableField dataUrl4, int fieldId) {
        // Registration 8 maps to bit 0x100 and mask 0x2900, which refreshes mboundView9.
        if (fieldId != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        return true;
    }

    public final boolean onMsgUrlChanged(StringObservableField msgUrl, int fieldId) {
        // Registration 9 maps to bit 0x200 and mask 0x2a00, which refreshes mboundView10.
        if (fieldId != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        return true;
    }

    public final boolean onHomeMineUrlChanged(StringObservableField homeMineUrl, int fieldId) {
        // Registration 10 maps to bit 0x400 and mask 0x2c00, which refreshes mboundView3.
        if (fieldId != BindingIds._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them under the lock. A change that arrives during this pass
        // sets a new bit and causes another pass, so it is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each text stays null when the model or its field is null, and setText then receives that
        // null.
        StringObservableField customUrl = null;
        String dayAttentionUrlCustomUrl = null;
        StringObservableField dataUrl = null;
        String dayAttentionUrlDataUrl = null;
        StringObservableField homeUrl = null;
        String dayAttentionUrlHomeUrl = null;
        StringObservableField dashBoardUrl = null;
        String dayAttentionUrlDashBoardUrl = null;
        StringObservableField homeFunctionUrl = null;
        String dayAttentionUrlHomeFunctionUrl = null;
        StringObservableField mineUrl = null;
        String dayAttentionUrlMineUrl = null;
        StringObservableField dataUrl2 = null;
        String dayAttentionUrlDataUrl2 = null;
        StringObservableField dataUrl3 = null;
        String dayAttentionUrlDataUrl3 = null;
        StringObservableField dataUrl4 = null;
        String dayAttentionUrlDataUrl4 = null;
        StringObservableField msgUrl = null;
        String dayAttentionUrlMsgUrl = null;
        StringObservableField homeMineUrl = null;
        String dayAttentionUrlHomeMineUrl = null;
        // Read once, so all eleven reads in this pass use the same model even if setWebModel runs
        // meanwhile.
        X5DemoWebModel webModel = this.webModel;
        // The mask 0x2fff covers bits 0x1 to 0x800 and 0x2000, but not 0x1000. For example, flags
        // of 0x1000 give 0x1000 & 0x2fff = 0, so a pass that only follows a new click handler
        // reads nothing.
        if ((dirtyFlags & 0x2fff) != 0) {
            // 绑定数据判断某网址值是否改变-----------------------------------------------------------------------------------------
            if ((dirtyFlags & 0x2801) != 0) {
                // read webModel.customUrl.get()
                if ((webModel != null)) {
                    // 取得webModel的网址
                    customUrl = webModel.getCustomUrl();
                }
                // 对网址绑定的数据源成员判断是否改变
                updateRegistration(0, customUrl);
                // With a null field, the updateRegistration call above leaves slot 0 with nothing
                // to observe.
                if (customUrl != null) {
                    // read webModel.customUrl.get()
                    dayAttentionUrlCustomUrl = customUrl.get();
                }
            }
            // Example: typing in mboundView6 ends in bit 0x2. Since 0x2 & 0x2802 is nonzero while
            // the other field masks give zero, only this block and its setText run.
            if ((dirtyFlags & 0x2802) != 0) {
                // read webModel.dataUrl.get()
                if (webModel != null) {
                    dataUrl = webModel.getDataUrl();
                }
                // This slot number must match case 1 in onFieldChange and the bit set by
                // onDataUrlChanged. Otherwise a change would refresh the wrong view.
                updateRegistration(1, dataUrl);
                if (dataUrl != null) {
                    // read webModel.dataUrl.get()
                    dayAttentionUrlDataUrl = dataUrl.get();
                }
            }
            // This block runs for bit 0x4, 0x800 or 0x2000, and it feeds mboundView2.
            if ((dirtyFlags & 0x2804) != 0) {
                // read webModel.homeUrl.get()
                if (webModel != null) {
                    homeUrl = webModel.getHomeUrl();
                }
                updateRegistration(2, homeUrl);
                if (homeUrl != null) {
                    // read webModel.homeUrl.get()
                    dayAttentionUrlHomeUrl = homeUrl.get();
                }
            }
            // This block runs for bit 0x8, 0x800 or 0x2000, and it feeds mboundView5.
            if ((dirtyFlags & 0x2808) != 0) {
                // read webModel.dashBoardUrl.get()
                if (webModel != null) {
                    dashBoardUrl = webModel.getDashBoardUrl();
                }
                updateRegistration(3, dashBoardUrl);
                if (dashBoardUrl != null) {
                    // read webModel.dashBoardUrl.get()
                    dayAttentionUrlDashBoardUrl = dashBoardUrl.get();
                }
            }
            // This block runs for bit 0x10, 0x800 or 0x2000, and it feeds mboundView4.
            if ((dirtyFlags & 0x2810) != 0) {
                // read webModel.homeFunctionUrl.get()
                if (webModel != null) {
                    homeFunctionUrl = webModel.getHomeFunctionUrl();
                }
                updateRegistration(4, homeFunctionUrl);
                if (homeFunctionUrl != null) {
                    // read webModel.homeFunctionUrl.get()
                    dayAttentionUrlHomeFunctionUrl = homeFunctionUrl.get();
                }
            }
            // This block runs for bit 0x20, 0x800 or 0x2000, and it feeds mboundView11.
            if ((dirtyFlags & 0x2820) != 0)
            {
                if ((webModel != null)) {
                    mineUrl = webModel.getMineUrl();
                }
                updateRegistration(5, mineUrl);
                if (mineUrl != null) {
                    // read webModel.mineUrl.get()
                    dayAttentionUrlMineUrl = mineUrl.get();
                }
            }
            // This block runs for bit 0x40, 0x800 or 0x2000, and it feeds mboundView7.
            if ((dirtyFlags & 0x2840) != 0) {
                // read webModel.dataUrl2.get()
                if (webModel != null) {
                    dataUrl2 = webModel.getDataUrl2();
                }
                updateRegistration(6, dataUrl2);
                if (dataUrl2 != null) {
                    // read webModel.dataUrl2.get()
                    dayAttentionUrlDataUrl2 = dataUrl2.get();
                }
            }
            // This block runs for bit 0x80, 0x800 or 0x2000, and it feeds mboundView8.
            if ((dirtyFlags & 0x2880) != 0) {
                // read webModel.dataUrl3.get()
                if (webModel != null) {
                    dataUrl3 = webModel.getDataUrl3();
                }
                updateRegistration(7, dataUrl3);
                if (dataUrl3 != null) {
                    // read webModel.dataUrl3.get()
                    dayAttentionUrlDataUrl3 = dataUrl3.get();
                }
            }
            // This block runs for bit 0x100, 0x800 or 0x2000, and it feeds mboundView9.
            if ((dirtyFlags & 0x2900) != 0) {
                // read webModel.dataUrl4.get()
                if (webModel != null) {
                    dataUrl4 = webModel.getDataUrl4();
                }
                updateRegistration(8, dataUrl4);
                if (dataUrl4 != null) {
                    // read webModel.dataUrl4.get()
                    dayAttentionUrlDataUrl4 = dataUrl4.get();
                }
            }
            // This block runs for bit 0x200, 0x800 or 0x2000, and it feeds mboundView10.
            if ((dirtyFlags & 0x2a00) != 0) {
                // read webModel.msgUrl.get()
                if (webModel != null) {
                    msgUrl = webModel.getMsgUrl();
                }
                updateRegistration(9, msgUrl);
                if (msgUrl != null) {
                    // read webModel.msgUrl.get()
                    dayAttentionUrlMsgUrl = msgUrl.get();
                }
            }
            // This block runs for bit 0x400, 0x800 or 0x2000, and it feeds mboundView3.
            if ((dirtyFlags & 0x2c00) != 0) {
                // read webModel.homeMineUrl.get()
                if (webModel != null) {
                    homeMineUrl = webModel.getHomeMineUrl();
                }
                updateRegistration(10, homeMineUrl);
                if (homeMineUrl != null) {
                    // read webModel.homeMineUrl.get()
                    dayAttentionUrlHomeMineUrl = homeMineUrl.get();
                }
            }
        }
        // Uses the same mask as the read block above, so the text local is always filled in
        // whenever it is written to the view.
        if ((dirtyFlags & 0x2801) != 0) {
            // 将网址数据显示到输入栏
            TextViewBindingAdapter.setText(this.mboundView1, dayAttentionUrlCustomUrl);
        }
        // 绑定输入栏的改变的监听模式-----------------------------------------------------------------------------------------
        if ((dirtyFlags & 0x2000) != 0) {
            // 输入框文本改变时回写到模型
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, customUrlListener);
            // Watchers are attached only in a pass with bit 0x2000, that is, after invalidateAll.
            // A new webModel needs no reattachment, because each listener looks up the model when
            // a change happens.
            TextViewBindingAdapter.setTextWatcher(this.mboundView10, null, null, null, msgUrlListener);
            TextViewBindingAdapter.setTextWatcher(this.mboundView11, null, null, null, mineUrlListener);
            // The save button is wired in the same full pass as the watchers.
            this.mboundView12.setOnClickListener(mCallback1);
            // 修改输入框文本的绑定----------------------------------------------------------------------------------------------------------
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, homeUrlListener);
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, null, null, null, homeMineUrlListener);
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, null, null, null, homeFunctionUrlListener);
            TextViewBindingAdapter.setTextWatcher(this.mboundView5, null, null, null, dashBoardUrlListener);
            TextViewBindingAdapter.setTextWatcher(this.mboundView6, null, null, null, dataUrlListener);
            TextViewBindingAdapter.setTextWatcher(this.mboundView7, null, null, null, dataUrl2Listener);
            TextViewBindingAdapter.setTextWatcher(this.mboundView8, null, null, null, dataUrl3Listener);
            TextViewBindingAdapter.setTextWatcher(this.mboundView9, null, null, null, dataUrl4Listener);
        }
        // 将改变的内容显示在界面控件上-----------------------------------------------------------------------------------------
        if ((dirtyFlags & 0x2a00) != 0) {
            // The adapter compares the new text with what is shown and returns early when they
            // match, treating null as empty. This breaks the loop in which typed text goes to the
            // listener, then to the field, then to onFieldChange and back to setText.
            TextViewBindingAdapter.setText(this.mboundView10, dayAttentionUrlMsgUrl);
        }
        if ((dirtyFlags & 0x2820) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, dayAttentionUrlMineUrl);
        }
        if ((dirtyFlags & 0x2804) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, dayAttentionUrlHomeUrl);
        }
        if ((dirtyFlags & 0x2c00) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, dayAttentionUrlHomeMineUrl);
        }
        if ((dirtyFlags & 0x2810) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, dayAttentionUrlHomeFunctionUrl);
        }
        if ((dirtyFlags & 0x2808) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, dayAttentionUrlDashBoardUrl);
        }
        if ((dirtyFlags & 0x2802) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, dayAttentionUrlDataUrl);
        }
        if ((dirtyFlags & 0x2840) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, dayAttentionUrlDataUrl2);
        }
        if ((dirtyFlags & 0x2880) != 0) {
            TextViewBindingAdapter.setText(this.mboundView8, dayAttentionUrlDataUrl3);
        }
        if ((dirtyFlags & 0x2900) != 0) {
            TextViewBindingAdapter.setText(this.mboundView9, dayAttentionUrlDataUrl4);
        }
    }

    /**
     * Replaces any pending bits instead of adding to them. Nothing is lost, because 0x2000 is in
     * every mask and redoes all reads, text and listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2000;
        }
        // Schedules the pass; nothing is refreshed until executeBindings runs.
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Read at click time, so a handler set after binding is used without any pass. A null
        // handler makes the click do nothing.
        X5DemoTabUrlsSetActivity.SaveClickHandler clickHandler = this.clickHandler;
        if ((clickHandler != null)) {
            // Both sourceId and view are unused, so every click delivered through mCallback1 ends
            // in saveUrls.
            clickHandler.saveUrls();
        }
    }

}
