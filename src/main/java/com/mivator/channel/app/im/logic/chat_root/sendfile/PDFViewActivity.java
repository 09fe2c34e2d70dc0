/*
 * Shows a local PDF as a vertical, scrollable column of page images. onCreate opens the file once
 * and keeps the descriptor and PdfRenderer in fields. It then adds one blank ImageView per page,
 * sized to the screen width and the page's aspect ratio. renderVisiblePages runs after the first
 * layout and on every scroll; it draws only the pages that overlap the viewport and drops the
 * bitmaps of pages scrolled away. closeRenderer releases both resources and is called when opening
 * fails and in onDestroy.
 */
package com.mivator.channel.app.im.logic.chat_root.sendfile;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;

/**
 * 在应用内查看PDF文件（Intent参数filePath、fileName）：各页依次画成图片竖排显示。
 */
public class PDFViewActivity extends Activity {
    private static final String TAG = PDFViewActivity.class.getSimpleName();
    private ParcelFileDescriptor mFd;
    private PdfRenderer mRenderer;
    private LinearLayout mPages;
    private ScrollView mScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("filePath");
        setTitle(getIntent().getStringExtra("fileName"));
        LinearLayout pages = new LinearLayout(this);
        pages.setOrientation(LinearLayout.VERTICAL);
        pages.setBackgroundColor(Color.LTGRAY);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(pages);
        setContentView(scroll);
        mPages = pages;
        mScroll = scroll;
        // The screen width in pixels is the width of every page view and every bitmap, so heights
        // here and in renderVisiblePages come from the same value.
        int width = getResources().getDisplayMetrics().widthPixels;
        try {
            mFd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            mRenderer = new PdfRenderer(mFd);
            for (int i = 0; i < mRenderer.getPageCount(); i++) {
                // PdfRenderer allows only one open page at a time. try-with-resources closes each
                // page before the next openPage; here a page is opened only to read its size.
                try (PdfRenderer.Page page = mRenderer.openPage(i)) {
                    // Keeps the page's aspect ratio at screen width. For example, a 612x792 page
                    // on a 1080 px screen gives 1080*792/612 = 1397 px. The Math.max calls guard
                    // against dividing by zero and against a zero height.
                    int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                    ImageView iv = new ImageView(this);
                    iv.setBackgroundColor(Color.WHITE);
                    iv.setAdjustViewBounds(true);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    lp.bottomMargin = 8;
                    pages.addView(iv, lp);
                }
            }
            scroll.getViewTreeObserver().addOnScrollChangedListener(this::renderVisiblePages);
            // The posted call waits for layout, because every view's top and bottom are zero
            // before it.
            scroll.post(this::renderVisiblePages);
        } catch (Exception e) {
            // Any failure while opening, such as a missing path or an unreadable or non-PDF file,
            // lands here. The renderer is closed so that renderVisiblePages finds it null, and a
            // text row replaces the pages.
            Log.w(TAG, "无法打开PDF：" + path, e);
            closeRenderer();
            TextView tv = new TextView(this);
            tv.setText("无法打开该PDF文件");
            pages.addView(tv);
        }
    }

    private void renderVisiblePages() {
        // mRenderer is null after a failed open or after onDestroy, and the scroll listener can
        // still fire then.
        if (mRenderer == null) return;
        int top = mScroll.getScrollY();
        int bottom = top + mScroll.getHeight();
        int width = getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; i < mPages.getChildCount() && i < mRenderer.getPageCount(); i++) {
            ImageView iv = (ImageView) mPages.getChildAt(i);
            // A page counts as visible when any part of it overlaps the range from the scroll
            // offset to the offset plus the viewport height.
            boolean visible = iv.getBottom() >= top && iv.getTop() <= bottom;
            Drawable d = iv.getDrawable();
            if (visible && d == null) {
                try (PdfRenderer.Page page = mRenderer.openPage(i)) {
                    Bitmap bmp = Bitmap.createBitmap(width, iv.getLayoutParams().height, Bitmap.Config.ARGB_8888);
                    // The bitmap is filled with white first, because render draws only the page
                    // content onto it.
                    bmp.eraseColor(Color.WHITE);
                    page.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    iv.setImageBitmap(bmp);
                }
            } else if (!visible && d != null) {
                // Releases the view's bitmap for a page that is out of view; the page is rendered
                // again when it comes back.
                iv.setImageDrawable(null);
            }
        }
    }

    private void closeRenderer() {
        try {
            // The renderer is closed before the descriptor it reads from. Both fields are nulled
            // even if close threw, so a repeated call does nothing.
            if (mRenderer != null) mRenderer.close();
            if (mFd != null) mFd.close();
        } catch (Exception e) {
            Log.w(TAG, "关闭PDF失败", e);
        }
        mRenderer = null;
        mFd = null;
    }

    @Override
    protected void onDestroy() {
        closeRenderer();
        super.onDestroy();
    }
}
