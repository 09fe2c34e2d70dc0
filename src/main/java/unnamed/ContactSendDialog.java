/*
 * Builds a confirmation dialog for sending a contact card. The constructor inflates a form and
 * fills it from its arguments and from the subclass's loadAvatar hook. It then wires the Send and
 * Cancel buttons to private handlers: Send passes the typed note to sendText and then calls
 * clearInput, while Cancel calls keepInput. Both handlers then report the click to the Sensors
 * Data tracker, and a subclass must supply all four abstract hooks.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.logic.chat_root.model.ContactMeta;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class ContactSendDialog {

    public abstract void loadAvatar(TextView imageView);

    public abstract void sendText(String editContent);

    public abstract void clearInput(EditText edit);

    public abstract void keepInput(EditText edit);

    @SensorsDataInstrumented
    private void onSendClicked(EditText edit, DialogInterface dialog, int id) {
        sendText(edit.getText().toString());
        clearInput(edit);
        SensorsDataAutoTrackHelper.trackDialog(dialog, id);
    }

    @SensorsDataInstrumented
    private void onCancelClicked(EditText edit, DialogInterface dialog, int id) {
        keepInput(edit);
        SensorsDataAutoTrackHelper.trackDialog(dialog, id);
    }

    public ContactSendDialog(Activity act, String friendUID, String cDate, ContactMeta cInfo) {
        LayoutInflater layoutInflater = act.getLayoutInflater();
        View form = layoutInflater.inflate(R.layout.chatting_send_contact_confirm_form, (ViewGroup) act.findViewById(R.id.chatting_send_contact_confirm_form_LL));

        TextView contentView = form.findViewById(R.id.chatting_send_contact_confirm_form_toImageView);
        TextView nameView = form.findViewById(R.id.chatting_send_contact_confirm_form_toNameView);
        TextView idView = form.findViewById(R.id.chatting_send_contact_confirm_form_toIdView);
        TextView modView = form.findViewById(R.id.chatting_send_contact_confirm_form_contactNickNameView);
        final EditText editText = form.findViewById(R.id.chatting_send_contact_confirm_form_toSayEdit);

        // Runs inside this constructor, before any subclass field initializers have run, so an
        // override must not rely on its own subclass fields.
        loadAvatar(contentView);
        nameView.setText(friendUID);
        idView.setText("ID: " + cDate);
        // INVISIBLE hides the ID line but keeps its space in the layout, unlike GONE.
        idView.setVisibility(View.INVISIBLE);
        modView.setText(cInfo.getNickName());

        DialogInterface.OnClickListener sendContact = (dialog, id) -> onSendClicked(editText, dialog, id);

        DialogInterface.OnClickListener dialogCancel = (dialog, id) -> onCancelClicked(editText, dialog, id);

        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle(null);
        builder.setView(form);
        builder.setPositiveButton("发送", sendContact);
        builder.setNegativeButton(act.getResources().getString(R.string.general_cancel), dialogCancel);

        AlertDialog alertDialog = builder.create();
        // Taps outside the dialog do not dismiss it, but dismissal by the back key still skips
        // both button listeners, so keepInput does not run in that case.
        alertDialog.setCanceledOnTouchOutside(false);
    }
}
