/*
 * Builds and shows modal alert dialogs. createDialogBuilder adds only the buttons that have both a
 * label and a listener. showDialog then sets the title and message, blocks outside taps and the
 * back key, and shows the dialog, logging rather than throwing if showing fails.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

public class DialogHelper {
    
    public static Dialog showDialog(Context context, String title, String message, String negativeStr, DialogInterface.OnClickListener negativeButtonListener, String positiveStr, DialogInterface.OnClickListener positiveButtonListener) {

        // The title is passed to the builder helper, but that helper only sets buttons, so the
        // title and message are applied on the next lines.
        AlertDialog.Builder builder  = createDialogBuilder(context, title, negativeStr, negativeButtonListener, positiveStr, positiveButtonListener);

        builder.setTitle(title);

        builder.setMessage(message);

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // swallow the back key so the dialog stays open
        dialog.setOnKeyListener(new android.content.DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent)
            {
                // Returning true consumes the back key; every other key returns false and keeps
                // its default handling.
                return i == KeyEvent.KEYCODE_BACK;
            }

        }
        );
        // Any Throwable from show() is logged and swallowed, and the dialog is still returned, so
        // the return value does not tell the caller whether it became visible.
        try
        {
            dialog.show();
        }
        catch(Throwable e)
        {
            LogUtil.error("showDialog " + e, "mspl");
        }

        return dialog;
    }
    
    public static AlertDialog.Builder createDialogBuilder(Context context, String title, String negativeStr, DialogInterface.OnClickListener negativeButtonListener, String positiveStr, DialogInterface.OnClickListener positiveButtonListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // A label without a listener, or a listener with a null or empty label, leaves that button
        // out. With neither button set, showDialog's blocked back key and outside taps leave the
        // user no way to close the dialog.
        if(!TextUtils.isEmpty(positiveStr) && positiveButtonListener != null)
        {
            builder.setPositiveButton(positiveStr, positiveButtonListener);
        }

        if(!TextUtils.isEmpty(negativeStr) && negativeButtonListener != null)
        {
            builder.setNegativeButton(negativeStr, negativeButtonListener);
        }

        return builder;
    }
}
