/*
 * Pairs a view with one success callback per action with a presenter that blacklists,
 * unblacklists, sets a circle permission for, or deletes a user.
 */
package com.fr.hxim.ui.main.message.contract;

import com.fr.hxim.base.BaseView;

public class SetUserContract {
    public interface View extends BaseView {

        void addSuccess();

        void removeBlackSuccess();

        void setSuccess();

        void deleteSuccess();
    }

    public interface Presenter {
        void addBlack(String user_id);

        void removeBlack(String user_id);

        void setCircleQulity(int quanzi,String user_id);

        void deleteFriend(String userEmchatName);
    }
}
