/*
 * Panel under the chat input that holds the emoji fragment in a toolbox layout and switches
 * between that toolbox and the soft keyboard. The constructors inflate the board, and
 * onFinishInflate then registers a keyboard watcher and adds an EmojiPageFragment to the toolbox
 * container. Tool buttons get listeners from createToolClickListener. Tapping the tool that is
 * already shown hides the toolbox and brings the keyboard back; any other tap hides the keyboard
 * and shows the toolbox 50 ms later. When the keyboard appears, the toolbox is hidden. setInputEt
 * and setOnToolBoxListener must be called before tool taps, because those paths use inputEt and
 * toolBoxListener.
 */
package com.mivator.channel.app.im.logic.chat_root.face;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.logic.chat_root.model.FaceEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.DeviceUtils;
import unnamed.SoftKeyboardWatcher;

public class FaceBoardView extends LinearLayout implements SoftKeyboardWatcher.Callback {

    /**
     * selectedIndex is compared with this value to decide whether toolBoxListener is told about
     * the face panel.
     */
    private static final int TOOL_ITEM_FACE_INDEX = 1;
    /**
     * 表情面板
     */
    public LinearLayout toolBoxLayout;
    public EmojiPageFragment emojiFragment;
    public EditText inputEt;

    public Context context;

    public ToolBoxListener toolBoxListener;

    public FaceBoardView(Context context) {
        this(context, null);
    }

    public FaceBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The framework calls onFinishInflate only for XML inflation, so toolBoxLayout and
        // emojiFragment are set only for a view declared in a layout.
        initView(context);
    }

    public FaceBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        addView(View.inflate(context, R.layout.chatting_face_mainboard_view, null));

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // 注册键盘监听
        registerKeyboardListener();

        // 初始化工具箱
        initToolBox();
    }

    public int selectedIndex = 0;

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        hideToolBox();

    }

    @Override
    public void onKeyboardHidden() {


    }

    public void setInputEt(EditText inputEt) {
        this.inputEt = inputEt;

    }

    public final void registerKeyboardListener() {
        // Requires an Activity context; any other context fails at this cast.
        SoftKeyboardWatcher watch = new SoftKeyboardWatcher(((Activity) getContext()).getWindow().getDecorView());
        watch.register(this);
    }

    public void setOnOperationListener(OnOperationListener operationListener) {
        // emojiFragment is created in initToolBox, so this must be called after onFinishInflate.
        emojiFragment.setOnOperationListener(operationListener);
    }

    public void setOnToolBoxListener(ToolBoxListener toolBoxListener) {
        this.toolBoxListener = toolBoxListener;

    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @SensorsDataInstrumented
    private void onToolItemClick(int index, View view) {
        // A second tap on the tool that is open acts as a toggle back to the keyboard; any other
        // state selects the tool and opens the toolbox.
        if (isToolBoxShown() && index == selectedIndex) {
            hideToolBox();
            DeviceUtils.showSoftInput2((Activity) context, inputEt);
        } else {
            DeviceUtils.hideSoftInput((Activity) context, inputEt);
            setSelectedIndex(index);
            showInputKeyboard();
            inputEt.requestFocus();


        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public OnClickListener createToolClickListener(int index) {
        // Captures index so that each tool button reports its own position.
        return v -> FaceBoardView.this.onToolItemClick(index, v);
    }

    /**
     * 隐藏软键盘并显示工具箱
     */
    public void showInputKeyboard() {
        DeviceUtils.hideSoftInput((Activity)context, inputEt);
        if (selectedIndex == TOOL_ITEM_FACE_INDEX) {
            // With the face tool selected, the listener is notified here right away and again in
            // showToolBox once the layout becomes visible; toolBoxListener must be set, since this
            // call has no null check.
            toolBoxListener.onToolBoxShown();
        }

        // Posting with a delay lets the keyboard-hide request take effect before the toolbox
        // becomes visible.
        toolBoxLayout.postDelayed(() -> FaceBoardView.this.showToolBox(), 50);
    }

    private void showToolBox() {

        // 显示对应toolBox
        toolBoxLayout.setVisibility(VISIBLE);

        if (toolBoxListener != null) {
            toolBoxListener.onToolBoxShown();
        }
    }

    /**
     * 隐藏所有toolbox
     */
    public void hideToolBox() {
        if (isToolBoxShown()) {
            toolBoxLayout.setVisibility(GONE);

            // Only the face tool reports hiding, and toolBoxListener must be set for it.
            if (selectedIndex == FaceBoardView.TOOL_ITEM_FACE_INDEX) {
                toolBoxListener.onToolBoxHidden();
            }

        }
    }

    public final void initToolBox() {
        toolBoxLayout = (LinearLayout) this.findViewById(R.id.toolbox_layout_face);
        // Requires a FragmentActivity context. commit() only schedules the transaction, so the
        // fragment's view does not exist yet when this method returns.
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        emojiFragment = new EmojiPageFragment();

        transaction.add(R.id.toolbox_layout_face, emojiFragment);
        transaction.commit();
    }

    /**
     * 判断toolbox是否已经显示
     */
    public boolean isToolBoxShown() {
        // Visibility of toolBoxLayout is the only record of whether the toolbox is shown.
        return toolBoxLayout.getVisibility() == VISIBLE;
    }



    public static interface ToolBoxListener {

        void onToolBoxHidden();

        void onToolBoxShown();
    }

    /**
     * 表情操作接口
     */
    public static interface OnOperationListener {

        void onFaceSelected(FaceEntity faceEntity);

        void onDelete();
    }

}
