/*
 * Forwards View long clicks to a binding, along with the sourceId given at construction, so one
 * Listener can serve several views. Listener's two default methods each call the other, so an
 * implementer must override at least one of them, or a long click recurses until the stack
 * overflows. Callback2 sends _internalCallbackOnLongClick to onLongClick, whose default goes back
 * through Listener to handleLongClick.
 */
package unnamed;

import android.view.View;

/**
 * The long-click listener that generated bindings attach to their views: a long click is handed
 * back to the binding with the listener's id, and the binding's answer says whether it was
 * consumed.
 */
public final class LongClickListenerImpl implements View.OnLongClickListener {
    final Listener mListener;
    final int mSourceId;

    public LongClickListenerImpl(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public boolean onLongClick(View callbackArg_0) {
        // The binding's boolean goes back to the View: true marks the long click as consumed, so
        // no further long-click handling runs.
        return mListener._internalCallbackOnLongClick(mSourceId, callbackArg_0);
    }

    /**
     * Implemented by the bindings. They override one of the two methods, which the other reaches
     * by default: some bindings name it _internalCallbackOnLongClick, others handleLongClick.
     */
    public interface Listener {
        default boolean _internalCallbackOnLongClick(int sourceId, View callbackArg_0) {
            return handleLongClick(sourceId, callbackArg_0);
        }

        default boolean handleLongClick(int sourceId, View callbackArg_0) {
            return _internalCallbackOnLongClick(sourceId, callbackArg_0);
        }
    }

    /** The same for the bindings whose method is named _internalCallbackOnLongClick or onLongClick. */
    public interface Callback2 extends Listener {
        @Override
        default boolean _internalCallbackOnLongClick(int sourceId, View callbackArg_0) {
            return onLongClick(sourceId, callbackArg_0);
        }

        default boolean onLongClick(int sourceId, View callbackArg_0) {
            // Listener.super skips Callback2's own override of this method and runs Listener's
            // default, which calls handleLongClick. So an implementer that overrides only
            // handleLongClick is still reached through here.
            return Listener.super._internalCallbackOnLongClick(sourceId, callbackArg_0);
        }
    }
}
