package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 从界面底部弹出的菜单的基类（全屏半透明背景 + 菜单布局）。
 * <p>
 * 子类在 initContentView()（或 initContentViews()）中找出菜单里的按钮并设置事件：
 * 菜单项用 itemsOnClick，"取消"用 createCancelListener()/getDismissListener()。
 * 点击菜单区域（popLayoutId）以外的地方时菜单消失。
 */
public abstract class PopupMenuBase extends PopupWindow {

    /** 菜单项的点击事件 */
    public View.OnClickListener itemsOnClick;
    /** 整个弹出菜单的根视图 */
    public View menuView;

    public PopupMenuBase(Activity context, View.OnClickListener itemsOnClick, int layoutResId, int popLayoutId) {
        super(context);
        this.itemsOnClick = itemsOnClick;
        this.menuView = LayoutInflater.from(context).inflate(layoutResId, null);

        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));

        // 点到菜单区域以外时关闭
        final View popLayout = menuView.findViewById(popLayoutId);
        menuView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && popLayout != null) {
                int top = popLayout.getTop();
                if (event.getY() < top)
                    dismiss();
            }
            return true;
        });

        initContentView(menuView);
        initContentViews(menuView);
    }

    /**
     * 子类在此找出菜单中的控件并设置事件。
     */
    public void initContentView(View popView) {
    }

    /**
     * 同 initContentView()，子类覆盖其中一个即可。
     */
    public void initContentViews(View popView) {
    }

    /**
     * @return 点击后关闭菜单的监听器（用于"取消"按钮）
     */
    public View.OnClickListener createCancelListener() {
        return v -> dismiss();
    }

    /**
     * 同 createCancelListener()。
     */
    public View.OnClickListener getDismissListener() {
        return createCancelListener();
    }
}
