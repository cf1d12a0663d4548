/*
 * Pairs the presenter operations for checking, sending and viewing a red packet with the view
 * callbacks that receive their results; SendRedPackPresenter implements Presenter and holds a
 * View.
 */
package com.fr.hxim.ui.main.redpacket.contract;

import com.fr.hxim.base.BaseView;
import com.fr.hxim.bean.CoverBean;
import com.fr.hxim.ui.main.redpacket.bean.RedReceivedDetailBean;

public class SendRedPackContract {

    public interface Presenter{
        void checkPower(String url);
        void sendRedPack(String num,String title,String money,String paypwd,
                         String id,String is_open,String type);
        void getRedPackDetail(String gift_id,String group_emchat_id);
    }


    public interface View extends BaseView {

        void checkResult(Integer type);
        void sendSucess(String msg, CoverBean coverBean);
        void showRedDetail(RedReceivedDetailBean detail);

    }

}
