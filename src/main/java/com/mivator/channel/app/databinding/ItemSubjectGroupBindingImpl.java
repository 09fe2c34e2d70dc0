/*
 * Binds a single text view that labels a subject type in one row. The view's text color and border
 * drawable follow the model's selected flag, which is observed through slot 0. Its visibility and
 * label come from the model's list of type codes, read at the index held in subjectType. Dirty
 * bits are 0x1 for a selected-field change, 0x2 for a new model, 0x4 for a new subjectType and 0x8
 * for full invalidation; executeBindings takes and clears them and reruns only the blocks whose
 * masks they hit. Higher bits are set locally during a pass to record which branch a test took,
 * and later blocks read some of them.
 */
package com.mivator.channel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivator.channel.app.R;

import unnamed.BindingIds;

public class ItemSubjectGroupBindingImpl extends ItemSubjectGroupBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is reached by id alone; the only mapped view is the root text view itself.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.TextView subjectTypeText;

    public ItemSubjectGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is enough, because the root is the only bound view and it lands in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ItemSubjectGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields watched, which is slot 0, the model's selected
        // flag.
        super(bindingComponent, root, 1
            );
        this.subjectTypeText = (android.widget.TextView) bindings[0];
        this.subjectTypeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both masks 0xb and 0xe, so this single bit makes executeBindings
                // recompute the color, background, visibility and text.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingIds.model == variableId) {
            setModel((com.mivator.channel.app.data.model.ChannelSubjectModel) variable);
        }
        else if (BindingIds.subjectType == variableId) {
            // A null Integer is accepted here, and executeBindings unboxes it to index 0.
            setSubjectType((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.mivator.channel.app.data.model.ChannelSubjectModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // A new model sets 0x2, which lies in both masks, so the styling and the label are
            // both rebuilt from it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }
    public void setSubjectType(@Nullable java.lang.Integer SubjectType) {
        this.mSubjectType = SubjectType;
        synchronized(this) {
            // A new index sets 0x4, which is only in mask 0xe. The label and visibility change,
            // but the selected styling does not.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.subjectType);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemSelectedChange((com.mivator.channel.jlibrary.callback.databind.BooleanObservableField) object, fieldId);
        }
        return false;
    }
    public final boolean onItemSelectedChange(com.mivator.channel.jlibrary.callback.databind.BooleanObservableField ItemSelected, int fieldId) {
        // Only the whole-object notification counts. Other property ids return false and leave the
        // row unchanged.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock keeps a change that arrives mid-pass from
            // being lost, because it sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mivator.channel.app.data.model.ChannelSubjectModel model = mModel;
        java.lang.Integer subjectType = mSubjectType;
        int modelSubjectTypeSizeLengthAndroidDatabindingViewDataBindingSafeUnboxSubjectType = 0;
        android.graphics.drawable.Drawable textViewAndroidJavaLangStringModelItemSelectedBgBorderPrimaryRound10TextViewAndroidJavaLangStringModelItemSelectedBgBorderBlack66Round10 = null;
        int modelSubjectTypeListAndroidDatabindingViewDataBindingSafeUnboxSubjectTypeInt20 = 0;
        java.lang.String subjectTypeTextViewGetResourcesGetStringModelItemSelectedSubject_partnerSelfEmployedModelItemSelectedSubject_partnerSelfEmployedd = null;
        int textViewColorColorPrimaryModelItemSelectedAndroidColorTextPrimaryModelItemSelectedTextColorTextBlack66 = 0;
        int modelSubjectTypeSizeLengthAndroidDatabindingViewDataBindingSafeUnboxSubjectTypeVISIBLEGONE = 0;
        java.lang.String subjectTypeTextViewGetResourcesGetStringModelSubjectTypeListAndroidDatabindingViewDataBindingSafeUnboxSubjectTypeInt25SubjectPartnerModelSubjectTypeListAndroidDatabindingViewDataBindingSafeUnboxSubjectTypeInt25SubjectSelfEmployed = null;
        java.lang.Integer subjectTypeAndroidDatabindingViewDataBindingGetFromModelSubjectTypeAndroidDatabindingViewDataBindingSafeUnboxSubjectTypeInt = null;
        boolean modelSubjectTypeSizeLengthAndroidDatabindingViewDataBindingSafeUnboxSubjectTypeGt = false;
        com.mivator.channel.jlibrary.callback.databind.BooleanObservableField modelItemSelected = null;
        int androidDatabindingViewDataBindingSafeUnboxSubjectType = 0;
        boolean androidDatabindingViewDataBindingSafeUnboxModelItemSelected = false;
        java.util.List<java.lang.Integer> modelSubjectType = null;

        if ((dirtyFlags & 0xbL) != 0) {


                if (model != null) {
                    // read model.itemSelected
                    modelItemSelected = model.getItemSelected();
                }
            // Observation slot 0 follows the current model's selected field, or is cleared when
            // the model is null.
            updateRegistration(0, modelItemSelected);


                // A null model or null field unboxes to false, which counts as not selected.
                androidDatabindingViewDataBindingSafeUnboxModelItemSelected = androidx.databinding.ViewDataBinding.safeUnbox(modelItemSelected != null ? modelItemSelected.get() : null);
            if((dirtyFlags & 0xbL) != 0) {
                if(androidDatabindingViewDataBindingSafeUnboxModelItemSelected) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }


                // Example: false picks text_black_66 and the black66 border, while true picks
                // text_primary and the primary border. The drawable is loaded through
                // AppCompatResources using the text view's context.
                textViewColorColorPrimaryModelItemSelectedAndroidColorTextPrimaryModelItemSelectedTextColorTextBlack66 = androidDatabindingViewDataBindingSafeUnboxModelItemSelected ? getColorFromResource(subjectTypeText, R.color.text_primary) : getColorFromResource(subjectTypeText, R.color.text_black_66);
                textViewAndroidJavaLangStringModelItemSelectedBgBorderPrimaryRound10TextViewAndroidJavaLangStringModelItemSelectedBgBorderBlack66Round10 = androidx.appcompat.content.res.AppCompatResources.getDrawable(subjectTypeText.getContext(), androidDatabindingViewDataBindingSafeUnboxModelItemSelected ? R.drawable.bg_border_primary_round_10 : R.drawable.bg_border_black66_round_10);
        }
        if ((dirtyFlags & 0xeL) != 0) {


                // The list of type codes is not observed, so editing it inside the same model
                // shows only after setModel or invalidateAll. A null list counts as size 0.
                if (model != null) {
                    // read model.subjectType
                    modelSubjectType = model.getSubjectType();
                }


                // read model.subjectType != null ? model.subjectType.size() : 0
                modelSubjectTypeSizeLengthAndroidDatabindingViewDataBindingSafeUnboxSubjectType = (modelSubjectType != null) ? modelSubjectType.size() : 0;
        }


            // This runs on every pass, outside any mask, because both the visibility test and the
            // list lookup use the index. A null subjectType becomes 0.
            androidDatabindingViewDataBindingSafeUnboxSubjectType = androidx.databinding.ViewDataBinding.safeUnbox(subjectType);
        if ((dirtyFlags & 0xeL) != 0) {


                // The label is shown only when the list has more entries than the index. Example:
                // with list [20, 25] and subjectType 1, 2 > 1 gives VISIBLE; with subjectType 2, 2
                // > 2 is false and gives GONE.
                modelSubjectTypeSizeLengthAndroidDatabindingViewDataBindingSafeUnboxSubjectTypeGt = (modelSubjectTypeSizeLengthAndroidDatabindingViewDataBindingSafeUnboxSubjectType) > (androidDatabindingViewDataBindingSafeUnboxSubjectType);
            if((dirtyFlags & 0xeL) != 0) {
                if(modelSubjectTypeSizeLengthAndroidDatabindingViewDataBindingSafeUnboxSubjectTypeGt) {
                        // 0x20 records that an entry exists at the index, and only then is the
                        // entry fetched below.
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                modelSubjectTypeSizeLengthAndroidDatabindingViewDataBindingSafeUnboxSubjectTypeVISIBLEGONE = (modelSubjectTypeSizeLengthAndroidDatabindingViewDataBindingSafeUnboxSubjectTypeGt) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x20L) != 0) {


                if (model != null) {
                    // read model.subjectType
                    modelSubjectType = model.getSubjectType();
                }


                // getFromList returns the element at the index. A null element unboxes to 0 on the
                // next line, which matches neither 20 nor 25.
                subjectTypeAndroidDatabindingViewDataBindingGetFromModelSubjectTypeAndroidDatabindingViewDataBindingSafeUnboxSubjectTypeInt = (modelSubjectType != null) ? androidx.databinding.ViewDataBinding.getFromList(modelSubjectType, androidDatabindingViewDataBindingSafeUnboxSubjectType) : null;


                modelSubjectTypeListAndroidDatabindingViewDataBindingSafeUnboxSubjectTypeInt20 = androidx.databinding.ViewDataBinding.safeUnbox(subjectTypeAndroidDatabindingViewDataBindingGetFromModelSubjectTypeAndroidDatabindingViewDataBindingSafeUnboxSubjectTypeInt);
            if((dirtyFlags & 0x20L) != 0) {
                // Code 20 sets 0x2000 and is labeled directly below. Any other code sets 0x1000
                // and goes on to the test for 25.
                if((modelSubjectTypeListAndroidDatabindingViewDataBindingSafeUnboxSubjectTypeInt20) == (20)) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }

        // The background and text color are written only when the selected field, the model or
        // everything changed.
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.subjectTypeText, textViewAndroidJavaLangStringModelItemSelectedBgBorderPrimaryRound10TextViewAndroidJavaLangStringModelItemSelectedBgBorderBlack66Round10);
            this.subjectTypeText.setTextColor(textViewColorColorPrimaryModelItemSelectedAndroidColorTextPrimaryModelItemSelectedTextColorTextBlack66);
        }
        if ((dirtyFlags & 0xeL) != 0) {


            if((dirtyFlags & 0x20L) != 0) {
                // Example: an entry of 20 gives the dealer string.
                if((modelSubjectTypeListAndroidDatabindingViewDataBindingSafeUnboxSubjectTypeInt20) == (20)) {

                    subjectTypeTextViewGetResourcesGetStringModelSubjectTypeListAndroidDatabindingViewDataBindingSafeUnboxSubjectTypeInt25SubjectPartnerModelSubjectTypeListAndroidDatabindingViewDataBindingSafeUnboxSubjectTypeInt25SubjectSelfEmployed = ((subjectTypeText).getResources().getString(R.string.dealer));
                }
            }
            // 0x1000 is set only when an entry exists and is not 20. Then 25 selects
            // subject_partner, and any other value, such as 0 from a null entry or 7, selects
            // self_employed.
            if((dirtyFlags & 0x1000L) != 0) {
                if((modelSubjectTypeListAndroidDatabindingViewDataBindingSafeUnboxSubjectTypeInt20) == (25)) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }

            if((dirtyFlags & 0x1000L) != 0) {

                    subjectTypeTextViewGetResourcesGetStringModelSubjectTypeListAndroidDatabindingViewDataBindingSafeUnboxSubjectTypeInt25SubjectPartnerModelSubjectTypeListAndroidDatabindingViewDataBindingSafeUnboxSubjectTypeInt25SubjectSelfEmployed = (modelSubjectTypeListAndroidDatabindingViewDataBindingSafeUnboxSubjectTypeInt20) == (25) ? subjectTypeText.getResources().getString(R.string.subject_partner) : subjectTypeText.getResources().getString(R.string.self_employed);
            }


                // hidden when there is no entry at the given index
                subjectTypeTextViewGetResourcesGetStringModelItemSelectedSubject_partnerSelfEmployedModelItemSelectedSubject_partnerSelfEmployedd = (modelSubjectTypeSizeLengthAndroidDatabindingViewDataBindingSafeUnboxSubjectTypeVISIBLEGONE) == (View.VISIBLE) ? subjectTypeTextViewGetResourcesGetStringModelSubjectTypeListAndroidDatabindingViewDataBindingSafeUnboxSubjectTypeInt25SubjectPartnerModelSubjectTypeListAndroidDatabindingViewDataBindingSafeUnboxSubjectTypeInt25SubjectSelfEmployed : ((subjectTypeText).getResources().getString(R.string.empty));
            // Text and visibility are written together. A hidden label gets the empty string, so
            // no earlier label stays in the view while it is hidden.
            if ((dirtyFlags & 0xeL) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subjectTypeText, subjectTypeTextViewGetResourcesGetStringModelItemSelectedSubject_partnerSelfEmployedModelItemSelectedSubject_partnerSelfEmployedd);
                this.subjectTypeText.setVisibility(modelSubjectTypeSizeLengthAndroidDatabindingViewDataBindingSafeUnboxSubjectTypeVISIBLEGONE);
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
