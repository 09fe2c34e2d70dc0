/*
 * Turns a fixed set of Unicode emoji code points into chat faces and shows them as images inside
 * text. getFaces builds the face list once from CODE_POINTS and caches it, and isEmoji checks a
 * single character against that list. buildEmojiSpannable walks a text by code point. For every
 * character that isEmoji accepts, it attaches an ImageSpan whose bitmap createEmojiDrawable draws
 * from that same character, so the underlying text stays unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.mivator.channel.app.im.logic.chat_root.model.FaceEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 聊天表情：表情就是Unicode表情字符，在输入框和消息里以同一字符画成的图片（ImageSpan）显示，
 * 发出去的仍是字符本身。
 */
public class EmojiSpanHelper {

    /** 表情面板中的表情（按顺序） */
    private static final int[] CODE_POINTS = {
            0x1F600, 0x1F601, 0x1F602, 0x1F923, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A,
            0x1F60B, 0x1F60E, 0x1F60D, 0x1F618, 0x1F617, 0x1F619, 0x1F61A, 0x1F642, 0x1F917, 0x1F914,
            0x1F610, 0x1F611, 0x1F636, 0x1F644, 0x1F60F, 0x1F623, 0x1F625, 0x1F62E, 0x1F910, 0x1F62F,
            0x1F62A, 0x1F62B, 0x1F634, 0x1F60C, 0x1F61B, 0x1F61C, 0x1F61D, 0x1F612, 0x1F613, 0x1F614,
            0x1F615, 0x1F643, 0x1F632, 0x1F641, 0x1F616, 0x1F61E, 0x1F61F, 0x1F624, 0x1F622, 0x1F62D,
            0x1F626, 0x1F627, 0x1F628, 0x1F629, 0x1F62C, 0x1F630, 0x1F631, 0x1F633, 0x1F635, 0x1F621,
            0x1F620, 0x1F637, 0x1F912, 0x1F915, 0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F4AA, 0x1F44C,
            0x270C, 0x1F91D, 0x2764, 0x1F494, 0x1F339, 0x1F382, 0x1F381, 0x1F389, 0x2600, 0x1F319,
    };

    /**
     * Built lazily by getFaces under the class lock and never replaced afterwards, so read it only
     * through getFaces.
     */
    private static List<FaceEntity> faces;

    /** 全部表情 */
    public static synchronized List<FaceEntity> getFaces() {
        if (faces == null) {
            List<FaceEntity> list = new ArrayList<>();
            for (int cp : CODE_POINTS) {
                // Character.toChars gives two chars for code points above 0xFFFF, such as 0x1F600,
                // and one char for 0x2764, so each desc is exactly one code point.
                list.add(new FaceEntity(new String(Character.toChars(cp)), 0));
            }
            faces = Collections.unmodifiableList(list);
        }
        return faces;
    }

    /** 该字符串是否是一个表情 */
    public static boolean isEmoji(String s) {
        for (FaceEntity f : getFaces()) {
            // A linear scan over the 80 faces with exact string equality, so a string holding two
            // faces or any extra character never matches.
            if (f.getDesc().equals(s)) return true;
        }
        return false;
    }

    /** 把表情desc画成width×height的图片 */
    public static Drawable createEmojiDrawable(Context context, String desc, int width, int height) {
        // Clamped to at least 1 pixel because Bitmap.createBitmap rejects zero or negative sizes.
        int w = Math.max(1, width), h = Math.max(1, height);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(h * 0.8f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the glyph vertically: ascent is negative and descent positive, so subtracting
        // their mean from the middle line puts the text's centre there. With h 100 and metrics of
        // -74 and 20, the baseline lands at 50 + 27 = 77.
        float baseline = h / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(desc, w / 2f, baseline, paint);
        BitmapDrawable d = new BitmapDrawable(context.getResources(), bmp);
        d.setBounds(0, 0, w, h);
        return d;
    }

    /**
     * 把文本中的表情字符换成图片显示.
     *
     * @param flags 额外的显示标志（目前未用）
     */
    public static SpannableString buildEmojiSpannable(Context context, String text, int width, int height, int flags) {
        SpannableString ss = new SpannableString(text == null ? "" : text);
        String s = ss.toString();
        int i = 0;
        while (i < s.length()) {
            // Steps by code point, not by char, so a surrogate pair is tested and spanned as one
            // unit and never split.
            int cp = s.codePointAt(i);
            int len = Character.charCount(cp);
            String one = s.substring(i, i + len);
            if (isEmoji(one)) {
                // Each match draws its own bitmap, so a text with many faces allocates one bitmap
                // per occurrence.
                ss.setSpan(new ImageSpan(createEmojiDrawable(context, one, width, height), ImageSpan.ALIGN_BOTTOM),
                        i, i + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += len;
        }
        return ss;
    }

    public static SpannableString getEmojiSpannable(Context context, String text, int width, int height, int flags) {
        return buildEmojiSpannable(context, text, width, height, flags);
    }
}
