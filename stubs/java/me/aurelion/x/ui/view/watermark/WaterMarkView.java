// Stand-in for the watermark view library (me.aurelion.x.ui.view.watermark, not served by any
// registry): a view that tiles its text lines diagonally over the area it covers and ignores
// touches. onDestroy() releases it (the library's own name for the call a page makes when it is
// destroyed; the app calls it from its activity's onDestroy).
package me.aurelion.x.ui.view.watermark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class WaterMarkView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] texts = new String[0];
    private float degrees = -30f;
    private boolean released;

    public WaterMarkView(Context context) {
        this(context, null);
    }

    public WaterMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        setClickable(false);
        setFocusable(false);
    }

    /** Sets the lines shown in each tile. */
    public void setText(String... lines) {
        texts = lines == null ? new String[0] : lines;
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setTextSize(float px) {
        paint.setTextSize(px);
        invalidate();
    }

    public void setRotation(float degrees) {
        this.degrees = degrees;
        invalidate();
    }

    /** Releases the view: clears its text and draws nothing more. */
    public void onDestroy() {
        released = true;
        texts = new String[0];
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (released || texts.length == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float lineHeight = paint.getFontSpacing();
        float textWidth = 0;
        for (String t : texts) {
            if (t != null) {
                textWidth = Math.max(textWidth, paint.measureText(t));
            }
        }
        float tileW = textWidth + lineHeight * 3;
        float tileH = lineHeight * (texts.length + 3);
        canvas.save();
        canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
        float diag = (float) Math.hypot(getWidth(), getHeight());
        for (float y = -diag; y < diag * 2; y += tileH) {
            for (float x = -diag; x < diag * 2; x += tileW) {
                for (int i = 0; i < texts.length; i++) {
                    if (texts[i] != null && !texts[i].isEmpty()) {
                        canvas.drawText(texts[i], x, y + lineHeight * i, paint);
                    }
                }
            }
        }
        canvas.restore();
    }
}
