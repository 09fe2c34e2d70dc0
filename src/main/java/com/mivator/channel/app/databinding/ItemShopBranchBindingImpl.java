/*
 * Binds one shop model to a selectable shop row. The row shows name, address, province and city
 * texts, a franchise-type label, a status badge, selection colours and icons, and a red dot.
 * setShop and the two observable fields reported through onFieldChange each set a bit in
 * mDirtyFlags. executeBindings takes those bits, reads the model, and writes only the view groups
 * whose bits are set. Inside executeBindings, extra high bits are ORed into the local flags to
 * record which branch of a test was taken. Later steps read those bits to pick the franchise label
 * and the status badge text and background, testing the status for 0 and then 1 through 4.
 */
package com.mivator.channel.app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.mivator.channel.app.R;
import com.mivator.channel.app.data.model.SubjectShopModel;
import com.mivator.channel.jlibrary.callback.databind.BooleanObservableField;

import unnamed.BindingIds;

public class ItemShopBranchBindingImpl extends ItemShopBranchBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with all bits set. 0x1 is the selection field, 0x2 the red-dot field, 0x4 the shop
     * variable and 0x8 the full refresh. The masks 0xc, 0xd and 0xe in executeBindings combine
     * these.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final RelativeLayout mboundView0;
    @NonNull
    public final LinearLayout mboundView4;
    @NonNull
    public final ImageView mboundView5;
    @NonNull
    public final ImageView mboundView9;

    public ItemShopBranchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps twelve view slots; slots 0, 4, 5 and 9 have no field in the base class and are kept
        // in this class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ItemShopBranchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable fields watched; their local ids 0 and 1 are the cases
        // handled in onFieldChange.
        super(bindingComponent, root, 2
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (LinearLayout) bindings[10]
            );
        this.addressText.setTag(null);
        this.cityText.setTag(null);
        this.franchiseTypeText.setTag(null);
        this.provinceText.setTag(null);
        this.statusText.setTag(null);
        this.nameText.setTag(null);
        this.redDotLayout.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 11 is an included red dot layout, bound only when present.
        if (bindings[11] != null) {
            LayoutRedDotBinding.bind((View) bindings[11]);
        }
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView9 = (ImageView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones start value with the full-refresh bit 0x8, which every mask in
        // executeBindings includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only the shop id is accepted; any other id returns false, and a wrong value type fails
        // at the cast.
        if (BindingIds.shop == variableId) {
            setShop((SubjectShopModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShop(@Nullable SubjectShopModel Shop) {
        this.mShop = Shop;
        synchronized(this) {
            // Bit 0x4 is part of every view-group mask, so a new shop rewrites texts, badge,
            // colours, icons and red dot.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.shop);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // executeBindings registers id 0 to the shop's selection field and id 1 to its red-dot
        // field; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onItemSelectedChanged((BooleanObservableField) object, fieldId);
            case 1 :
                return onShowRedDotChanged((BooleanObservableField) object, fieldId);
        }
        return false;
    }
    public final boolean onItemSelectedChanged(BooleanObservableField ItemSelected, int fieldId) {
        // Only a whole-field change sets the bit; returning true lets the base class schedule a
        // rebind.
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onShowRedDotChanged(BooleanObservableField ShowRedDot, int fieldId) {
        if (fieldId == BindingIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock lets changes that arrive during this pass
        // mark the next one instead.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        SubjectShopModel shop = mShop;
        String address;
        Integer shopStatus;
        int shopStatusIsNull;
        int operationModeIsDirect;
        int shopStatusIsZero;
        int rootBackgroundColor;
        int cityTextColor;
        int addressTextColor;
        int provinceTextColor;
        int nameTextColor;
        Drawable checkedDrawable;
        Drawable locationDrawable;
        int redDotVisibility;
        int operationModeValue;
        String cityName;
        String name;
        String provinceName;
        int shopStatusValue;
        // 0xf covers all four input bits; with none set, every value falls to the defaults below
        // and no write block runs.
        if ((dirtyFlags & 0xfL) != 0L) {
            // Model texts and status are read only when the shop was set or on full refresh.
            long shopDirty = dirtyFlags & 0xcL;
            if (shopDirty != 0L) {
                Integer operationMode;
                if (shop != null) {
                    address = shop.getAddress();
                    provinceName = shop.getProvinceName();
                    operationMode = shop.getOperationMode();
                    shopStatus = shop.getShopStatus();
                    name = shop.getName();
                    cityName = shop.getCityName();
                } else {
                    address = null;
                    provinceName = null;
                    operationMode = null;
                    shopStatus = null;
                    name = null;
                    cityName = null;
                }
                // A null operation mode unboxes to 0 and so counts as direct.
                operationModeValue = ViewDataBinding.safeUnbox(operationMode);
                // The null test is kept apart because safeUnbox turns a null status into 0, which
                // would otherwise be indistinguishable from status 0.
                if (shopStatus == null) {
                    shopStatusIsNull = 1;
                } else {
                    shopStatusIsNull = 0;
                }
                shopStatusValue = ViewDataBinding.safeUnbox(shopStatus);
                // the extra flag bits record which branch of each condition applies
                if (shopDirty != 0L) {
                    // The non-null flag 4096 is one of the bits that opens the status re-read in
                    // the 0x10000001010 test further down.
                    dirtyFlags |= shopStatusIsNull != 0 ? 8192L : 4096L;
                }
                if (operationModeValue == 0) {
                    operationModeIsDirect = 1;
                } else {
                    operationModeIsDirect = 0;
                }
                if (shopStatusValue == 0) {
                    shopStatusIsZero = 1;
                } else {
                    shopStatusIsZero = 0;
                }
                // A direct mode sets 0x800000000 and any other mode sets 0x400000000. The latter
                // is what the franchise step tests to choose between the partner and combine
                // labels.
                if ((dirtyFlags & 0xcL) != 0L) {
                    if (operationModeIsDirect != 0) {
                        dirtyFlags |= 0x800000000L;
                    } else {
                        dirtyFlags |= 0x400000000L;
                    }
                }
                // Status 0 sets 0x20 and 0x20000000000. Any other status sets 0x10 for the label
                // chain and 0x10000000000 for the background chain, and these start the tests for
                // status 1, 2, 3 and 4.
                if ((dirtyFlags & 0xcL) != 0L) {
                    if (shopStatusIsZero != 0) {
                        dirtyFlags = dirtyFlags | 0x20L | 0x20000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x10L | 0x10000000000L;
                    }
                }
            } else {
                // These defaults never reach the views, because the text and badge write block is
                // gated by the same 0xc mask.
                address = null;
                provinceName = null;
                shopStatus = null;
                name = null;
                cityName = null;
                operationModeIsDirect = 0;
                operationModeValue = 0;
                shopStatusIsNull = 0;
                shopStatusValue = 0;
                shopStatusIsZero = 0;
            }
            // 0xd is the selection field, the shop or a full refresh.
            long itemSelectedDirty = dirtyFlags & 0xdL;
            if (itemSelectedDirty != 0L) {
                BooleanObservableField shopItemSelected;
                if (shop != null) {
                    shopItemSelected = shop.getItemSelected();
                } else {
                    shopItemSelected = null;
                }
                // Points local id 0 at the current shop's selection field, so the new shop's
                // field, not an earlier one's, drives onItemSelectedChanged.
                updateRegistration(0, shopItemSelected);
                // A null shop, field or field value unboxes to false, which gives the unselected
                // look.
                boolean itemSelected = ViewDataBinding.safeUnbox(shopItemSelected != null ? shopItemSelected.get() : null);
                if (itemSelectedDirty != 0L) {
                    long selectedFlags;
                    long selectedExtraFlag;
                    if (itemSelected) {
                        selectedFlags = dirtyFlags | 0x800L | 0x80000L | 0x2000000L | 0x20000000L | 0x200000000L | 0x2000000000L;
                        selectedExtraFlag = 8796093022208L;
                    } else {
                        selectedFlags = dirtyFlags | 0x400L | 0x40000L | 0x1000000L | 0x10000000L | 0x100000000L | 0x1000000000L;
                        selectedExtraFlag = 4398046511104L;
                    }
                    dirtyFlags = selectedFlags | selectedExtraFlag;
                }
                // Example: when selected, the row gets the light shop primary background and all
                // four texts use text_primary. When unselected, the background is transparent,
                // address, city and province use text_black_99, and the name uses text_black_33.
                rootBackgroundColor = itemSelected ? ViewDataBinding.getColorFromResource(this.mboundView0, R.color.colorPrimaryLightShop)
                        : ViewDataBinding.getColorFromResource(this.mboundView0, R.color.transparent);
                cityTextColor = ViewDataBinding.getColorFromResource(cityText,
                        itemSelected ? R.color.text_primary : R.color.text_black_99);
                addressTextColor = ViewDataBinding.getColorFromResource(addressText,
                        itemSelected ? R.color.text_primary : R.color.text_black_99);
                provinceTextColor = ViewDataBinding.getColorFromResource(provinceText,
                        itemSelected ? R.color.text_primary : R.color.text_black_99);
                nameTextColor = itemSelected ? ViewDataBinding.getColorFromResource(nameText, R.color.text_primary)
                        : ViewDataBinding.getColorFromResource(nameText, R.color.text_black_33);
                // A null drawable clears the check icon when the row is not selected.
                checkedDrawable = itemSelected
                        ? AppCompatResources.getDrawable(this.mboundView9.getContext(), R.drawable.ic_login_checked) : null;
                Context context;
                int locationIconRes;
                if (itemSelected) {
                    context = mboundView5.getContext();
                    locationIconRes = R.drawable.ic_shop_address_location_high;
                } else {
                    context = mboundView5.getContext();
                    locationIconRes = R.drawable.ic_shop_address_location;
                }
                locationDrawable = AppCompatResources.getDrawable(context, locationIconRes);
            } else {
                // Like the shop defaults, these are never written, since the colour and icon block
                // below uses the same 0xd mask.
                checkedDrawable = null;
                locationDrawable = null;
                nameTextColor = 0;
                rootBackgroundColor = 0;
                cityTextColor = 0;
                addressTextColor = 0;
                provinceTextColor = 0;
            }
            // 0xe is the red-dot field, the shop or a full refresh.
            long showRedDotDirty = dirtyFlags & 0xeL;
            if (showRedDotDirty != 0L) {
                BooleanObservableField shopShowRedDot;
                if (shop != null) {
                    shopShowRedDot = shop.getShowRedDot();
                } else {
                    shopShowRedDot = null;
                }
                // Local id 1 follows the current shop's red-dot field, so toggling it reaches
                // onShowRedDotChanged.
                updateRegistration(1, shopShowRedDot);
                boolean showRedDot = ViewDataBinding.safeUnbox(shopShowRedDot != null ? shopShowRedDot.get() : null);
                if (showRedDotDirty != 0L) {
                    dirtyFlags |= showRedDot ? 140737488355328L : 70368744177664L;
                }
                // 0 and 8 are View.VISIBLE and View.GONE; a null field or value hides the dot.
                redDotVisibility = showRedDot ? 0 : 8;
            } else {
                redDotVisibility = 0;
            }
        } else {
            checkedDrawable = null;
            address = null;
            provinceName = null;
            cityName = null;
            locationDrawable = null;
            name = null;
            shopStatus = null;
            nameTextColor = 0;
            rootBackgroundColor = 0;
            operationModeValue = 0;
            cityTextColor = 0;
            addressTextColor = 0;
            provinceTextColor = 0;
            redDotVisibility = 0;
            operationModeIsDirect = 0;
            shopStatusIsNull = 0;
            shopStatusValue = 0;
            shopStatusIsZero = 0;
        }
        int shopStatusIsOne;
        // Entered when the status is non-zero (0x10 or 0x10000000000) or non-null (4096); the
        // status is read from the model again.
        if ((dirtyFlags & 0x10000001010L) != 0L) {
            if (shop != null) {
                shopStatus = shop.getShopStatus();
            }
            // Only the non-zero path continues to the status 1 test; a non-null status 0 ends here
            // with shopStatusIsOne at 0.
            if ((dirtyFlags & 0x10000000010L) != 0L) {
                shopStatusValue = ViewDataBinding.safeUnbox(shopStatus);
                if (shopStatusValue == 1) {
                    shopStatusIsOne = 1;
                } else {
                    shopStatusIsOne = 0;
                }
                // For the label chain, status 1 ends the chain. Any other value sets 0x10000,
                // which opens the status 2 test.
                if ((dirtyFlags & 0x10L) != 0L) {
                    if (shopStatusIsOne != 0) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // For the background chain, any value other than 1 sets 0x400000, which opens the
                // status 2 test.
                if ((dirtyFlags & 0x10000000000L) != 0L) {
                    if (shopStatusIsOne != 0) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
            } else {
                shopStatusIsOne = 0;
            }
        } else {
            shopStatusIsOne = 0;
        }
        // This bit is set only for a non-direct mode. Value 2 gives the partner label and any
        // other non-zero value the combine label.
        long operationModeDirty = dirtyFlags & 0x400000000L;
        String franchiseType;
        if (operationModeDirty != 0L) {
            int operationModeIsPartner;
            if (operationModeValue == 2) {
                operationModeIsPartner = 1;
            } else {
                operationModeIsPartner = 0;
            }
            if (operationModeDirty != 0L) {
                dirtyFlags |= operationModeIsPartner != 0 ? 134217728L : 67108864L;
            }
            if (operationModeIsPartner != 0) {
                franchiseType = franchiseTypeText.getResources().getString(R.string.shop_franchise_type_partner);
            } else {
                franchiseType = franchiseTypeText.getResources().getString(R.string.shop_franchise_type_combine);
            }
        } else {
            franchiseType = null;
        }
        long shopFieldsDirty = dirtyFlags & 0xcL;
        int statusVisibility;
        if (shopFieldsDirty != 0L) {
            // A null status becomes -2 so it counts as negative. intValue is reached only when the
            // status is non-null.
            int shopStatusCode = shopStatusIsNull != 0 ? -2 : shopStatus.intValue();
            // For a direct mode, this replaces the label; for other modes the partner or combine
            // label chosen above stays.
            if (operationModeIsDirect != 0) {
                franchiseType = franchiseTypeText.getResources().getString(R.string.shop_franchise_type_direct);
            }
            int shopStatusNegative;
            if (shopStatusCode < 0) {
                shopStatusNegative = 1;
            } else {
                shopStatusNegative = 0;
            }
            if (shopFieldsDirty != 0L) {
                dirtyFlags |= shopStatusNegative != 0 ? 32768L : 16384L;
            }
            // A negative or null status hides both the badge and mboundView4, since 8 is
            // View.GONE.
            statusVisibility = shopStatusNegative != 0 ? 8 : 0;
        } else {
            franchiseType = null;
            statusVisibility = 0;
        }
        int shopStatusIsTwo;
        // Reached only for a status that is neither 0 nor 1. Status 2 ends both chains, and any
        // other value sets 0x100000 and 0x40000000 to go on to the status 3 test.
        if ((dirtyFlags & 0x410000L) != 0L) {
            if (shop != null) {
                shopStatus = shop.getShopStatus();
            }
            shopStatusValue = ViewDataBinding.safeUnbox(shopStatus);
            if (shopStatusValue == 2) {
                shopStatusIsTwo = 1;
            } else {
                shopStatusIsTwo = 0;
            }
            if ((dirtyFlags & 0x10000L) != 0L) {
                if (shopStatusIsTwo != 0) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x400000L) != 0L) {
                if (shopStatusIsTwo != 0) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
        } else {
            shopStatusIsTwo = 0;
        }
        int shopStatusIsThree;
        // Status 3 ends both chains. Otherwise 0x100 and 0x4000000000 lead on to the status 4
        // test.
        if ((dirtyFlags & 0x40100000L) != 0L) {
            shopStatusValue = ViewDataBinding.safeUnbox(shop != null ? shop.getShopStatus() : shopStatus);
            if (shopStatusValue == 3) {
                shopStatusIsThree = 1;
            } else {
                shopStatusIsThree = 0;
            }
            if ((dirtyFlags & 0x100000L) != 0L) {
                if (shopStatusIsThree != 0) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x40000000L) != 0L) {
                if (shopStatusIsThree != 0) {
                    dirtyFlags |= 0x8000000000L;
                } else {
                    dirtyFlags |= 0x4000000000L;
                }
            }
        } else {
            shopStatusIsThree = 0;
        }
        String statusLabel;
        Drawable statusBackground;
        // This is the deepest step. Status 4 gets its label and a grey background, and any other
        // value that reaches here gets the empty string and bg_empty. Example: status 7 passes the
        // tests for 1, 2 and 3 and ends with an empty label and bg_empty.
        if ((dirtyFlags & 0x4000000100L) != 0L) {
            int shopStatusIsFour;
            if (shopStatusValue == 4) {
                shopStatusIsFour = 1;
            } else {
                shopStatusIsFour = 0;
            }
            if ((dirtyFlags & 0x100L) != 0L) {
                dirtyFlags |= shopStatusIsFour != 0 ? 128L : 64L;
            }
            if ((dirtyFlags & 0x4000000000L) != 0L) {
                dirtyFlags |= shopStatusIsFour != 0 ? 35184372088832L : 17592186044416L;
            }
            if ((dirtyFlags & 0x100L) != 0L) {
                statusLabel = statusText.getResources().getString(shopStatusIsFour != 0 ? R.string.shop_branch_status4 : R.string.empty);
            } else {
                statusLabel = null;
            }
            if ((dirtyFlags & 0x4000000000L) != 0L) {
                if (shopStatusIsFour != 0) {
                    statusBackground = AppCompatResources.getDrawable(statusText.getContext(), R.drawable.bg_round_shop_status_grey_10);
                } else {
                    statusBackground = AppCompatResources.getDrawable(statusText.getContext(), R.drawable.bg_empty);
                }
            } else {
                statusBackground = null;
            }
        } else {
            statusLabel = null;
            statusBackground = null;
        }
        // The label steps run from the status 3 test back up to status 1. Each replaces the label
        // only when its own value matches, so the deepest result survives otherwise. An else
        // branch only clears runs that never reached the deeper steps, where the label is already
        // null.
        if ((dirtyFlags & 0x100000L) != 0L) {
            if (shopStatusIsThree != 0) {
                statusLabel = statusText.getResources().getString(R.string.shop_branch_status3);
            }
        } else {
            statusLabel = null;
        }
        // Status 3 shares the grey background with status 4.
        if ((dirtyFlags & 0x40000000L) != 0L) {
            if (shopStatusIsThree != 0) {
                statusBackground = AppCompatResources.getDrawable(statusText.getContext(), R.drawable.bg_round_shop_status_grey_10);
            }
        } else {
            statusBackground = null;
        }
        if ((dirtyFlags & 0x10000L) != 0L) {
            if (shopStatusIsTwo != 0) {
                statusLabel = statusText.getResources().getString(R.string.shop_branch_status2);
            }
        } else {
            statusLabel = null;
        }
        // Status 2 uses the will-close background.
        if ((dirtyFlags & 0x400000L) != 0L) {
            if (shopStatusIsTwo != 0) {
                statusBackground = AppCompatResources.getDrawable(statusText.getContext(),
                        R.drawable.bg_round_shop_status_will_close_10);
            }
        } else {
            statusBackground = null;
        }
        if ((dirtyFlags & 0x10L) != 0L) {
            if (shopStatusIsOne != 0) {
                statusLabel = statusText.getResources().getString(R.string.shop_branch_status1);
            }
        } else {
            statusLabel = null;
        }
        if ((dirtyFlags & 0x10000000000L) != 0L) {
            if (shopStatusIsOne != 0) {
                // Status 1 uses the primary background.
                statusBackground = AppCompatResources.getDrawable(statusText.getContext(), R.drawable.bg_round_primary_10);
            }
        } else {
            statusBackground = null;
        }
        // Status 0 ignores the chain and uses the status0 label with the primary badge background.
        // A null status also unboxes to 0 and lands here, but its badge was hidden above.
        long statusDirty = dirtyFlags & 0xcL;
        Drawable statusDrawable;
        String statusString;
        if (statusDirty != 0L) {
            statusString = shopStatusIsZero != 0 ? statusText.getResources().getString(R.string.shop_branch_status0) : statusLabel;
            statusDrawable = shopStatusIsZero != 0
                    ? AppCompatResources.getDrawable(statusText.getContext(), R.drawable.bg_round_shop_status_primary_10)
                    : statusBackground;
        } else {
            statusDrawable = null;
            statusString = null;
        }
        // Colours and icons are written together, using the values computed under the same 0xd
        // mask.
        if ((dirtyFlags & 0xdL) != 0L) {
            this.addressText.setTextColor(addressTextColor);
            this.cityText.setTextColor(cityTextColor);
            this.provinceText.setTextColor(provinceTextColor);
            this.nameText.setTextColor(nameTextColor);
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(rootBackgroundColor));
            ImageViewBindingAdapter.setImageDrawable(this.mboundView5, locationDrawable);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView9, checkedDrawable);
        }
        // Shop texts, franchise label and badge text, background and visibility are written only
        // when the shop changes or on full refresh.
        if (statusDirty != 0L) {
            this.addressText.setText(address);
            this.cityText.setText(cityName);
            TextViewBindingAdapter.setText(this.franchiseTypeText, franchiseType);
            this.provinceText.setText(provinceName);
            ViewBindingAdapter.setBackground(this.statusText, statusDrawable);
            TextViewBindingAdapter.setText(this.statusText, statusString);
            this.statusText.setVisibility(statusVisibility);
            TextViewBindingAdapter.setText(this.nameText, name);
            this.mboundView4.setVisibility(statusVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            // Also runs when only the red-dot field changed, since 0xe includes its bit 0x2.
            this.redDotLayout.setVisibility(redDotVisibility);
        }
    }
}
