/*
 * Forwards a click to ContactActionHelper.onDialogOptionClick with the stored context and dialog,
 * then dismisses the dialog, so the handler runs while the dialog is still showing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class DialogClickListener
implements android.view.View.OnClickListener
{

	public final ContactActionHelper.DialogContext dialogContext;
	public final Dialog dialog;

	public DialogClickListener(ContactActionHelper.DialogContext dialogContext,
			Dialog dialog) {
		this.dialogContext = dialogContext;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		ContactActionHelper.onDialogOptionClick(dialogContext,
				dialog, v);
		dialog.dismiss();
	}
}
