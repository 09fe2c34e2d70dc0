/*
 * Binds a data screen layout to a DataModel and a shop-select handler. Setters and observed-field
 * callbacks set bits in mDirtyFlags and request a rebind, and executeBindings later takes and
 * clears those bits and writes only the affected values into the views. The current shop LiveData
 * sets the shop name text and the franchise label and its visibility, the subject shop list sets
 * the image view's visibility, and the dashboard string field fills the first text view. Clicks on
 * the shop selector go through ClickCallback to whichever handler is set at click time. Bit 0x1
 * marks the shop LiveData, 0x2 the dashboard field, 0x4 the model, 0x8 the handler and 0x10 a full
 * invalidation.
 */
package com.mivator.channel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.mivator.channel.app.R;
import com.mivator.channel.app.data.model.SubjectShopModel;
import com.mivator.channel.app.ui.fragment.data.DataFragment;
import com.mivator.channel.app.ui.fragment.data.DataModel;
import com.mivator.channel.jlibrary.callback.databind.StringObservableField;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import unnamed.BindingIds;
import unnamed.ClickCallback;

public class FragmentDataBindingImpl extends FragmentDataBinding implements ClickCallback.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have no binding expression map to slots 6 to 9 of the bindings array, while
        // slots 0 to 5 are the tagged views found by mapBindings, so the count of 10 passed to
        // mapBindings must cover both ranges.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relative_data_layout, 6);
        sViewsWithIds.put(R.id.shop_switch_wrapper, 7);
        sViewsWithIds.put(R.id.tabLayout_menu_data, 8);
        sViewsWithIds.put(R.id.tabLayout_viewPager, 9);
    }
    // views
    @NonNull
    public final TextView mboundView1;
    @NonNull
    public final TextView mboundView3;
    @NonNull
    public final TextView mboundView4;
    @NonNull
    public final ImageView mboundView5;

    @Nullable
    public final View.OnClickListener mCallback1;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x10 before
     * any rebind runs. Each writer and hasPendingBindings touch it only under synchronized(this).
     */
    public long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, so the caller learns this layout does not declare
        // it; a value of the wrong type fails with ClassCastException at the cast.
        if (BindingIds.MODEL == variableId) {
            setModel((DataModel) variable);
        }
        else if (BindingIds.HANDLER == variableId) {
            setEventHandler((DataFragment.ShopSelectHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEventHandler(@Nullable DataFragment.ShopSelectHandler EventHandler) {
        // The handler is read only when a click happens, so bit 0x8 appears in none of
        // executeBindings' masks and a new handler changes no view.
        this.mEventHandler = EventHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingIds.HANDLER);
        super.requestRebind();
    }

    @Override
    public void setModel(@Nullable DataModel Model) {
        // Bit 0x4 is in every mask that executeBindings checks, so a new model makes it re-read
        // and re-register every model value.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.MODEL);
        super.requestRebind();
    }

    public FragmentDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public FragmentDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 holds the current shop LiveData and
        // slot 1 the dashboard field, matching onFieldChange and the register calls in
        // executeBindings.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[0]
            , (RelativeLayout) bindings[6]
            , (LinearLayout) bindings[2]
            , (RelativeLayout) bindings[7]
            , (TabLayout) bindings[8]
            , (ViewPager2) bindings[9]
            );
        // Clears the layout tags that mapBindings used to find these views.
        this.rootLayout.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.shopSelectLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x10, which every mask in executeBindings includes, so a full
                // invalidation refreshes every view and attaches the click listener again.
                mDirtyFlags = 0x10L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration or updateRegistration; an
        // unknown slot returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onShopModelChanged((MutableLiveData<SubjectShopModel>) object, fieldId);
            case 1 :
                return onDashBoardChanged((StringObservableField) object, fieldId);
        }
        return false;
    }
    public final boolean onShopModelChanged(MutableLiveData<SubjectShopModel> ModelCurShopModel, int fieldId) {
        // Only a whole-value change (ALL) sets bit 0x1; any other field id returns false, so no
        // rebind follows.
        if (fieldId == BindingIds.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onDashBoardChanged(StringObservableField ModelCurDashBoard, int fieldId) {
        if (fieldId == BindingIds.ALL) {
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
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        long modelMdCodeLong = 0;
        LiveData<SubjectShopModel> modelCurShopModel = null;
        int ModelOperationModeGetValueInt = 0;
        StringObservableField modelCurDashBoard = null;
        boolean allShops = false;
        Integer modelOperationModeGetValue = null;
        int modelSubjectShopListSize = 0;
        boolean modelPartnerShop = false;
        String modelCurDashBoardGet = null;
        String franchiseType = null;
        SubjectShopModel modelCurShopModelGetValue = null;
        List<SubjectShopModel> modelSubjectShopList = null;
        int mboundView4Visibility = 0;
        DataModel model = mModel;
        int mboundView5Visibility = 0;
        boolean hasSubjectShops = false;
        boolean directShop = false;
        String shopName = null;
        Long modelMdCode = null;

        // 0x17 is 0x1|0x2|0x4|0x10, every source that feeds a model-derived value; a handler-only
        // change (0x8) skips this whole block.
        if ((dirtyFlags & 0x17L) != 0) {


            // 0x15 covers the shop LiveData, the model and a full invalidation. Each null step
            // keeps the defaults: with no model or no current shop, mdCode reads as 0 and
            // operation mode as 0, so allShops is false and directShop is true.
            if ((dirtyFlags & 0x15L) != 0) {
                    if (model != null) {
                        // read model.curShopModel
                        modelCurShopModel = model.getCurShopModel();
                    }
                // Registering a null LiveData clears any earlier observer in slot 0, so after a
                // model switch updates from the old model stop.
                updateLiveDataRegistration(0, modelCurShopModel);


                if (modelCurShopModel != null) {
                    // read model.curShopModel.getValue()
                    modelCurShopModelGetValue = modelCurShopModel.getValue();
                }


                if (modelCurShopModelGetValue != null) {
                    // read model.curShopModel.getValue().getMdCode()
                    modelMdCode = modelCurShopModelGetValue.getMdCode();
                    // read model.curShopModel.getValue().getOperationMode()
                    modelOperationModeGetValue = modelCurShopModelGetValue.getOperationMode();
                }


                if (modelMdCode != null) {
                    // read model.curShopModel.getValue().getMdCode().longValue()
                    modelMdCodeLong = modelMdCode.longValue();
                }
                if (modelOperationModeGetValue != null) {
                    // read model.curShopModel.getValue().getOperationMode().intValue()
                    ModelOperationModeGetValueInt = modelOperationModeGetValue.intValue();
                }


                // an md code of -1 stands for all shops
                allShops = modelMdCodeLong == -1L;
                // operation mode 0 is a directly run shop
                directShop = ModelOperationModeGetValueInt == 0;
                if((dirtyFlags & 0x15L) != 0) {
                    if(allShops) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            // Bit 0x80 tells the later step to read the shop's own name, while bit
                            // 0x100 (all shops) leaves the name to the fixed literal set further
                            // down.
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x15L) != 0) {
                    if(allShops) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x15L) != 0) {
                    if(directShop) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            // Bit 0x200 sends the operation mode on to the partner-or-combined
                            // choice below; a direct shop (0x400) gets its label in the later
                            // step.
                            dirtyFlags |= 0x200L;
                    }
                }


                // 8 and 0 are View.GONE and View.VISIBLE, so the franchise label is hidden when
                // all shops are selected.
                mboundView4Visibility = ((allShops) ? (8) : (0));
            }
            // The subject shop list is not observed; it is re-read only when the model is replaced
            // or everything is invalidated (0x14).
            if ((dirtyFlags & 0x14L) != 0) {


                    if (model != null) {
                        // read model.subjectShopList
                        modelSubjectShopList = model.getSubjectShopList();
                    }
                if (modelSubjectShopList != null) {
                    modelSubjectShopListSize = modelSubjectShopList.size();
                }
                // A null list leaves the size at 0, so hasSubjectShops is false and the image
                // below is hidden.
                hasSubjectShops = modelSubjectShopListSize >= 1;
                if((dirtyFlags & 0x14L) != 0) {
                    if(hasSubjectShops) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                mboundView5Visibility = ((hasSubjectShops) ? (0) : (8));
            }
            if ((dirtyFlags & 0x16L) != 0) {


                    if (model != null) {
                        // read model.curDashBoard
                        modelCurDashBoard = model.getCurDashBoard();
                    }
                // The slot 1 registration keeps onDashBoardChanged firing for the current model's
                // field; a null field clears the slot.
                updateRegistration(1, modelCurDashBoard);


                if (modelCurDashBoard != null) {
                    // read model.curDashBoard.get()
                    modelCurDashBoardGet = modelCurDashBoard.get();
                }
            }
        }
        // flag 0x200: neither all shops nor a direct shop, so partner or combined
        if ((dirtyFlags & 0x200L) != 0) {
            // Operation mode 2 picks the partner label, and any other non-zero mode, for example 1
            // or 3, picks the combined label.
            modelPartnerShop = ModelOperationModeGetValueInt == 2;
            if(modelPartnerShop) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
            franchiseType = mboundView4.getResources().getString(modelPartnerShop ? R.string.shop_franchise_type_partner : R.string.shop_franchise_type_combine);
        }
        // flag 0x80: a single shop is selected, show its name
        if ((dirtyFlags & 0x80L) != 0 && modelCurShopModelGetValue != null) {
            // A null current shop also reaches this point, because its md code defaults to 0 and
            // not -1; the null guard then leaves shopName null.
            shopName = modelCurShopModelGetValue.getName();
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // Example: md code -1 with operation mode 0 sets the fixed all-shops text and the
            // direct label, but the label view stays hidden by the GONE visibility computed
            // earlier.
            if (allShops) {
                shopName = "全部门店";
            }
            if (directShop) {
                franchiseType = mboundView4.getResources().getString(R.string.shop_franchise_type_direct);
            }
        }
        else {
            // When neither the shop nor the model changed, these values are never written to a
            // view, so clearing them changes nothing on screen.
            shopName = null;
            franchiseType = null;
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // Each view is written only when its own inputs changed; a dashboard-only change (0x2)
            // updates mboundView1 and leaves the shop views alone.
            TextViewBindingAdapter.setText(this.mboundView1, modelCurDashBoardGet);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, shopName);
            this.mboundView4.setVisibility(mboundView4Visibility);
            TextViewBindingAdapter.setText(this.mboundView4, franchiseType);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.mboundView5.setVisibility(mboundView5Visibility);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The listener is attached only on a full invalidation, and mCallback1 is the same
            // object for the life of the binding.
            this.shopSelectLayout.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // The handler is copied to a local before the null check, so a concurrent setEventHandler
        // cannot null it between the check and the call; with no handler set, the click does
        // nothing.
        DataFragment.ShopSelectHandler eventHandler = mEventHandler;

        if (eventHandler != null) {
            eventHandler.openStoreSelect();
        }
    }
}
