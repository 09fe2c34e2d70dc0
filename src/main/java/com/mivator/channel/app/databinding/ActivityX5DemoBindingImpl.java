/*
 * Binds the X5 web demo layout, which holds three floating buttons, a container with an included
 * binding, and a web view. The constructor maps seven views, creates one numbered click listener
 * per button and forces a full bind that attaches those listeners. A tap calls
 * _internalCallbackOnClick with that number, which reads the current click handler at that moment
 * and calls the matching action. The web model variable is accepted but drives nothing here.
 */
package com.mivator.channel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivator.channel.app.R;
import com.mivator.channel.app.ui.activity.x5.X5DemoWebModel;
import com.mivator.channel.app.ui.activity.x5.X5WebDemoActivity;

import unnamed.BindingIds;

public class ActivityX5DemoBindingImpl extends ActivityX5DemoBinding implements unnamed.ClickCallback.Callback2 {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The included layout sits inside the container view at slot 1, and its binding fills slot
        // 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"include_wb_test"},
            new int[] {5},
            new int[] {R.layout.include_wb_test});
        // Only the web view is mapped by id, to slot 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wb_x5_demo, 6);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fabOne;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fabTwo;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fabThree;
    // listeners
    public final android.view.View.OnClickListener listenerTwo;
    public final android.view.View.OnClickListener listenerThree;
    public final android.view.View.OnClickListener listenerOne;

    public ActivityX5DemoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ActivityX5DemoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single local observable id, used for the included binding in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (com.mivator.channel.app.databinding.IncludeWbTestBinding) bindings[5]
            , (com.mivator.channel.app.widget.jsBridge.BridgeWebView) bindings[6]
            );
        this.containerLayout.setTag(null);
        // Links the included binding as a child, so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.includeWbTest);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The buttons at slots 2, 3 and 4 later receive listenerOne, listenerTwo and listenerThree
        // respectively in executeBindings.
        this.fabOne = (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2];
        this.fabOne.setTag(null);
        this.fabTwo = (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3];
        this.fabTwo.setTag(null);
        this.fabThree = (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4];
        this.fabThree.setTag(null);
        setRootTag(root);

        // The id given to each ClickCallback picks the case in _internalCallbackOnClick: 1
        // toggleUrlBar, 2 pressBack, 3 callH5.
        this.listenerTwo = new unnamed.ClickCallback(this, 2);
        this.listenerThree = new unnamed.ClickCallback(this, 3);
        this.listenerOne = new unnamed.ClickCallback(this, 1);
        // set bindings, including pending rebinds
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flags are set to the full-refresh bit alone, replacing the all-ones start value,
            // so the next pass attaches the listeners.
            mDirtyFlags = 0x8L;
        }
        // The included binding is also invalidated, so it recomputes all of its own expressions on
        // the next pass.
        includeWbTest.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending for this binding.
        if (includeWbTest.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The model id goes to setWebModel, which ignores it, and clickHandler goes to
        // setClickHandler. Any other id returns false, and a value of the wrong type throws
        // ClassCastException.
        if (BindingIds.model == variableId) {
            setWebModel((X5DemoWebModel) variable);
        } else {
            if (BindingIds.clickHandler != variableId) {
                return false;
            }
            setClickHandler((X5WebDemoActivity.DemoActClick) variable);
        }
        return true;
    }

    @Override
    public void setClickHandler(@Nullable X5WebDemoActivity.DemoActClick ClickHandler) {
        this.mClickHandler = ClickHandler;
        // Taps reach the new handler because the callbacks read mClickHandler when they fire, not
        // when listeners are bound.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.clickHandler);
        super.requestRebind();
    }

    @Override
    public void setWebModel(@Nullable X5DemoWebModel WebModel) {
        // the layout has no expression that uses the web model
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the included binding. Returning true makes the base class request a
        // rebind, and every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeWbTest(((com.mivator.channel.app.databinding.IncludeWbTestBinding) object), fieldId);
        }
        return false;
    }
    public final boolean onChangeIncludeWbTest(com.mivator.channel.app.databinding.IncludeWbTestBinding IncludeWbTest, int fieldId) {
        // Only a whole-object change (_all) marks the included binding's bit 0x1; other field ids
        // are ignored.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner, so anything it observes follows this
        // screen.
        includeWbTest.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under one lock, so bits set during this pass
            // survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full refresh (0x8), which the constructor's
        // invalidateAll guarantees for the first pass; they are the same objects each time.
        if ((dirtyFlags & 0x8L) != 0) {

            this.fabOne.setOnClickListener(this.listenerOne);
            this.fabTwo.setOnClickListener(this.listenerTwo);
            this.fabThree.setOnClickListener(this.listenerThree);
        }
        // Runs the included binding's pending work once this binding's own updates are done.
        executeBindingsOn(includeWbTest);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler
        com.mivator.channel.app.ui.activity.x5.X5WebDemoActivity.DemoActClick clickHandler1 = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;



        // sourceId is the number given to ClickCallback in the constructor. An id outside 1 to 3
        // matches no case and does nothing, and a null handler turns the tap into a no-op.
        switch(sourceId) {
            case 2: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler1) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler1.pressBack();
                }
                break;
            }
            case 3: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler1) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler1.callH5();
                }
                break;
            }
            case 1: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler1) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler1.toggleUrlBar();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeWbTest
        flag 2 (0x4L): clickHandler
        flag 3 (0x8L): null
    flag mapping end*/
}
