/*
 * Binds a home function grid item. Only the function name reaches a view: it is written into
 * functionNameText whenever the name changes or a full refresh runs. The icon image is located by
 * id and handed to the superclass without being bound to any variable. The subtitle variable is
 * accepted but has no effect.
 */
package com.mivator.channel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;

import unnamed.BindingIds;

public class ItemHomeFunctionBindingImpl extends ItemHomeFunctionBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdArray;

    static {
        includedLayouts = null;
        viewIdArray = new SparseIntArray();
        // iv_home_function is located by its id and placed at position 2, and the superclass
        // receives it as the image view.
        viewIdArray.put(R.id.iv_home_function, 2);
    }

    public long dirtyFlags = -1;
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public ItemHomeFunctionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps three positions: the root at 0, the name text at 1 and the image at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdArray));
    }

    public ItemHomeFunctionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.functionNameText.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, so the first pass writes the name, even when it is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is the full refresh and bit 0x1 the name, so the mask 0x5 matches either
            // one.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Both ids return true, so the subtitle is reported as set even though nothing is stored.
        if (BindingIds.functionName == variableId) {
            setFunctionName((String) variable);
        } else if (BindingIds.functionSubtitle == variableId) {
            setFunctionSubtitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFunctionName(@Nullable String FunctionName) {
        this.mFunctionName = FunctionName;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.functionName);
        super.requestRebind();
    }

    // Accepted for the layout variable but not bound to any view.
    public void setFunctionSubtitle(@Nullable String FunctionSubtitle) {
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String functionName = mFunctionName;
        // For example, setFunctionName("Orders") sets 0x1, which matches 0x5, so the text is
        // replaced. A null name clears the text, because TextView treats null as empty.
        if ((dirtyFlags & 0x5L) != 0) {
            this.functionNameText.setText(functionName);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always returns false.
        return false;
    }
}
