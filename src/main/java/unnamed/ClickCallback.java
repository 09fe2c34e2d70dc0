/*
 * Routes a view click to a Listener along with the source id given at construction, so one
 * listener can tell which of its views was clicked. The default methods in Listener and Callback2
 * call each other. An implementer must therefore override at least one of the named methods, or a
 * click keeps bouncing between the defaults.
 */
package unnamed;

import android.view.View;

/**
 * The click listener that generated bindings attach to their views: a click is handed back to the
 * binding with the callback's id, so one binding method serves all its click expressions.
 */
public final class ClickCallback implements View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public ClickCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    /**
     * Implemented by the bindings. They override one of the two methods, which the other reaches
     * by default: some bindings name it _internalCallbackOnClick, others handleClick.
     */
    public interface Listener {
        /**
         * By default this forwards to handleClick, so an implementer that overrides only
         * handleClick still receives clicks.
         */
        default void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
            handleClick(sourceId, callbackArg_0);
        }

        default void handleClick(int sourceId, View callbackArg_0) {
            _internalCallbackOnClick(sourceId, callbackArg_0);
        }
    }

    /** The same for the bindings whose method is named _internalCallbackOnClick or onClick. */
    public interface Callback2 extends Listener {
        @Override
        default void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
            // The click goes to onClick. onClick's default calls Listener's
            // _internalCallbackOnClick, which calls handleClick, so overriding either onClick or
            // handleClick ends the chain.
            onClick(sourceId, callbackArg_0);
        }

        default void onClick(int sourceId, View callbackArg_0) {
            Listener.super._internalCallbackOnClick(sourceId, callbackArg_0);
        }
    }
}
