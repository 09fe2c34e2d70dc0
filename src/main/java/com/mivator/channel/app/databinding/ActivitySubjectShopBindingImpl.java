/*
 * Binds the subject shop screen's layout to a ShopBranchModel and drives the included top bar
 * binding from it. The constructor maps seven views, links the top bar binding as a child and
 * forces a first full bind. Later changes reach executeBindings as bits in mDirtyFlags, set by
 * setBranchModel, by invalidateAll, or by onFieldChange when one of the model's three observed
 * fields fires. executeBindings takes and clears those bits under the lock, rereads only the model
 * parts whose bits are set, pushes subtitle, red dot, arrow and index values into the top bar,
 * then runs the top bar's own pending work.
 */
package com.mivator.channel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivator.channel.app.R;
import com.mivator.channel.app.ui.activity.shop.SubjectShopActivity;
import com.mivator.channel.app.ui.activity.shop.model.ShopBranchModel;

import unnamed.BindingIds;

public class ActivitySubjectShopBindingImpl extends ActivitySubjectShopBinding {

    /**
     * The one included layout sits inside the view at slot 0, and its binding fills slot 1 of the
     * seven-slot bindings array.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"include_channel_top"},
            new int[] {1},
            new int[] {R.layout.include_channel_top});
        // Maps layout ids to slots 2 to 6 of the bindings array, which the second constructor
        // casts into the base class's view fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dropdown_menu, 2);
        sViewsWithIds.put(R.id.mFilterContentView, 3);
        sViewsWithIds.put(R.id.srl_subject_shop, 4);
        sViewsWithIds.put(R.id.lv_shop_branch, 5);
        sViewsWithIds.put(R.id.assist_text, 6);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    /**
     * mapBindings walks the root view and fills a seven-element array, slots 0 to 6, which the
     * other constructor consumes.
     */
    public ActivitySubjectShopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ActivitySubjectShopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observable ids this binding watches, matching cases 0 to 3
        // in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[6]
            , (com.baiiu.filter.DropDownMenu) bindings[2]
            , (com.mivator.channel.app.databinding.IncludeChannelTopBinding) bindings[1]
            , (android.widget.ListView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[4]
            );
        // Links the top bar binding to this one, so the top bar's rebind requests are routed
        // through this binding.
        setContainedBinding(this.includeTop);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding so it can later be looked up from the view.
        setRootTag(root);
        // set bindings, including pending rebinds
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This replaces the flags rather than OR-ing into them. The field starts at all ones,
            // and the constructor's call narrows it to 0x40 alone. Every mask in executeBindings
            // contains 0x40, so the next pass recomputes every expression and also calls setIndex.
            mDirtyFlags = 0x40L;
        }
        // The top bar is invalidated too, so it also recomputes all of its own expressions on the
        // next pass.
        includeTop.invalidateAll();
        // The flags are written before the rebind is requested, so the scheduled pass sees them.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included top bar also counts as pending for this binding.
        if (includeTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes by variable id. The model goes to setBranchModel, and clickHandler is accepted
        // but drives nothing. Any other id returns false so the caller knows it is not part of
        // this layout, and a value of the wrong type throws ClassCastException at the cast.
        if (BindingIds.model == variableId) {
            setBranchModel((ShopBranchModel) variable);
        } else {
            if (BindingIds.clickHandler != variableId) {
                return false;
            }
            setClickHandler((SubjectShopActivity.ClickHandler) variable);
        }
        return true;
    }

    @Override
    public void setBranchModel(@Nullable ShopBranchModel BranchModel) {
        this.mBranchModel = BranchModel;
        // Only bit 0x10 is set, but all three branch masks in executeBindings contain it. A new
        // model therefore rereads showRightArrow, showLeftRedDot and subjectModel and re-registers
        // their listeners.
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingIds.model);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(@Nullable SubjectShopActivity.ClickHandler ClickHandler) {
        // the layout has no expression that uses the click handler
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the local id used in updateRegistration: 0 is the arrow field, 2 the red
        // dot field, 3 the subject field and 1 the top bar. Returning true makes the base class
        // request a rebind, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeShowRightArrow(((com.mivator.channel.jlibrary.callback.databind.BooleanObservableField) object), fieldId);
            case 1 :
                return onChangeIncludeTop(((com.mivator.channel.app.databinding.IncludeChannelTopBinding) object), fieldId);
            case 2 :
                return onChangeShowLeftRedDot(((com.mivator.channel.jlibrary.callback.databind.BooleanObservableField) object), fieldId);
            case 3 :
                return onChangeSubjectModel(((androidx.databinding.ObservableField<com.mivator.channel.app.data.model.ChannelSubjectModel>) object), fieldId);
        }
        return false;
    }
    public final boolean onChangeShowRightArrow(com.mivator.channel.jlibrary.callback.databind.BooleanObservableField ShowRightArrow, int fieldId) {
        // Only a whole-object change (_all) marks the field dirty. Notifications for any other
        // field id return false and cause no rebind. The three handlers below follow the same
        // rule, each setting its own bit from the flag mapping.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeIncludeTop(com.mivator.channel.app.databinding.IncludeChannelTopBinding IncludeTop, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeShowLeftRedDot(com.mivator.channel.jlibrary.callback.databind.BooleanObservableField ShowLeftRedDot, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSubjectModel(androidx.databinding.ObservableField<com.mivator.channel.app.data.model.ChannelSubjectModel> SubjectModel, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The top bar gets the same lifecycle owner, so anything it observes follows this screen's
        // lifecycle.
        includeTop.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under one lock, so bits set by a setter during this
        // pass survive for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String branchModelSubjectModelGetNameJavaLangObjectNullStringEmpty = null;
        java.lang.Boolean showRightArrowGet = null;
        androidx.databinding.ObservableField<com.mivator.channel.app.data.model.ChannelSubjectModel> branchModelSubjectModel = null;
        java.lang.Boolean showLeftRedDotGet = null;
        java.lang.String branchModelSubjectModelGetName = null;
        com.mivator.channel.app.data.model.ChannelSubjectModel branchModelSubjectModelGet = null;
        boolean branchModelSubjectModelGetNameJavaLangObjectNull = false;
        com.mivator.channel.app.ui.activity.shop.model.ShopBranchModel branchModel = mBranchModel;
        com.mivator.channel.jlibrary.callback.databind.BooleanObservableField branchModelShowRightArrow = null;
        com.mivator.channel.jlibrary.callback.databind.BooleanObservableField branchModelShowLeftRedDot = null;

        // 0x5d is the union of 0x40, 0x10, 0x8, 0x4 and 0x1, so this whole block is skipped when
        // only the top bar bit 0x2 is set.
        if ((dirtyFlags & 0x5dL) != 0) {

            // 0x51 covers full refresh, model and the arrow field. For example, when the arrow
            // field fires it sets 0x1, so only this branch and the setEnabled call below run.
            if ((dirtyFlags & 0x51L) != 0) {

                if (branchModel != null) {
                    // read branchModel.showRightArrow
                    branchModelShowRightArrow = branchModel.getShowRightArrow();
                }
                // Re-registers local id 0 on the current field object, replacing a listener on any
                // older one. A null model passes null, which leaves nothing observed under that
                // id.
                updateRegistration(0, branchModelShowRightArrow);


                // A missing field leaves showRightArrowGet null, and that null is what setEnabled
                // receives.
                if (branchModelShowRightArrow != null) {
                    // read branchModel.showRightArrow.get()
                    showRightArrowGet = branchModelShowRightArrow.get();
                }
            }
            // 0x54 covers full refresh, model and the red dot field, and feeds setVisible below.
            if ((dirtyFlags & 0x54L) != 0) {

                if (branchModel != null) {
                    // read branchModel.showLeftRedDot
                    branchModelShowLeftRedDot = branchModel.getShowLeftRedDot();
                }
                updateRegistration(2, branchModelShowLeftRedDot);


                if (branchModelShowLeftRedDot != null) {
                    // read branchModel.showLeftRedDot.get()
                    showLeftRedDotGet = branchModelShowLeftRedDot.get();
                }
            }
            // 0x58 covers full refresh, model and the subject field, and feeds the subtitle below.
            if ((dirtyFlags & 0x58L) != 0) {

                if (branchModel != null) {
                    // read branchModel.subjectModel
                    branchModelSubjectModel = branchModel.getSubjectModel();
                }
                updateRegistration(3, branchModelSubjectModel);


                if (branchModelSubjectModel != null) {
                    // read branchModel.subjectModel.get()
                    branchModelSubjectModelGet = branchModelSubjectModel.get();
                }
                // A null at any step (model, field or held subject) leaves the name null, which
                // selects the fallback text below.
                if (branchModelSubjectModelGet != null) {
                    // read branchModel.subjectModel.getName()
                    branchModelSubjectModelGetName = branchModelSubjectModelGet.getName();
                }

                // read branchModel.subjectModel.getName() == null
                branchModelSubjectModelGetNameJavaLangObjectNull = (branchModelSubjectModelGetName) == (null);
                // These bits go only into the local copy, recording which side of the fallback
                // applies.
                if(branchModelSubjectModelGetNameJavaLangObjectNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // A null name makes the subtitle the text of R.string.empty, read from the root's
        // resources; otherwise the name is used as is.
        if ((dirtyFlags & 0x58L) != 0) {

                // read branchModel.subjectModel.getName() == null ? @string/empty : branchModel.subjectModel.getName()
                branchModelSubjectModelGetNameJavaLangObjectNullStringEmpty = ((branchModelSubjectModelGetNameJavaLangObjectNull) ? (getRoot().getResources().getString(R.string.empty)) : (branchModelSubjectModelGetName));
        }
        if ((dirtyFlags & 0x58L) != 0) {

            this.includeTop.setSubtitle(branchModelSubjectModelGetNameJavaLangObjectNullStringEmpty);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            this.includeTop.setVisible(showLeftRedDotGet);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            this.includeTop.setEnabled(showRightArrowGet);
        }
        // setIndex(2) is pushed only on a full refresh, since no model value feeds it.
        if ((dirtyFlags & 0x40L) != 0) {

            this.includeTop.setIndex(2);
        }
        // Runs the top bar's pending work after the setters above, so it binds with the values
        // just given.
        executeBindingsOn(includeTop);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): branchModel.showRightArrow
        flag 1 (0x2L): includeTop
        flag 2 (0x4L): branchModel.showLeftRedDot
        flag 3 (0x8L): branchModel.subjectModel
        flag 4 (0x10L): branchModel
        flag 6 (0x40L): null
        flag 7 (0x80L): branchModel.subjectModel.getName() is not null
        flag 8 (0x100L): branchModel.subjectModel.getName() is null
    flag mapping end*/
}
