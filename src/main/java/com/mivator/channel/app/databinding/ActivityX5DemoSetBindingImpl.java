/*
 * Binds a demo settings layout of six tappable text items and a line showing the current
 * environment name. The constructor maps eight views with no included layouts or id table, creates
 * six numbered click listeners, and forces a full bind that attaches them. setEnvName and
 * setClickHandler store their values and set flag bits, and executeBindings rebuilds the
 * environment text when the name bit or the full-refresh bit is set. Taps arrive in
 * _internalCallbackOnClick, which reads the handler at that moment and picks the action by the
 * listener's number.
 */
package com.mivator.channel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivator.channel.app.R;
import com.mivator.channel.app.ui.activity.x5.X5WebDemoSetActivity;

import unnamed.BindingIds;

public class ActivityX5DemoSetBindingImpl extends ActivityX5DemoSetBinding implements unnamed.ClickCallback.Callback2 {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id mapping, so mapBindings fills slots 0 to 7
        // without these tables.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.TextView itemOne;
    @NonNull
    public final android.widget.TextView itemTwo;
    @NonNull
    public final android.widget.TextView envText;
    @NonNull
    public final android.widget.TextView itemThree;
    @NonNull
    public final android.widget.TextView itemFour;
    @NonNull
    public final android.widget.TextView itemFive;
    @NonNull
    public final android.widget.TextView itemSix;
    // listeners
    public final android.view.View.OnClickListener listenerThree;
    public final android.view.View.OnClickListener listenerFour;
    public final android.view.View.OnClickListener listenerOne;
    public final android.view.View.OnClickListener listenerTwo;
    public final android.view.View.OnClickListener listenerSix;
    public final android.view.View.OnClickListener listenerFive;

    public ActivityX5DemoSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ActivityX5DemoSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable ids are watched, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        this.containerLayout.setTag(null);
        // Slot order follows the layout: itemOne, itemTwo, envText, then itemThree to itemSix at
        // slots 4 to 7.
        this.itemOne = (android.widget.TextView) bindings[1];
        this.itemOne.setTag(null);
        this.itemTwo = (android.widget.TextView) bindings[2];
        this.itemTwo.setTag(null);
        this.envText = (android.widget.TextView) bindings[3];
        this.envText.setTag(null);
        this.itemThree = (android.widget.TextView) bindings[4];
        this.itemThree.setTag(null);
        this.itemFour = (android.widget.TextView) bindings[5];
        this.itemFour.setTag(null);
        this.itemFive = (android.widget.TextView) bindings[6];
        this.itemFive.setTag(null);
        this.itemSix = (android.widget.TextView) bindings[7];
        this.itemSix.setTag(null);
        setRootTag(root);

        // Each listener's number matches its name, from listenerOne as 1 to listenerSix as 6, and
        // selects the handler method in _internalCallbackOnClick.
        this.listenerThree = new unnamed.ClickCallback(this, 3);
        this.listenerFour = new unnamed.ClickCallback(this, 4);
        this.listenerOne = new unnamed.ClickCallback(this, 1);
        this.listenerTwo = new unnamed.ClickCallback(this, 2);
        this.listenerSix = new unnamed.ClickCallback(this, 6);
        this.listenerFive = new unnamed.ClickCallback(this, 5);
        // set bindings, including pending rebinds
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flags are set to the full-refresh bit 0x4 alone, replacing the all-ones start
            // value. The next pass therefore attaches every listener and builds the environment
            // text.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // envName goes to setEnvName and clickHandler to setClickHandler. Any other id returns
        // false, and a value of the wrong type throws ClassCastException at the cast.
        if (BindingIds.envName == variableId) {
            setEnvName((String) variable);
        } else {
            if (BindingIds.clickHandler != variableId) {
                return false;
            }
            setClickHandler((X5WebDemoSetActivity.DemoSetClick) variable);
        }
        return true;
    }

    @Override
    public void setClickHandler(@Nullable X5WebDemoSetActivity.DemoSetClick ClickHandler) {
        this.mClickHandler = ClickHandler;
        // Taps use the stored handler directly, because the callbacks read mClickHandler at click
        // time.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.clickHandler);
        super.requestRebind();
    }

    @Override
    public void setEnvName(@Nullable String EnvName) {
        this.mEnvName = EnvName;
        // Bit 0x1 alone is enough to rebuild the environment text, since the text mask 0x5
        // contains it.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.envName);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under one lock, so bits set by a setter during this
            // pass survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // envName
        java.lang.String envName = mEnvName;
        // @string/current_env + envName
        java.lang.String currentEnvEnvName = null;

        // 0x5 is the envName bit 0x1 plus the full-refresh bit 0x4. The label is the
        // R.string.current_env text followed by envName, and Java string concatenation turns a
        // null name into the four letters null.
        if ((dirtyFlags & 0x5L) != 0) {

            currentEnvEnvName = (envText.getResources().getString(R.string.current_env)) + (envName);
        }
        // Listeners are attached only on a full refresh, with each itemN getting listenerN; they
        // are the same objects on every pass.
        if ((dirtyFlags & 0x4L) != 0) {

            this.itemOne.setOnClickListener(this.listenerOne);
            this.itemTwo.setOnClickListener(this.listenerTwo);
            this.itemThree.setOnClickListener(this.listenerThree);
            this.itemFour.setOnClickListener(this.listenerFour);
            this.itemFive.setOnClickListener(this.listenerFive);
            this.itemSix.setOnClickListener(this.listenerSix);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The text goes through the library's TextViewBindingAdapter.setText, which skips the
            // update when the shown text already matches.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.envText, currentEnvEnvName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        com.mivator.channel.app.ui.activity.x5.X5WebDemoSetActivity.DemoSetClick clickHandler1 = mClickHandler;



        // The numbers map as follows: 1 openWebDemo, 2 openTabUrlsSet, 3 switchToDev, 4
        // switchToTest, 5 switchToPre, 6 switchToRelease. A null handler, or any other id, makes
        // the tap do nothing.
        switch(sourceId) {
            case 3: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler1) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler1.switchToDev();
                }
                break;
            }
            case 4: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler1) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler1.switchToTest();
                }
                break;
            }
            case 1: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler1) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler1.openWebDemo();
                }
                break;
            }
            case 2: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler1) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler1.openTabUrlsSet();
                }
                break;
            }
            case 6: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler1) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler1.switchToRelease();
                }
                break;
            }
            case 5: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler1) != (null);
                if (clickHandlerJavaLangObjectNull) {


                    clickHandler1.switchToPre();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): envName
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
