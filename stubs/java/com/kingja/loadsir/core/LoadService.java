// Stand-in for LoadSir (com.kingja.loadsir:loadsir, not served by any registry): the handle a
// registered target gets back; switches the target between its own view and the callback pages.
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.List;

public class LoadService<T> {
    private final LoadLayout loadLayout;

    /**
     * Takes no convertor, unlike LoadSir, whose register can take one that maps a value to a
     * callback for showWithConvertor.
     */
    LoadService(LoadLayout loadLayout, List<Callback> callbacks, Class<? extends Callback> defaultCallback) {
        this.loadLayout = loadLayout;
        for (Callback callback : callbacks) {
            loadLayout.setupCallback(callback);
        }
        if (defaultCallback != null) {
            loadLayout.showCallback(defaultCallback);
        }
    }

    public void showSuccess() {
        loadLayout.showCallback(SuccessCallback.class);
    }

    public void showCallback(Class<? extends Callback> callback) {
        loadLayout.showCallback(callback);
    }

    public LoadLayout getLoadLayout() {
        return loadLayout;
    }

    public Class<? extends Callback> getCurrentCallback() {
        return loadLayout.getCurrentCallback();
    }

    public LoadService<T> setCallBack(Class<? extends Callback> callback, Transport transport) {
        loadLayout.setCallBack(callback, transport);
        return this;
    }
}
