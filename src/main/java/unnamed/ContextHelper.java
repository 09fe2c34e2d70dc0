/*
 * Holds a Glide RequestManager obtained for a Context or a Fragment, so every load and clear goes
 * through that owner's lifecycle. clear and into both cancel pending requests on a view. The two
 * static helpers just hand the activity back as the Context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * 图片加载的上下文辅助：with() 取得绑定到界面生命周期的加载器（Glide），
 * 在列表项复用时用 clear()/into() 取消该控件上尚未完成的加载，避免旧图片落到新行上。
 */
public final class ContextHelper {

    /**
     * Fixed at creation by whichever with overload was called, and shared by every later call on
     * this helper.
     */
    private final RequestManager requestManager;

    private ContextHelper(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static ContextHelper with(Context context) {
        return new ContextHelper(Glide.with(context));
    }

    public static ContextHelper with(Fragment fragment) {
        return new ContextHelper(Glide.with(fragment));
    }

    /**
     * 取消该控件上尚未完成的图片加载。
     */
    public void clear(View view) {
        requestManager.clear(view);
    }

    /**
     * 让该控件重新可用于新的加载（取消其上尚未完成的加载），同 clear()。
     */
    public void into(View view) {
        clear(view);
    }

    /**
     * @return 图片加载要用的Context（即该界面本身）
     */
    public static Context getContext(Activity activity) {
        return activity;
    }

    /**
     * 同 getContext()。
     */
    public static Context from(Activity activity) {
        return activity;
    }
}
