/*
 * Gives screens access to the shared GiftManager and splits its score-exchange callback into a
 * success hook and a failure hook. On success, ExchangeTask lets the parent's onExchangeSuccess
 * run first and then passes the new score to updateScore. On an error status, it drops the status
 * and reports the score GiftManager currently holds.
 */
package unnamed;

import android.app.Activity;

/**
 * 礼物数据（礼物目录、背包、积分）的取得与兑换，数据保存在GiftManager中。
 */
public class GiftsDataManager {

    public static GiftManager getInstance() {
        return GiftManager.getInstance();
    }

    /**
     * 把背包中的礼物兑换成积分：成功后更新积分、清空背包并回调updateScore（参数为新积分）；
     * 失败时回调onExchangeFailed（参数为当前积分）。
     */
    public static abstract class ExchangeTask extends GiftManager.ExchangeScoreTask {

        public ExchangeTask(Activity activity) {
            super(activity);
        }

        @Override
        public void onExchangeSuccess(int score) {
            super.onExchangeSuccess(score);
            updateScore(score);
        }

        /** 界面显示兑换后的积分与背包 */
        public abstract void updateScore(int score);

        @Override
        public void onExchangeError(int status) {
            onExchangeFailed(GiftManager.getInstance().score);
        }

        public abstract void onExchangeFailed(int score);

        /** 积分不足需要充值时 */
        public abstract void onExchangeNeedRecharge(int score);
    }
}
