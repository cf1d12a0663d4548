package com.fr.hxim.ui.main.mine.expression;

import com.fr.hxim.base.BasePresenter;
import com.fr.hxim.base.BaseView;
import com.fr.hxim.ui.main.EmoticonBean;

import java.util.List;

/**
 * The emoticon shop: a page of packages, and adding one to the user's own.
 */
public interface ExpressionContract {
    interface View extends BaseView {
        void emoticonList(List<ExpressionBean> list);

        void addSuccess(EmoticonBean bean);
    }

    interface Presenter extends BasePresenter<View> {
        void emoticonList(int p);

        void addEmojion(String emid);
    }
}
