/*
 * Pairs the album view, which receives one page of month groups with its page number, with the
 * presenter, which requests a page by type and number.
 */
package com.fr.hxim.ui.main.mine.photo.video;

import com.fr.hxim.base.BasePresenter;
import com.fr.hxim.base.BaseView;

import java.util.List;

public class VideoContract {

    interface View extends BaseView {

        void showVideo(List<VideoBean> list, int p);
    }

    interface Presenter extends BasePresenter<View> {

        void photoAlbum(int type, int p);
    }
}
