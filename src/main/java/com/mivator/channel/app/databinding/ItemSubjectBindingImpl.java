/*
 * Binds one subject row: a name, an avatar text built from the employee name, a card stroke and
 * name color that follow the model's selected flag, a red-dot layout shown from the model's
 * red-dot flag, and an optional hint line. Setters and observable-field callbacks only record bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and
 * refreshes just the views whose expressions depend on them. The bits are 0x1 for a selected-field
 * change, 0x2 for a red-dot-field change, 0x4 for a new model, 0x8 for a new hint and 0x10 for
 * full invalidation.
 */
package com.mivator.channel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;

import unnamed.AvatarHelper;
import unnamed.BindingIds;

public class ItemSubjectBindingImpl extends ItemSubjectBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The avatar view carries no expression, so it is found by id and stored in slot 7 of the
        // eight-slot bindings array that mapBindings fills.
        sViewsWithIds.put(R.id.avatar, 7);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView3;
    @NonNull
    public final android.widget.TextView mboundView1;

    public ItemSubjectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ItemSubjectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable fields this binding can watch. Slot 0 is the model's
        // selected flag and slot 1 is its red-dot flag, the same ids used by updateRegistration
        // and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[7]
            , (com.google.android.material.card.MaterialCardView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Clears the tags that mapBindings used to locate these expression views, so they don't
        // stay on the views.
        this.avatarCard.setTag(null);
        this.nameText.setTag(null);
        this.redDotLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // included red dot layout
        if (bindings[6] != null) {
            // Slot 6 holds the included red-dot layout, which is bound only when present in the
            // inflated view; the returned binding is not kept.
            LayoutRedDotBinding.bind((View) bindings[6]);
        }
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills every view, including the
        // fixed stroke width.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Every guarded block in executeBindings runs on 0x10
                // alone, because each of its masks includes that bit.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits set only by field callbacks;
            // executeBindings resets it to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for a variable id this layout does not declare, so a caller can tell that
        // the value was ignored.
        boolean variableSet = true;
        if (BindingIds.model == variableId) {
            setModel((com.mivator.channel.app.data.model.ChannelSubjectModel) variable);
        }
        else if (BindingIds.hint == variableId) {
            setHint((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.mivator.channel.app.data.model.ChannelSubjectModel Model) {
        // A new model sets 0x4, which lies in the masks for the selected colors, the name texts
        // and the red dot. All three are re-read, and their field registrations move to the new
        // model's fields.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }
    @Override
    public void setHint(@Nullable java.lang.String Hint) {
        // Only 0x8 is set, so a hint change refreshes the hint line alone and leaves the
        // model-driven views untouched.
        this.mHint = Hint;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.hint);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot given to updateRegistration: 0 is the selected
        // field and 1 is the red-dot field. Any other slot yields false.
        switch (localFieldId) {
            case 0 :
                return onItemSelectedChange((com.mivator.channel.jlibrary.callback.databind.BooleanObservableField) object, fieldId);
            case 1 :
                return onShowRedDotChange((com.mivator.channel.jlibrary.callback.databind.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    public final boolean onItemSelectedChange(com.mivator.channel.jlibrary.callback.databind.BooleanObservableField ItemSelected, int fieldId) {
        // Only a whole-object notification (BindingIds._all) marks the row dirty. A change
        // reported under any other property id returns false and triggers no rebind.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onShowRedDotChange(com.mivator.channel.jlibrary.callback.databind.BooleanObservableField ShowRedDot, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change arriving while views are
        // being updated sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mivator.channel.app.data.model.ChannelSubjectModel model = mModel;
        java.lang.String hint = mHint;
        java.lang.String avatarText = null;
        java.lang.String modelEmpName = null;
        int textViewColorColorPrimaryNameTextAndroidColorTextPrimaryNameTextColorTextBlack3a = 0;
        com.mivator.channel.jlibrary.callback.databind.BooleanObservableField modelShowRedDot = null;
        int avatarCardColorColorPrimaryAvatarCardColorBorderGreyAvatarCardAndroidColorColorPrimaryAvatarCardColorBorderGrey = 0;
        boolean androidDatabindingViewDataBindingSafeUnboxModelShowRedDot = false;
        int textViewHintLengthGtInt0TextViewHintLengthGtInt0VISIBLEGONE = 0;
        int redDotLayoutHintVISIBLEGONE = 0;
        boolean androidDatabindingViewDataBindingSafeUnboxModelItemSelected = false;
        java.lang.String modelName = null;
        com.mivator.channel.jlibrary.callback.databind.BooleanObservableField modelItemSelected = null;
        int hintLength = 0;

        // 0x15 covers a selected-field change, a new model or full invalidation. Example: if only
        // the red-dot field fires (0x2), then 0x2 & 0x15 is zero and this block is skipped.
        if ((dirtyFlags & 0x15L) != 0) {


                if (model != null) {
                    // read model.itemSelected
                    modelItemSelected = model.getItemSelected();
                }
            // Moves observation slot 0 to the current model's field. With a null model it is given
            // null, so a previous model's field no longer drives this row.
            updateRegistration(0, modelItemSelected);


                // safeUnbox turns a null Boolean into false. A missing model or field therefore
                // renders as unselected, with a borderGrey stroke and a text_black_3a name color.
                androidDatabindingViewDataBindingSafeUnboxModelItemSelected = androidx.databinding.ViewDataBinding.safeUnbox(modelItemSelected != null ? modelItemSelected.get() : null);
            if((dirtyFlags & 0x15L) != 0) {
                if(androidDatabindingViewDataBindingSafeUnboxModelItemSelected) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }


                avatarCardColorColorPrimaryAvatarCardColorBorderGreyAvatarCardAndroidColorColorPrimaryAvatarCardColorBorderGrey = androidDatabindingViewDataBindingSafeUnboxModelItemSelected ? getColorFromResource(avatarCard, R.color.colorPrimary) : getColorFromResource(avatarCard, R.color.borderGrey);
                textViewColorColorPrimaryNameTextAndroidColorTextPrimaryNameTextColorTextBlack3a = androidDatabindingViewDataBindingSafeUnboxModelItemSelected ? getColorFromResource(nameText, R.color.text_primary) : getColorFromResource(nameText, R.color.text_black_3a);
        }
        // 0x14 covers a new model or full invalidation. name and empName are read through plain
        // getters and are not observed, so a change inside the same model shows only after
        // setModel or invalidateAll.
        if ((dirtyFlags & 0x14L) != 0) {


                if (model != null) {
                    // read model.name
                    modelName = model.getName();
                    // read model.empName
                    modelEmpName = model.getEmpName();
                }


                // The avatar text is computed even when the model is null, in which case null is
                // passed in.
                avatarText = AvatarHelper.getAvatarText(modelEmpName);
        }
        if ((dirtyFlags & 0x16L) != 0) {


                if (model != null) {
                    // read model.showRedDot
                    modelShowRedDot = model.getShowRedDot();
                }
            // Slot 1 follows the current model's red-dot field, in the same way slot 0 follows its
            // selected field.
            updateRegistration(1, modelShowRedDot);


                androidDatabindingViewDataBindingSafeUnboxModelShowRedDot = androidx.databinding.ViewDataBinding.safeUnbox(modelShowRedDot != null ? modelShowRedDot.get() : null);
            if((dirtyFlags & 0x16L) != 0) {
                if(androidDatabindingViewDataBindingSafeUnboxModelShowRedDot) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // Example: a red-dot field holding true gives VISIBLE, while false, null or no
                // model gives GONE for the red-dot layout.
                redDotLayoutHintVISIBLEGONE = androidDatabindingViewDataBindingSafeUnboxModelShowRedDot ? View.VISIBLE : View.GONE;
        }
        // 0x18 covers a new hint or full invalidation. A null hint counts as length 0. Example:
        // null or "" hides the hint view, while "abc" has length 3 and shows it.
        if ((dirtyFlags & 0x18L) != 0) {


                // read hint.length() > 0
                hintLength = (hint != null) ? hint.length() : 0;
            if((dirtyFlags & 0x18L) != 0) {
                if(hintLength > 0) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read hint.length() > 0 ? View.VISIBLE : View.GONE
                textViewHintLengthGtInt0TextViewHintLengthGtInt0VISIBLEGONE = hintLength > 0 ? View.VISIBLE : View.GONE;
        }
        // Each view write is guarded by the same mask as the value computed for it, so no view
        // receives the default that a skipped block left in its local.
        if ((dirtyFlags & 0x15L) != 0) {

            this.avatarCard.setStrokeColor(avatarCardColorColorPrimaryAvatarCardColorBorderGreyAvatarCardAndroidColorColorPrimaryAvatarCardColorBorderGrey);
            this.nameText.setTextColor(textViewColorColorPrimaryNameTextAndroidColorTextPrimaryNameTextColorTextBlack3a);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The stroke width is a constant, so it is set only when 0x10 is present, and only
            // invalidateAll sets that bit.
            this.avatarCard.setStrokeWidth(2);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, modelName);
            // nameText shows name, while mboundView3 shows the avatar text derived from empName.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, avatarText);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            this.redDotLayout.setVisibility(redDotLayoutHintVISIBLEGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.mboundView1.setVisibility(textViewHintLengthGtInt0TextViewHintLengthGtInt0VISIBLEGONE);
            // The hint is written even when it hides the view, so a hidden hint view holds the
            // empty or null hint.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, hint);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
