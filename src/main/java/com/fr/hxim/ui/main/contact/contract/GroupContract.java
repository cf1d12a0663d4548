package com.fr.hxim.ui.main.contact.contract;

import com.fr.hxim.base.BaseView;
import com.fr.hxim.ui.main.contact.bean.MyGroupBean;

import java.util.List;

/*
 群聊列表
 */
public class GroupContract {

    public interface View extends BaseView {
        void showGroupData(List<MyGroupBean> data);
    }

    public interface Presenter {
        /** Loads one page (10 rows) of the user's groups. */
        void getGroupList(int page);
    }
}
