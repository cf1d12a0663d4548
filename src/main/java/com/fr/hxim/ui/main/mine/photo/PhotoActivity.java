/*
 * Sets up a two-page album: page 0 is a PhotoFragment and page 1 a VideoFragment, in a ViewPager
 * backed by FragmentViewPagerAdapter. The two header labels switch the pager to those indexes, so
 * they must match the order the pages are added.
 */
package com.fr.hxim.ui.main.mine.photo;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.ui.main.mine.photo.photo.PhotoFragment;
import com.fr.hxim.ui.main.mine.photo.video.VideoFragment;

import java.util.ArrayList;
import java.util.List;

/** The user's album: the pictures and the videos of their moments by month, one page each. */
public class PhotoActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_photo);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("我的相册");
        List<Fragment> pages = new ArrayList<>();
        pages.add(new PhotoFragment());
        pages.add(new VideoFragment());
        ViewPager pager = findViewById(R.id.vp_album);
        pager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), this, pages));
        // Index 0 and index 1 are the first and second entries added to pages above.
        findViewById(R.id.tv_photo).setOnClickListener(v -> pager.setCurrentItem(0));
        findViewById(R.id.tv_video).setOnClickListener(v -> pager.setCurrentItem(1));
    }
}
