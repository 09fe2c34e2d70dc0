// Stand-in for LoadSir (com.kingja.loadsir:loadsir, not served by any registry): lets the caller
// change a callback page's views (e.g. its text) before or while it is shown.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

public interface Transport {
    void order(Context context, View view);
}
