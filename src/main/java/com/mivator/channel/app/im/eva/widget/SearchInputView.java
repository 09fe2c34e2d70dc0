/*
 * Builds a horizontal row holding one single-line EditText that fills the row, with the keyboard's
 * action key set to search. A TextWatcher on the field hands the whole current text to the one
 * optional listener after every edit, whether typed by the user or set through setKeyword, so
 * callers decide when to search.
 */
package com.mivator.channel.app.im.eva.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 搜索界面顶部的搜索输入框：输入内容每次变化都把当前关键字回调给监听器（包括清空时的空串），
 * 由界面自己决定何时真正搜索。
 */
public class SearchInputView extends LinearLayout {

    /**
     * 关键字变化的监听器。
     */
    public interface OnQueryTextListener {
        void onQueryTextChange(String keyword);
    }

    private final EditText editView;
    private OnQueryTextListener onQueryTextListener;

    public SearchInputView(Context context) {
        this(context, null);
    }

    public SearchInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editView = new EditText(context);
        editView.setSingleLine(true);
        editView.setInputType(InputType.TYPE_CLASS_TEXT);
        editView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editView.setHint("搜索");
        // A width of 0 with weight 1 lets the EditText take all the row width left after any other
        // children.
        addView(editView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is read at each edit, so it can be set or replaced at any time.
                // Edits made while it is null are dropped and not replayed later.
                if (onQueryTextListener != null)
                    onQueryTextListener.onQueryTextChange(s.toString());
            }
        });
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.onQueryTextListener = listener;
    }

    /**
     * @return 输入框控件（用于聚焦、取消聚焦）
     */
    public EditText getEditView() {
        return editView;
    }

    /**
     * @return 当前关键字（不会为null）
     */
    public String getKeyword() {
        return editView.getText().toString();
    }

    /**
     * 把关键字填入输入框（光标移到末尾），会触发监听器，即相当于用户输入了它。
     */
    public void setKeyword(String keyword) {
        editView.setText(keyword);
        // Moves the cursor to the end of the new text. For example, "abc" gives setSelection(3),
        // which puts the cursor after "c".
        editView.setSelection(editView.getText().length());
    }

    /**
     * 设置输入框为空时显示的提示文字。
     */
    public void setHintView(String hint) {
        editView.setHint(hint);
    }
}
