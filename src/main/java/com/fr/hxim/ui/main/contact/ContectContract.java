/*
 * Pairs the contact screens' view callbacks with the presenter requests that feed them: a
 * Presenter call fetches or updates data and answers through the matching View method, e.g.
 * getMyFriendList through showFriendData and operateApply through operateSuccess.
 */
package com.fr.hxim.ui.main.contact;

import com.fr.hxim.base.BaseView;
import com.fr.hxim.ui.main.contact.bean.ContactFriendBean;
import com.fr.hxim.ui.main.contact.bean.GroupApplyInfoBean;
import com.fr.hxim.ui.main.contact.bean.NewFriendBean;

import java.util.List;

/*
 联系人
 */
public class ContectContract {


    public interface View extends BaseView {

        /**
         * Called with the friend list fetched by getMyFriendList.
         */
        void showFriendData(List<ContactFriendBean> beans);

        /**
         * 请求入群申请数据回调
         * @param applyInfoBeans
         */
        void showApplyData(List<GroupApplyInfoBean> applyInfoBeans);

        /**
         * 处理申请回调
         */
        void operateSuccess();

        /**
         * 获取新好友
         * @param dataBeanList
         */
        void showNewfriendData(List<NewFriendBean.DataBean> dataBeanList);

        void aggreeSuccess();
    }

    public interface Presenter {

        void getMyFriendList(String keyword);

        /**
         * 获取入群申请
         */
        void getIntoGroupApply();

        /**
         * 处理好友申请
         */
        void operateApply(int state, String id, String userId, String emchatName);

        /**
         * Answers through showNewfriendData.
         */
        void getNewfriendList();

        void AgreeOrCancel(String appid,String phonelist);
    }
}
