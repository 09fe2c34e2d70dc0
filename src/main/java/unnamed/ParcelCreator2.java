/*
 * Parcelable creator that rebuilds an aV from a Parcel and allocates aV arrays of the requested
 * length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.sdk.aV;

public final class ParcelCreator2
    implements Parcelable.Creator
{

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new aV(parcel, (byte)0);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new aV[i];
    }
}
