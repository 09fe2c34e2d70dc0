/*
 * Base for the gift panel. On construction it starts three background loads (gift catalog, package
 * contents and score) and sends each result to an abstract hook. It also switches between page
 * views driven by radio buttons. Subclasses receive the loaded data through onGiftsLoaded,
 * onPackageLoaded and onScoreChanged, and page focus changes through onViewFocusChanged.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.mivator.channel.app.im.logic.chat_friend.gift.model.GiftInPackageMeta;
import com.mivator.channel.app.im.logic.chat_friend.gift.model.GiftsMeta;

import java.util.ArrayList;

/**
 * 礼物工具的基础：在后台加载礼物目录、背包礼物与积分，加载后回调子类；
 * 各页（赠送/索要/背包）由单选按钮切换，同一时间只显示一页。
 */
public abstract class GiftsToolsBase {

    public final Activity host;
    private final ArrayList<View> pagers = new ArrayList<>();

    public GiftsToolsBase(Activity activity) {
        this.host = activity;
        // Loading starts as soon as the object is built; calling reload again later restarts all
        // three loads.
        reload();
    }

    /** 在界面（聊天界面的布局）中找控件 */
    public View findView(int id) {
        return host.findViewById(id);
    }

    /** 重新加载礼物目录、背包礼物与积分 */
    public void reload() {
        GiftManager gm = GiftManager.getInstance();
        GiftManager.GiftsLoadTask giftsTask = new GiftManager.GiftsLoadTask(host);
        giftsTask.execute(gm.getGifts(false), (java.util.Observer) (o, arg) -> onGiftsLoaded((GiftsMeta) arg));
        GiftManager.GiftInPackageLoadTask packageTask = new GiftManager.GiftInPackageLoadTask(host);
        packageTask.execute(gm.getGiftInPackage(false, host).clearAll(), (java.util.Observer) (o, arg) -> onPackageLoaded((GiftInPackageMeta) arg));
        new GiftManager.ScoreResultTask(host, (o, arg) -> onScoreChanged((Integer) arg)).execute();
    }

    /**
     * 单选按钮切换到pager：选中时显示该页、隐藏其它页，并通知各页的焦点变化。
     */
    public CompoundButton.OnCheckedChangeListener createPagerListener(final View pager) {
        // A pager is registered only once, even if listeners are created for it several times, so
        // it is never hidden or notified twice per switch.
        if (!pagers.contains(pager)) pagers.add(pager);
        return (buttonView, isChecked) -> {
            // Only the newly checked button acts. The uncheck event of the previous button is
            // ignored because the checked button's handler already hides every other page and
            // tells each one it lost focus.
            if (!isChecked) return;
            for (View p : pagers) {
                boolean focus = p == pager;
                p.setVisibility(focus ? View.VISIBLE : View.GONE);
                onViewFocusChanged(p, focus);
            }
        };
    }

    public abstract void onViewFocusChanged(View view, boolean hasFocus);

    public abstract void onPackageLoaded(GiftInPackageMeta giftsInPackage);

    public abstract void onGiftsLoaded(GiftsMeta gifts);

    public abstract void onScoreChanged(int score);
}
