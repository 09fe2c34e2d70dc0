/*
 * Data binding for one row of the "mine" list: it shows the item's name, tag text and tag
 * visibility, and sends row clicks, with the current item, to the click handler. Setters OR bits
 * into mDirtyFlags (item 0x1, handler 0x2, full refresh 0x4), and executeBindings applies only the
 * masked parts. Nothing is observed, so a change made inside an item shows only after setItem or
 * invalidateAll is called again.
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
import unnamed.ClickCallback;

public class MineItemBindingImpl extends MineItemBinding implements ClickCallback.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The icon view has no expression, so it is located by id at index 3.
        sViewsWithIds.put(R.id.iv_icon, 3);
    }
    /**
     * The root row, at index 0, receives the click listener.
     */
    @NonNull
    public final LinearLayout itemLayout;
    /**
     * The name text view, at index 1.
     */
    @NonNull
    public final TextView mboundView1;
    @Nullable
    public final View.OnClickListener mCallback8;
    public long mDirtyFlags = -1L;
    public MineItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public MineItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields: the item's own properties are read but never watched.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.itemLayout = (android.widget.LinearLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.tagView.setTag(null);
        setRootTag(root);
        // Id 1 is the only source, so handleClick does not switch on it.
        this.mCallback8 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4L is flag 2, which is in both the 0x5 and 0x4 masks, so a full refresh binds the
            // text and attaches the listener.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The model id goes to setItem and the handler id goes to setClickHandler; any other id
        // returns false.
        if (BindingIds.model == variableId) {
            setItem((com.mivator.channel.app.ui.activity.drawer.model.MineItemModel) variable);
        }
        else if (BindingIds.handler == variableId) {
            setClickHandler((com.mivator.channel.app.ui.activity.MainActivity.MineClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.mivator.channel.app.ui.activity.drawer.model.MineItemModel Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable com.mivator.channel.app.ui.activity.MainActivity.MineClickHandler ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // 0x2 is in no mask, because the handler is read only when a click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.handler);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, since no observable was ever registered.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mivator.channel.app.ui.activity.drawer.model.MineItemModel item = this.item;

        java.lang.String itemTagText = null;
        java.lang.String itemName = null;
        // With a null item the texts are null and visibility stays 0, the value of View.VISIBLE,
        // so the tag view shows with no text.
        int itemVisible = 0;

        // 0x5 is item (0x1) plus full refresh (0x4).
        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.tagText
                    itemTagText = item.getTagText();
                    // read item.name
                    itemName = item.getName();
                    // read item.visible()
                    itemVisible = item.visible();
                }


        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.itemLayout.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemName);
            // The value from visible() goes straight to setVisibility, so it must be one of the
            // View visibility constants.
            this.tagView.setVisibility(itemVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagView, itemTagText);
        }
    }
    /**
     * The item is read when the click happens and is passed even if null; with no handler the
     * click does nothing.
     */
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // item
        com.mivator.channel.app.ui.activity.drawer.model.MineItemModel item = this.item;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        com.mivator.channel.app.ui.activity.MainActivity.MineClickHandler clickHandler = this.clickHandler;



        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {



            clickHandler.onMineItemClick(item);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
