/*
 * Binds a channel top bar to six layout variables. Each setter stores its value, sets one bit in
 * dirtyFlags, notifies observers and requests a rebind. executeBindings then pushes only the
 * changed values onto the views. Bit 0x40 is the full-refresh bit set by invalidateAll. The
 * visible, subtitle, enabled and title variables drive view visibility and text, while index and
 * viewModel are read only when an event arrives. The three listener objects are built with this
 * binding and a source id, and the two _internalCallback methods dispatch on that id to tell the
 * menu click apart from the icon click.
 */
package com.mivator.channel.app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import unnamed.BindingIds;
import unnamed.ClickCallback;
import unnamed.LongClickListenerImpl;
import unnamed.TitleActionHandler;

public class IncludeChannelTopBindingImpl extends IncludeChannelTopBinding implements LongClickListenerImpl.Callback2, ClickCallback.Callback2 {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdArray;

    static {
        includedLayouts = null;
        viewIdArray = null;
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x40. Each
     * setter owns one low bit: index 0x1, visible 0x2, subtitle 0x4, enabled 0x8, viewModel 0x10
     * and title 0x20. Reads and writes happen under synchronized(this).
     */
    public long dirtyFlags = -1;
    // views
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final LinearLayout menuLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconImage2;
    @NonNull
    public final LinearLayout badgeLayout;
    // listeners
    @Nullable
    public final View.OnLongClickListener longClickListener;
    @Nullable
    public final View.OnClickListener clickListenerThree;
    @Nullable
    public final View.OnClickListener clickListenerOne;

    public IncludeChannelTopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps 8 views from the inflated root into an array indexed by binding position, with no
        // included-layout table and no views located by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIdArray));
    }

    public IncludeChannelTopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positions 5 and 2 go to the superclass, which keeps them as iconImage and titleView; the
        // remaining positions are stored in this class's own fields below.
        super(bindingComponent, root, 0
                , (ImageView) bindings[5]
                , (TextView) bindings[2]
        );
        this.iconImage.setTag(null);
        this.topLayout = (LinearLayout) bindings[0];
        this.topLayout.setTag(null);
        this.menuLayout = (LinearLayout) bindings[1];
        this.menuLayout.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.iconImage2 = (ImageView) bindings[4];
        this.iconImage2.setTag(null);
        this.badgeLayout = (LinearLayout) bindings[6];
        this.badgeLayout.setTag(null);
        // Position 7 is an included red-dot layout, and it is bound only when that view is present
        // in the inflated hierarchy.
        if (bindings[7] != null) {
            LayoutRedDotBinding.bind((View) bindings[7]);
        }
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        this.longClickListener = new LongClickListenerImpl(this, 2);
        this.clickListenerThree = new ClickCallback(this, 3);
        this.clickListenerOne = new ClickCallback(this, 1);
        // Sets the full-refresh bit, so the first binding pass attaches the listeners and writes
        // every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs because 0x40 alone already matches every mask that
            // executeBindings checks: 0x42, 0x44, 0x48, 0x60 and 0x40.
            dirtyFlags = 0x40L;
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
        // Unknown ids return false so the caller knows the variable does not belong here, and a
        // value of the wrong type throws ClassCastException at the cast.
        if (BindingIds.index == variableId) {
            setIndex((Integer) variable);
        } else if (BindingIds.visible == variableId) {
            setVisible((Boolean) variable);
        } else if (BindingIds.subtitle == variableId) {
            setSubtitle((String) variable);
        } else if (BindingIds.enabled == variableId) {
            setEnabled((Boolean) variable);
        } else if (BindingIds.viewModel == variableId) {
            setViewModel((TitleActionHandler) variable);
        } else if (BindingIds.title == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIndex(@Nullable Integer Index) {
        // Index has no view of its own, so its bit 0x1 is in no mask of executeBindings and only
        // keeps hasPendingBindings true. The menu click reads mIndex directly.
        this.mIndex = Index;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.index);
        super.requestRebind();
    }

    @Override
    public void setVisible(@Nullable Boolean Visible) {
        this.mVisible = Visible;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.visible);
        super.requestRebind();
    }

    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.subtitle);
        super.requestRebind();
    }

    @Override
    public void setEnabled(@Nullable Boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.enabled);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable TitleActionHandler ViewModel) {
        // The handler is never pushed to a view. The callbacks read mViewModel when the event
        // happens, so a new handler takes effect on the next click without any view update.
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingIds.title);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean visible = mVisible;
        String subtitle = mSubtitle;
        Boolean enabled = mEnabled;
        String title = mTitle;
        int badgeLayoutVisibility = 0;
        int titleTextVisibility = 0;
        int iconImage2Visibility = 0;
        // A null visible unboxes to false, which makes badgeLayout GONE. For example,
        // setVisible(true) leaves 0x02 set, which matches 0x42, and the badge becomes VISIBLE.
        if ((dirtyFlags & 0x42L) != 0) {
            boolean visibleBoolean = ViewDataBinding.safeUnbox(visible);
            if ((dirtyFlags & 0x42L) != 0) {
                if (visibleBoolean) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if (visibleBoolean) {
                badgeLayoutVisibility = View.VISIBLE;
            } else {
                badgeLayoutVisibility = View.GONE;
            }
        }
        // titleText shows the subtitle, not the title. A null or empty subtitle hides it, and
        // "abc" shows it.
        if ((dirtyFlags & 0x44L) != 0) {
            boolean subtitleEmpty = TextUtils.isEmpty(subtitle);
            if ((dirtyFlags & 0x44L) != 0) {
                if (subtitleEmpty) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if (subtitleEmpty) {
                titleTextVisibility = View.GONE;
            } else {
                titleTextVisibility = View.VISIBLE;
            }
        }
        // enabled only controls whether iconImage2 is visible, and a null value counts as false,
        // which gives GONE.
        if ((dirtyFlags & 0x48L) != 0) {
            boolean enabledBoolean = ViewDataBinding.safeUnbox(enabled);
            if ((dirtyFlags & 0x48L) != 0) {
                if (enabledBoolean) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if (enabledBoolean) {
                iconImage2Visibility = View.VISIBLE;
            } else {
                iconImage2Visibility = View.GONE;
            }
        }

        // The listeners never change after construction, so they are attached only on a full
        // refresh.
        if ((dirtyFlags & 0x40L) != 0) {
            this.iconImage.setOnClickListener(clickListenerThree);
            this.menuLayout.setOnClickListener(clickListenerOne);
            this.menuLayout.setOnLongClickListener(longClickListener);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, subtitle);
            this.titleText.setVisibility(titleTextVisibility);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            this.iconImage2.setVisibility(iconImage2Visibility);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            this.badgeLayout.setVisibility(badgeLayoutVisibility);
        }
        // The title is written to the superclass's titleView when the title bit 0x20 or the
        // full-refresh bit 0x40 is set.
        if ((dirtyFlags & 0x60L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }

    // callback impls
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId, View callbackArg_0) {
        // Returns the handler's result as the long click's consumed flag. With no handler it
        // returns false, so the event is not consumed.
        TitleActionHandler viewModel = mViewModel;
        if (viewModel != null) {
            return viewModel.onMenuLongClick();
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Source 1 is the menu click and passes the current mIndex, which may be null. Source 3 is
        // the icon click, and any other id is ignored.
        if (sourceId != 1) {
            if (sourceId == 3) {
                TitleActionHandler viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onIconClick();
                }
            }
        } else {
            Integer index = mIndex;
            TitleActionHandler viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onMenuClick(index);
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding was created with zero observable fields, so no field change ever triggers a
        // rebind.
        return false;
    }
}
