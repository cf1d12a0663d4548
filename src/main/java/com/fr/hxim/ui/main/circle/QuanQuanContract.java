/*
 * Declares the view and presenter interfaces for the circle screens: a presenter sends class,
 * entry-list, collect, search and ticket requests, and reports each result through the matching
 * View callback.
 */
package com.fr.hxim.ui.main.circle;

import com.fr.hxim.base.BaseView;

import java.util.List;

public class QuanQuanContract {
    public interface View extends BaseView {
        void showClassicList(List<QuanClassBean> dataList);

        void showClassInfoList(List<QuanInfoBean> dataList);

        void operateSuccess();

        void shwoTiketlist(List<LotteryTiketBean> dataList);
    }

    public interface Presenter {
        void getClassicList(int type);

        void getClassInfoList(String id, int page);

        void operateCollect(String id);

        void searchInfo(String type, String content);

        void getTiketList();
    }
}
