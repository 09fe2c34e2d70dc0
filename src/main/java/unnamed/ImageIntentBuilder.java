/*
 * Puts every parameter of an image screen into extras under fixed keys, so the target screen reads
 * them back with the same constants. The target activity class is chosen by the caller.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * 图片查看、预览类界面的Intent：动作、图片路径、期望宽高与附加值都放在extras中。
 */
public class ImageIntentBuilder {

    public static final String EXTRA_ACTION = "__action__";
    public static final String EXTRA_FILE_PATH = "__filePath__";
    public static final String EXTRA_WIDTH = "__width__";
    public static final String EXTRA_HEIGHT = "__height__";
    /** 附加值的键前缀：__extra1__ 到 __extra6__ */
    public static final String EXTRA_VALUE_PREFIX = "__extra";

    public static Intent createIntent(Context context, int action, String filePath, Class<?> target, int width, int height,
                                      String extra1, String extra2, String extra3, String extra4, String extra5, String extra6) {
        Intent intent = new Intent(context, target);
        intent.putExtra(EXTRA_ACTION, action);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        intent.putExtra(EXTRA_WIDTH, width);
        intent.putExtra(EXTRA_HEIGHT, height);
        String[] extras = {extra1, extra2, extra3, extra4, extra5, extra6};
        // The loop builds the keys "__extra1__" for i = 0 through "__extra6__" for i = 5; null
        // values are still put, so the target finds every key present.
        for (int i = 0; i < extras.length; i++) intent.putExtra(EXTRA_VALUE_PREFIX + (i + 1) + "__", extras[i]);
        return intent;
    }
}
