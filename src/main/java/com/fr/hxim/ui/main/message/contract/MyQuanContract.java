/*
 * Pairs a view that receives the user's circle list, paged extra entries and a success signal with
 * a presenter that loads both lists and sends an interest request for one circle.
 */
package com.fr.hxim.ui.main.message.contract;

import com.fr.hxim.base.BaseView;
import com.fr.hxim.ui.main.message.bean.MyQuanInfoBean;

import java.util.List;

public class MyQuanContract {
    public interface View extends BaseView {

        void showQuanInfos(List<MyQuanInfoBean> result);

        void showMoreInfos(List<MyQuanInfoBean.DataBean> result);

        void operateSuccess();
    }

    public interface Presenter {
        void getMyQuanInfos();

        void getQuanMoreInfo(String actionType, int page);

        void operateCollect(String circleId);
    }
}
