/*
 * Shows a send-contact confirmation dialog from inside the constructor, so creating a subclass
 * instance is what opens it. The constructor fills in the form and calls the hooks in a fixed
 * order. setTitleView and onEditBound run before the dialog exists. onEditReady runs once the
 * dialog is on screen. onPickerSubmit runs only when the positive button is pressed. The first two
 * hooks run during the super constructor, before any subclass field initializers, so they cannot
 * rely on subclass fields.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.logic.chat_root.model.ContactMeta;

/**
 * 发送名片前的确认框：显示接收方（头像标识与id）和被分享的名片，可填附言；
 * 点“发送”后把附言交给onPickerSubmit。构造即弹出。
 */
public abstract class ContactPicker {

    public ContactPicker(Activity activity, String subId, String forId, ContactMeta contact) {
        // Inflated with no parent because the dialog supplies the container through setView.
        View form = activity.getLayoutInflater().inflate(R.layout.chatting_send_contact_confirm_form, null);
        TextView avatarView = form.findViewById(R.id.chatting_send_contact_confirm_form_toImageView);
        TextView nameView = form.findViewById(R.id.chatting_send_contact_confirm_form_toNameView);
        TextView idView = form.findViewById(R.id.chatting_send_contact_confirm_form_toIdView);
        TextView contactView = form.findViewById(R.id.chatting_send_contact_confirm_form_contactNickNameView);
        final EditText editText = form.findViewById(R.id.chatting_send_contact_confirm_form_toSayEdit);

        setTitleView(avatarView);
        nameView.setText(forId);
        idView.setText("ID: " + forId);
        // A null contact leaves the shared-contact line empty instead of failing.
        contactView.setText(contact != null ? contact.getNickName() : "");
        onEditBound(editText);

        // The note is read from the edit box at click time, so the last typed text is passed. The
        // cancel button has no listener and only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(form)
                .setPositiveButton("发送", (d, which) -> onPickerSubmit(editText.getText().toString()))
                .setNegativeButton(R.string.general_cancel, null)
                .create();
        // Taps outside the form do not close it, so a stray touch cannot drop a typed note. The
        // back key is not blocked here.
        dialog.setCanceledOnTouchOutside(false);
        // onEditReady waits for the show event, so the edit box is already attached to a visible
        // window.
        dialog.setOnShowListener(d -> onEditReady(editText));
        dialog.show();
    }

    /** 设置接收方头像（文字头像） */
    public abstract void setTitleView(TextView titleView);

    /** 附言输入框已绑定 */
    public abstract void onEditBound(EditText editText);

    /** 确认框已显示 */
    public abstract void onEditReady(EditText editText);

    /** 点了发送，note是附言 */
    public abstract void onPickerSubmit(String note);
}
