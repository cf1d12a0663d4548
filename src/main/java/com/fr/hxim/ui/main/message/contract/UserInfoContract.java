/*
 * Pairs a view that shows a user's details and can be asked to refetch them with a presenter that
 * loads those details or blacklists a user.
 */
package com.fr.hxim.ui.main.message.contract;

import com.fr.hxim.base.BaseView;
import com.fr.hxim.ui.main.message.bean.FriendInfobean;

public class UserInfoContract {
    public interface View extends BaseView {
        void showUserInfo(FriendInfobean result);

        void asyncFetchUserInfo();
    }
    public interface Presenter {
        void getUserInfo(String userEmchatName,String groupId);

        void getUserInfo2(String user_id);

        void addBlackList(String string);
    }
}
