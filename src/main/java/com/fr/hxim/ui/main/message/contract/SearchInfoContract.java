/*
 * Pairs a view that displays one found user's details with a presenter that searches by a key.
 */
package com.fr.hxim.ui.main.message.contract;

import com.fr.hxim.base.BaseView;
import com.fr.hxim.ui.main.message.bean.FriendInfobean;

public class SearchInfoContract {
    public interface View extends BaseView {

        void showUserInfo(FriendInfobean result);
    }

    public interface Presenter {
        void searchFriend(String searchkey);
    }
}
