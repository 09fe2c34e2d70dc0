/*
 * Binds four text values of a home notice row to its views: title, subtitle, time and content.
 * Each setter stores its value, sets its own bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the object lock. It then writes only the
 * views whose own bit, or the full-refresh bit 0x10 set by invalidateAll, is present. The subtitle
 * is shown with a colon string from resources appended.
 */
package com.mivator.channel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;

import unnamed.BindingIds;

public class ItemHomeNoticeBindingImpl extends ItemHomeNoticeBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set. Bits 0x01, 0x02, 0x04 and 0x08 belong to title, subtitle, time
     * and content, and 0x10 marks a full refresh.
     */
    public long mDirtyFlags = -1L;

    public ItemHomeNoticeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps seven view slots from the layout; the indices read in the next constructor refer to
        // this array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ItemHomeNoticeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches, which is why
        // onFieldChange only ever returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[3]
            );
        this.contentText.setTag(null);
        this.titleText.setTag(null);
        this.timeText.setTag(null);
        this.subtitleText.setTag(null);
        this.itemLayout.setTag(null);
        this.detailLayout.setTag(null);
        // Slot 6 holds an included red dot layout, bound only when the inflated layout contains
        // it.
        if (bindings[6] != null) {
            LayoutRedDotBinding.bind((View) bindings[6]);
        }
        setRootTag(root);
        // Replaces the all-ones start value with the full-refresh bit, so the first
        // executeBindings writes all four views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit, whether from a setter or from invalidateAll, counts as pending until
            // executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false and leaves the binding untouched; a known id with a
        // non-String value fails at the cast.
        boolean variableSet = true;
        if (BindingIds.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (BindingIds.subtitle == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else if (BindingIds.time == variableId) {
            setTime((java.lang.String) variable);
        }
        else if (BindingIds.content == variableId) {
            setContent((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // This bit meets the 0x11 test in executeBindings, so only titleText is rewritten for
            // a title change.
            mDirtyFlags |= 0x01L;
        }
        notifyPropertyChanged(BindingIds.title);
        super.requestRebind();
    }
    public void setSubtitle(@Nullable java.lang.String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x02L;
        }
        notifyPropertyChanged(BindingIds.subtitle);
        super.requestRebind();
    }
    public void setTime(@Nullable java.lang.String Time) {
        this.mTime = Time;
        synchronized(this) {
            mDirtyFlags |= 0x04L;
        }
        notifyPropertyChanged(BindingIds.time);
        super.requestRebind();
    }
    public void setContent(@Nullable java.lang.String Content) {
        this.mContent = Content;
        synchronized(this) {
            mDirtyFlags |= 0x08L;
        }
        notifyPropertyChanged(BindingIds.content);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setter running during the
        // update marks the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String title = mTitle;
        java.lang.String subtitle = mSubtitle;
        java.lang.String time = mTime;
        java.lang.String content = mContent;

        java.lang.String androidStringSubtitleSubtitleTextGetResourcesGetStringRStringColon2 = null;

        // Example: after only setSubtitle, dirtyFlags is 0x02 and 0x02 & 0x12 is nonzero, so the
        // text is rebuilt. A null subtitle is joined by string concatenation as the text null
        // before the colon.
        if ((dirtyFlags & 0x12L) != 0) {
                // subtitle followed by a colon
                androidStringSubtitleSubtitleTextGetResourcesGetStringRStringColon2 = (((subtitle) + (subtitleText.getResources().getString(R.string.colon))));
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.contentText.setText(content);
        }
        // Each mask pairs one variable's bit with 0x10, so a full refresh writes all four views
        // and a single setter writes one.
        if ((dirtyFlags & 0x11L) != 0) {
            this.titleText.setText(title);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.timeText.setText(time);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.subtitleText.setText(androidStringSubtitleSubtitleTextGetResourcesGetStringRStringColon2);
        }
    }
}
