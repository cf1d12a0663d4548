/*
 * Pairs a view told when a friend request succeeds with a presenter that submits that request.
 */
package com.fr.hxim.ui.main.message.contract;

import com.fr.hxim.base.BaseView;

public class OperateUserContract {
    public interface View extends BaseView {

        void applySuccess();
    }

    public interface Presenter {
        void applyAddFriend(String msgContent,String userId,String userEmchatName,String addType);
    }
}
