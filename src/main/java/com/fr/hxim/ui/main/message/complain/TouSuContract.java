/*
 * Pairs the report screen's finishActivity callback with the presenter's addComplaint request.
 */
package com.fr.hxim.ui.main.message.complain;

import com.fr.hxim.base.BaseView;

public class TouSuContract {
    interface View extends BaseView {

        void finishActivity();
    }
    interface Present {

        void addComplaint( String to_user_id, String content, String photo_path);
    }
}
