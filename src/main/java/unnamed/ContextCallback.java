/*
 * Callback interface delivering a non-null Context together with its ContextPayload.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ContextCallback {
    public void onReady(@NonNull Context context, @NonNull ContextPayload payload);
}
