/*
 * Static helpers shared by the IM screens. They show toasts and alert or confirm dialogs, convert
 * dp to pixels, edit a view's layout params, and show or hide the soft keyboard. Other helpers
 * colour keyword matches, snapshot a view into a bitmap, keep a live character counter, and
 * briefly flash a message row. The alert overloads all funnel into the title-and-message version,
 * which holds the null and finishing-activity checks. Several methods are plain aliases that
 * delegate to another helper. SpinnerDataLoader fetches spinner options off the UI thread and then
 * fills the spinner on it.
 */
package com.mivator.channel.app.im.eva.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mivator.channel.app.R;

import java.util.List;

/**
 * IM界面常用的小工具：提示（Toast、对话框）、尺寸换算、输入法显隐、关键字高亮等。
 */
public class WidgetUtils {

    /** 提示的类别 */
    public enum ToastType {
        OK, INFO, WARN, ERROR
    }

    // ------------------------------------------------------------------ 提示

    public static void showToast(Context context, String text, ToastType type) {
        showToast(context, text, type, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(Context context, String text, ToastType type) {
        showToast(context, text, type, Toast.LENGTH_LONG);
    }

    private static void showToast(Context context, String text, ToastType type, int duration) {
        // A null context makes this a silent no-op. Otherwise the text is shown for the duration
        // chosen by the public wrapper: short for showToast, long for showToastLong.
        if (context == null) return;
        Toast.makeText(context, text, duration).show();
    }

    /** 带标题和“确定”按钮的提示对话框 */
    public static void showAlert(Context context, String title, String message) {
        if (context == null) return;
        // Showing a dialog for an activity that is finishing can fail because its window is going
        // away, so the alert is dropped instead.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.general_ok, null)
                .show();
    }

    /** 按提示类别取标题的提示对话框 */
    public static void showAlert(Context context, String message, ToastType type) {
        if (context == null) return;
        // ERROR selects the general_error title and every other type selects general_prompt. The
        // call then goes through the three-string overload, so the finishing-activity check
        // applies here too.
        showAlert(context, context.getString(type == ToastType.ERROR ? R.string.general_error : R.string.general_prompt), message);
    }

    public static void showAlertDialog(Context context, String title, String message) {
        showAlert(context, title, message);
    }

    /** 只有内容的提示对话框 */
    public static void showMessage(Context context, String message) {
        // INFO maps to the general_prompt title.
        showAlert(context, message, ToastType.INFO);
    }

    // ------------------------------------------------------------------ 尺寸

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Existing MarginLayoutParams are edited in place. Otherwise new margin params copy width
        // and height from the current params, or use WRAP_CONTENT for both when the view has none
        // yet.
        ViewGroup.MarginLayoutParams mlp = lp instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) lp
                : new ViewGroup.MarginLayoutParams(lp != null ? lp
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mlp.setMargins(left, top, right, bottom);
        // setLayoutParams is called even when mlp was edited in place, so that the view requests a
        // new layout with the changed margins.
        view.setLayoutParams(mlp);
    }

    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // With no params yet, the width defaults to WRAP_CONTENT and only the height comes
            // from the caller.
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        } else {
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }

    // ------------------------------------------------------------------ 输入法

    public static void showInputMethod(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // A focused view lets the keyboard attach to it. Without one, the keyboard is toggled for
        // the window instead.
        if (focus != null) imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        else imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    public static void showSoftInput(Activity activity) {
        showInputMethod(activity);
    }

    public static void hideInputMethod(Activity activity, View view) {
        if (activity == null) return;
        // hideSoftInputFromWindow needs a window token. When the caller passes no view, the
        // activity's decor view supplies the token of its window.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity, View view) {
        hideInputMethod(activity, view);
    }

    public static void hideSoftKeyboard(Activity activity, View view) {
        hideInputMethod(activity, view);
    }

    // ------------------------------------------------------------------ 其它

    /**
     * 把text中所有（不区分大小写）出现的keyword用colorResId的颜色标出。
     */
    public static SpannableStringBuilder highlightKeyword(Context context, String text, String keyword, int colorResId) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text == null ? "" : text);
        // An empty keyword must return here: indexOf with "" finds a match at from, and from would
        // never advance, so the loop would not end.
        if (text == null || keyword == null || keyword.isEmpty()) return ssb;
        int color = ContextCompat.getColor(context, colorResId);
        String lowerText = text.toLowerCase();
        String lowerKey = keyword.toLowerCase();
        int from = 0;
        // from moves to the end of each match, so matches never overlap. With "hello hello" and
        // keyword "LO", the search finds 3, resumes at 5, finds 9, resumes at 11 and stops, giving
        // spans [3,5) and [9,11). With "aaa" and "aa" only one span, at 0, is set.
        for (int i; (i = lowerText.indexOf(lowerKey, from)) >= 0; from = i + lowerKey.length()) {
            // Each match needs its own span object, because calling setSpan again with the same
            // object only moves that span.
            ssb.setSpan(new ForegroundColorSpan(color), i, i + lowerKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /** 把view当前的样子画成一张位图 */
    public static Bitmap getBitmapFromView(View view) {
        // Bitmap.createBitmap rejects a zero width or height. A view that has not been laid out
        // yet therefore yields a 1x1 bitmap instead of an exception.
        int w = Math.max(1, view.getWidth()), h = Math.max(1, view.getHeight());
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        return bmp;
    }

    /**
     * 配置底部导航各项：长按不弹出标题提示。
     */
    public static void configBottomNavItems(BottomNavigationView navView, List<Integer> itemIds) {
        for (Integer id : itemIds) {
            View item = navView.findViewById(id);
            // Returning true consumes the long click, so the item's default long-press handling
            // does not run. Ids that are not found in navView are skipped.
            if (item != null) item.setOnLongClickListener(v -> true);
        }
    }

    /**
     * 在counterView中显示editText的当前字数（有长度限制时为“字数/上限”），随输入更新。
     */
    public static void bindLengthCounter(final EditText editText, final TextView counterView) {
        int max = -1;
        // When several LengthFilters are present the last one wins. With none, maxLength stays -1
        // and the counter shows only the count.
        for (InputFilter f : editText.getFilters()) {
            if (f instanceof InputFilter.LengthFilter) max = ((InputFilter.LengthFilter) f).getMax();
        }
        final int maxLength = max;
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 12 characters with a limit of 200 shows "12/200", and with no limit
                // shows "12".
                counterView.setText(maxLength > 0 ? s.length() + "/" + maxLength : String.valueOf(s.length()));
            }
        };
        editText.addTextChangedListener(watcher);
        // The watcher is called once by hand so the counter shows the current text before the
        // first edit.
        watcher.afterTextChanged(editText.getText());
    }

    /** 确认对话框：“确定”后回调callback（带回的值为null），“取消”什么也不做 */
    public static void showConfirmDialog(Context context, String message, final unnamed.ConfirmCallback callback) {
        if (context == null) return;
        new AlertDialog.Builder(context)
                .setTitle(R.string.general_prompt)
                .setMessage(message)
                .setPositiveButton(R.string.general_ok, (dialog, which) -> callback.onConfirm(null))
                .setNegativeButton(R.string.general_cancel, null)
                .show();
    }

    /** 需要高亮一次的消息：行的背景闪一下，之后不再高亮 */
    public static void highlightMessage(com.mivator.channel.app.im.logic.chat_root.model.Message message, final View row) {
        // The message's one-time flag is cleared before the flash starts. The row's current
        // background is kept so it can be put back afterwards.
        message.setHighlightOnce(false);
        final android.graphics.drawable.Drawable background = row.getBackground();
        row.setBackgroundColor(ContextCompat.getColor(row.getContext(), R.color.colorPrimaryLightShop));
        // After 1500 ms the saved background drawable, which may be null, is restored on the
        // view's UI thread.
        row.postDelayed(() -> row.setBackground(background), 1500);
    }

    /** 在后台取下拉框的选项（loadData），取到后填入activity中spinnerResId的下拉框 */
    public static abstract class SpinnerDataLoader {
        private final Activity activity;
        private final int spinnerResId;

        public SpinnerDataLoader(Activity activity, int spinnerResId) {
            this.activity = activity;
            this.spinnerResId = spinnerResId;
        }

        public abstract unnamed.IdNameList loadData();

        public void execute() {
            // loadData runs inside the task handed to unnamed.AsyncExecutor. The spinner is then
            // updated through runOnUiThread, because views may only be changed on the UI thread.
            unnamed.AsyncExecutor.execute(() -> {
                final unnamed.IdNameList list = loadData();
                activity.runOnUiThread(() -> {
                    android.widget.Spinner spinner = activity.findViewById(spinnerResId);
                    // The form reads the chosen id back through CountryAdapter.getSelectedValue().
                    spinner.setAdapter(new unnamed.CountryAdapter(spinner, list));
                    // onLoaded runs after the adapter is set, so an override can read or select
                    // the spinner's items.
                    onLoaded(spinner);
                });
            });
        }

        /** 选项已填入下拉框之后调用（在UI线程） */
        public void onLoaded(android.widget.Spinner spinner) {
        }
    }
}
