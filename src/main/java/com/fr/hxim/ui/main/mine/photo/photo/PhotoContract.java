/*
 * Declares the photo album's presenter and view: the presenter fetches a page, and the view
 * receives that page's list.
 */
package com.fr.hxim.ui.main.mine.photo.photo;

import com.fr.hxim.base.BasePresenter;
import com.fr.hxim.base.BaseView;

import java.util.List;

public class PhotoContract {

    interface Presenter extends BasePresenter<View> {
        void photoAlbum(int type,int page);
    }

    interface View extends BaseView {
        void showPhoto(List<PhotoBean> photoBeans,int page);
    }
}
