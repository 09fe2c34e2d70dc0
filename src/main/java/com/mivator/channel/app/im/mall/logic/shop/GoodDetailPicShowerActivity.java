/*
 * Shows a product's pictures in a swipeable gallery, one image per item, starting at a given
 * picture. onCreate reads the picture list and start index from the launching intent, then builds
 * the gallery around a PicAdapter that loads each picture's URI into its row image. The start
 * index is a static field. Every selection writes it back, so it is shared by all instances and
 * outlives each screen. A later launch without a "position" extra reopens at the last picture
 * viewed.
 */
package com.mivator.channel.app.im.mall.logic.shop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.BaseActivity;
import com.renvovan.mall.shop.dto.Pic;

import java.util.ArrayList;

import unnamed.ArrayListAdapter;
import unnamed.Navigator;
import unnamed.PicLoader;

/**
 * 图片浏览器.
 *
 */
public class GoodDetailPicShowerActivity extends BaseActivity {

    public Gallery gallery = null;

    public ArrayList<Pic> pics = null;
    public PicAdapter adapter = null;

    /**
     * Static, so one value serves every instance of this activity. It is both the default read
     * from the intent and the index the gallery selects on open.
     */
    public static int position = 0;


    public final void initGallery() {
        this.gallery = (Gallery) findViewById(R.id.common_mall_shop_layout_good_detail_shower_goodPicsGalery);
        adapter = new PicAdapter(this);
        // The adapter is attached before its data is set. notifyDataSetChanged then makes the
        // gallery pick up the list.
        this.gallery.setAdapter(adapter);
        adapter.setListData(pics);
        adapter.notifyDataSetChanged();
        this.gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id)
            {

                // Through the outer instance this still writes the static field. Scrolling to item
                // 4, for example, makes the next launch without a "position" extra open at item 4.
                GoodDetailPicShowerActivity.this.position = position;
            }

            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        // This runs after the list is bound, so the index refers to a loaded item.
        this.gallery.setSelection(GoodDetailPicShowerActivity.position);
    }

    public final void initDataFromIntent() {
        // Expects an ArrayList of Pic under "PicOfColor". The cast is unchecked, so other element
        // types only fail later, when a row reads an item.
        this.pics = (ArrayList<Pic>)getIntent().getSerializableExtra("PicOfColor");
        // The current static value is the fallback, so a missing extra keeps the last selection
        // rather than resetting to 0.
        GoodDetailPicShowerActivity.position = getIntent().getIntExtra("position", GoodDetailPicShowerActivity.position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.common_mall_shop_layout_good_detail_pic_shower);

        // Must run before initGallery, which reads both pics and position.
        initDataFromIntent();

        initGallery();
    }

    /**
     * A dot image that starts in the inactive state. setActive switches between the black and
     * white dot drawables.
     */
    public static class IndicatorImageView extends ImageView
    {
        public IndicatorImageView(Context context, AttributeSet attrs)
        {
            super(context, attrs);
            setupLayout();
        }

        public final void setupLayout()
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Five pixels of padding on every side separate neighbouring dots.
            setPadding(5, 5, 5, 5);
            setLayoutParams(params);
            setActive(false);
        }

        public void setActive(boolean active)
        {
            if (active)
                setImageResource(R.drawable.common_mall_guide_dot_black);
            else
                setImageResource(R.drawable.common_mall_guide_dot_white);
        }
    }

    /**
     * Builds each gallery item from the item layout and hands the picture's URI to PicLoader,
     * which puts the image into the item's ImageView.
     */
    public static class PicAdapter extends ArrayListAdapter<Pic> {
        public PicLoader picLoader = null;


        public PicAdapter(Activity c) {
            super(c, R.layout.common_mall_shop_layout_good_detail_pic_item2);
            Navigator.getInstance(c);
            this.picLoader = new PicLoader(c);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A null convertView means no recycled item, so one must be inflated.
            boolean init = convertView == null;
            try {
                Pic pic = this.listData.get(position);

                if (init) {
                    convertView = this.inflater.inflate(this.itemResId, null);
                }

                ImageView pic_item_imageView = (ImageView)convertView.findViewById(R.id.common_mall_shop_layout_good_detail_pic_item_imageView);

                Navigator.getInstance(this.getContext());
                this.picLoader.displayPic(pic.getPic_uri(), pic_item_imageView, this.getContext());
            } catch (OutOfMemoryError e) {
                Log.w(GoodDetailActivity.class.getSimpleName(),
                        "\u5546\u54c1\u56fe\u7247\u663e\u793a\u5185\u5b58\u4e0d\u8db3,\u5efa\u8bae\u9000\u51fa\u7a0b\u5e8f\u5e76\u91cd\u65b0\u8fdb\u5165.", e);
                Toast.makeText(getContext(),
                        "\u5546\u54c1\u56fe\u7247\u663e\u793a\u5185\u5b58\u4e0d\u8db3,\u5efa\u8bae\u9000\u51fa\u7a0b\u5e8f\u5e76\u91cd\u65b0\u8fdb\u5165.",
                        Toast.LENGTH_SHORT).show();
            }
            return convertView;
        }
    }
}
