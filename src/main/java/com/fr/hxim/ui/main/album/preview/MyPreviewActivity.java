/*
 * Shows the image URLs passed in the "urls" extra as a full-screen, swipeable gallery with a page
 * counter on top. onCreate builds the whole view tree in code. A black FrameLayout holds a
 * ViewPager and a TextView counter. The pager's adapter makes one Glide-loaded ImageView per URL,
 * and a page-change listener keeps the counter in step. Tapping any picture finishes the activity.
 */
package com.fr.hxim.ui.main.album.preview;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/** Full-screen pictures of extra "urls" (ArrayList<String>), swiped through; a tap closes it. */
public class MyPreviewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @SuppressWarnings("unchecked")
        List<String> extra = (List<String>) getIntent().getSerializableExtra("urls");
        // A missing extra becomes an empty list, so the pager has no pages and the counter stays
        // blank.
        final List<String> urls = extra == null ? new ArrayList<String>() : extra;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        final TextView counter = new TextView(this);
        counter.setTextColor(Color.WHITE);
        counter.setPadding(0, 48, 0, 0);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so comparing
                // identity is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(MyPreviewActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                Glide.with(MyPreviewActivity.this).load(urls.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages the pager drops are removed from the container, so a later visit to that
                // position builds a new ImageView and loads the picture again.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                counter.setText((position + 1) + "/" + urls.size());
            }
        });
        // onPageSelected does not fire for the first page, so the first text is set here; with 3
        // URLs it reads 1/3.
        counter.setText(urls.isEmpty() ? "" : "1/" + urls.size());
        root.addView(pager);
        // The counter is added after the pager so it draws above it, and -2 is WRAP_CONTENT for
        // both sides.
        root.addView(counter, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }
}
