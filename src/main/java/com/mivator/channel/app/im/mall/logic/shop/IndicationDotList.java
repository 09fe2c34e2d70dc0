/*
 * Draws a horizontal row of page-indicator dots, centred in the view and sitting near its bottom
 * edge. The dot at index uses the selected bitmap and all the others use the unselected one.
 * setCount and setIndex trigger a redraw. Dot size comes from the unselected bitmap.
 */
package com.mivator.channel.app.im.mall.logic.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mivator.channel.app.R;

import unnamed.DeviceImages;

public class IndicationDotList extends View {
    public Bitmap unselectedDot = null;
    public Bitmap selectedDot = null;

    public int count = 0;
    public int space = 16; // 默认为16像素

    public int index = 0;
    /**
     * Static, so all instances share one size. Each constructor overwrites it with the unselected
     * bitmap's size.
     */
    public static int dotWidth = 0;
    public static int dotHeight = 0;

    public IndicationDotList(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.unselectedDot = DeviceImages.drawableToBitmap(getResources().getDrawable(
                R.drawable.chatting_morefunc_pager_indicator_unselected_icon));
        this.selectedDot = DeviceImages.drawableToBitmap(getResources().getDrawable(
                R.drawable.chatting_morefunc_pager_indicator_selected_icon));
        dotWidth = unselectedDot.getWidth();
        dotHeight = unselectedDot.getHeight();
    }

    public void draw(Canvas canvas) {
        // The whole row is centred. For example, width 200, dotWidth 10, count 3 and space 16 give
        // a row of 30+32=62 pixels, so x_start=(200-62)/2=69.
        int x_start = (getWidth() - dotWidth * this.count - (this.count - 1) * this.space) / 2;
        // Places the dot's top edge 12 pixels plus half a dot above the bottom of the view.
        int y_start = getHeight() - 12 - dotHeight / 2;

        Paint paint = new Paint();
        for (int i = 0; i < this.count; ++i) {
            if (i == this.index) {
                // Each dot is shifted by one dot width plus one gap per step. With the numbers
                // above, dot 2 starts at 69+20+32=121.
                float x = x_start + i * dotWidth + i * this.space;
                canvas.drawBitmap(this.selectedDot, x, y_start, paint);
            } else {
                float x = x_start + i * dotWidth + i * this.space;
                canvas.drawBitmap(this.unselectedDot, x, y_start, paint);
            }
        }
    }

    public int getCount() {
        return this.count;
    }
    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setIndex(int index){
        this.index = index; invalidate();
    }

    /**
     * Does not call invalidate. The new gap is used at the next draw.
     */
    public void setSpace(int space) {
        this.space = space;
    }

}
