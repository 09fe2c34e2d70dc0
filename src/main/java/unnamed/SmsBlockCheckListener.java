/*
 * Forwards every checked-state change of a compound button to the fragment's onSmsBlockChanged
 * with the same button and state, and keeps a strong reference to the fragment.
 */
package unnamed;

import android.widget.CompoundButton;

import com.mivator.channel.app.im.logic.more.MyFragment;

/**
 * 短信拦截开关的变化交给“我的”页处理.
 */
public class SmsBlockCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MyFragment fragment;

    public SmsBlockCheckListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.onSmsBlockChanged(buttonView, isChecked);
    }
}
