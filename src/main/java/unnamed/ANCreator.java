/*
 * Rebuilds aN objects from a Parcel and allocates typed aN arrays, as Android's Parcelable.Creator
 * contract requires.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.sdk.aN;

public final class ANCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new aN(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new aN[i];
    }
}
