/*
 * Binds a drawer list item for a subject. setSubject and setStatus store their values and mark
 * bits 0x1 and 0x2. executeBindings turns them into a name, a label chosen from the subject's md
 * code, and a badge visibility. Bit 0x4 is the full refresh set by invalidateAll, so masks 0x5 and
 * 0x6 each cover one variable plus the full refresh.
 */
package com.mivator.channel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.mivator.channel.app.data.model.ChannelSubjectModel;

import unnamed.BindingIds;

public class ItemDrawerSubjectBindingImpl extends ItemDrawerSubjectBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdArray;

    static {
        includedLayouts = null;
        viewIdArray = null;
    }

    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x4.
     */
    public long dirtyFlags = -1;
    // views
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView badgeIcon;

    public ItemDrawerSubjectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps four positions: the root at 0, titleText at 1, nameText at 2 and badgeIcon at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdArray));
    }

    public ItemDrawerSubjectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.badgeIcon = (ImageView) bindings[3];
        this.badgeIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Unknown ids return false, and a value of the wrong type throws ClassCastException at the
        // cast.
        if (BindingIds.subject == variableId) {
            setSubject((ChannelSubjectModel) variable);
        } else if (BindingIds.status == variableId) {
            setStatus((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSubject(@Nullable ChannelSubjectModel Subject) {
        // The model's getters are read only in executeBindings. A change inside the same model
        // object reaches the views only after another setSubject call or invalidateAll.
        this.mSubject = Subject;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.subject);
        super.requestRebind();
    }

    @Override
    public void setStatus(@Nullable Integer Status) {
        this.mStatus = Status;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.status);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ChannelSubjectModel subject = mSubject;
        Integer status = mStatus;
        // Stays null when the subject is null, and the unboxing below turns that null into 0.
        Long subjectMdCode = null;
        String subjectEnterTypeText = null;
        int badgeIconVisibility = 0;
        String subjectName;
        if ((dirtyFlags & 0x5L) != 0) {
            if (subject != null) {
                subjectName = subject.getName();
                subjectMdCode = subject.getMdCode();
            } else {
                subjectName = null;
            }

            // A null md code unboxes to 0, so only a code of exactly 200 picks the first label.
            // For example, code 200 selects the first string, while code 100 or a null subject
            // selects the second.
            boolean subjectMdCodeLong200L = ViewDataBinding.safeUnbox(subjectMdCode) == 200L;
            if ((dirtyFlags & 0x5L) != 0) {
                if (subjectMdCodeLong200L) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // Both labels are fixed text constants, and the comparison above is the only thing
            // that decides which one is shown.
            subjectEnterTypeText = subjectMdCodeLong200L ? "\u54c1\u724c\u5546" : "\u8054\u8425\u5546";
        } else {
            subjectName = null;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null status unboxes to 0, so it counts as zero.
            boolean statusIsZero = ViewDataBinding.safeUnbox(status) == 0;
            if ((dirtyFlags & 0x6L) != 0) {
                if (statusIsZero) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // When the status is 0, badgeIconVisibility keeps its initial 0, which is
            // View.VISIBLE, and any other status hides the badge. For example, status 3 gives
            // GONE.
            if (!statusIsZero) {
                badgeIconVisibility = View.GONE;
            }
        }

        // Both texts are written together because both come from the subject, and a null subject
        // clears them both.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, subjectEnterTypeText);
            TextViewBindingAdapter.setText(this.nameText, subjectName);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.badgeIcon.setVisibility(badgeIconVisibility);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, field changes never schedule a rebind.
        return false;
    }
}
