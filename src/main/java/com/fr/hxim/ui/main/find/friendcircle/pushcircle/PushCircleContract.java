/*
 * Pairs the moment-posting screen with its presenter: post_update sends text, media keys, address
 * and visibility, and upLoadSuccessful reports success.
 */
package com.fr.hxim.ui.main.find.friendcircle.pushcircle;

import com.fr.hxim.base.BasePresenter;
import com.fr.hxim.base.BaseView;

public class PushCircleContract {
    public interface View extends BaseView {

        void upLoadSuccessful();

    }

    public interface Presenter extends BasePresenter<View> {
        void post_update(String token,String content,String img,String address,String video,String vphoto,int chooseType);
    }
}
