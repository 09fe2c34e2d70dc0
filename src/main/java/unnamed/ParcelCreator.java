/*
 * Parcelable creator that builds aJ objects from a parcel and allocates aJ arrays of the requested
 * length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.sdk.aJ;

public final class ParcelCreator
    implements android.os.Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new aJ(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new aJ[i];
    }
}
