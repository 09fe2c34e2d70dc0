/*
 * Supplies the two hooks Android calls when unmarshalling: rebuild one m from a Parcel, or
 * allocate an m array of the given size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.sdk.m;

public final class PaymentParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new m(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new m[size];
    }
}
