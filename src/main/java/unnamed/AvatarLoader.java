/*
 * Builds avatar URLs for users and groups and hands them to Glide, which loads them into an
 * ImageView. Every public entry point ends in show, which adds the default image, crop and cache
 * options to one request and starts it. The Fragment overload uses Glide.with(fragment), so the
 * request follows the fragment's lifecycle; the others use the Context.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import android.graphics.drawable.Drawable;

/**
 * 用户头像、群头像的加载：从IM服务器的文件接口（AppConstants.BASE_URL）下载并显示到 ImageView，
 * 加载中和失败时显示默认图片。
 * <p>
 * 参数 cornerRadiusDp 为圆角半径（dp）；circle 为 true 时裁成圆形；skipCache 为 true 时不用缓存（头像刚更新时）。
 */
public class AvatarLoader {

    /** 用户头像地址：用户uid和头像文件名一起决定（文件名随头像更新而变） */
    private static String userAvatarUrl(String uid, String fileName) {
        // With fileName null the URL carries only the uid, so every such call for that user gives
        // the same URL and Glide cache key. A new fileName gives a new URL, e.g. uid 42 and a.jpg
        // append "user_uid=42&file_name=a.jpg", so an image cached under the old name is not
        // reused.
        String url = AppConstants.BASE_URL + "?action=user_avatar&user_uid=" + uid;
        if (fileName != null)
            url += "&file_name=" + fileName;
        return url;
    }

    /** 群头像地址 */
    private static String groupAvatarUrl(String groupId) {
        return AppConstants.BASE_URL + "?action=group_avatar&group_id=" + groupId;
    }

    public static void load(Context context, String uid, String fileName, ImageView view
            , int cornerRadiusDp, int defaultRes, boolean circle, boolean skipCache) {
        show(Glide.with(context), context, userAvatarUrl(uid, fileName), view, cornerRadiusDp, defaultRes, circle, skipCache);
    }

    /**
     * Same as load; loadUserAvatar below also delegates to it unchanged.
     */
    public static void loadAvatar(Context context, String uid, String fileName, ImageView view
            , int cornerRadiusDp, int defaultRes, boolean circle, boolean skipCache) {
        load(context, uid, fileName, view, cornerRadiusDp, defaultRes, circle, skipCache);
    }

    public static void loadAvatar(Fragment fragment, String uid, String fileName, ImageView view
            , int cornerRadiusDp, int defaultRes, boolean circle, boolean skipCache) {
        // requireContext throws IllegalStateException if the fragment is not attached.
        show(Glide.with(fragment), fragment.requireContext(), userAvatarUrl(uid, fileName), view
                , cornerRadiusDp, defaultRes, circle, skipCache);
    }

    public static void loadUserAvatar(Context context, String uid, String fileName, ImageView view
            , int cornerRadiusDp, int defaultRes, boolean circle, boolean skipCache) {
        load(context, uid, fileName, view, cornerRadiusDp, defaultRes, circle, skipCache);
    }

    /**
     * 加载群头像。
     */
    public static void loadAvatar(Context context, String groupId, ImageView view
            , int cornerRadiusDp, boolean skipCache, int defaultRes) {
        // Group avatars are never cut to a circle; only cornerRadiusDp shapes them. Note that
        // skipCache comes before defaultRes here.
        show(Glide.with(context), context, groupAvatarUrl(groupId), view, cornerRadiusDp, defaultRes, false, skipCache);
    }

    /**
     * 按uid加载用户当前的头像（不知道头像文件名时），defaultRes 为 -1 表示没有默认图片。
     */
    public static void loadCachedAvatar(Context context, String uid, ImageView view
            , int cornerRadiusDp, boolean skipCache, int defaultRes) {
        // Uses the uid-only URL and never cuts to a circle.
        show(Glide.with(context), context, userAvatarUrl(uid, null), view, cornerRadiusDp, defaultRes, false, skipCache);
    }

    private static void show(RequestManager glide, Context context, String url, ImageView view
            , int cornerRadiusDp, int defaultRes, boolean circle, boolean skipCache) {
        RequestBuilder<Drawable> rb = glide.load(url);
        // A value of -1 sets neither drawable; any other value is shown both while loading and on
        // failure.
        if (defaultRes != -1)
            rb = rb.placeholder(defaultRes).error(defaultRes);
        // circle wins over the radius, which is then ignored. CenterCrop runs first so the image
        // fills the view's shape before the circle or the corners are cut.
        if (circle)
            rb = rb.transform(new CenterCrop(), new CircleCrop());
        else if (cornerRadiusDp > 0) {
            // Converts dp to pixels with the screen density and truncates the result: 8 dp at
            // density 2.0 gives 16 px, and 5 dp at 1.5 gives 7.5, cast to 7.
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadiusDp
                    , context.getResources().getDisplayMetrics());
            rb = rb.transform(new CenterCrop(), new RoundedCorners(px));
        }
        // The memory cache and the disk cache are neither read nor written, so a changed avatar at
        // an unchanged URL is fetched again from the server.
        if (skipCache)
            rb = rb.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        rb.into(view);
    }
}
