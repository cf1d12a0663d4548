/*
 * Pairs the bank list screen with its presenter: the presenter loads accounts and delivers them
 * through getListSuccess, with error and empty callbacks inherited from BaseView.
 */
package com.fr.hxim.ui.main.mine.wallet.bank;

import com.fr.hxim.base.BasePresenter;
import com.fr.hxim.base.BaseView;

import java.util.List;

public class BankContarct {


    public interface View extends BaseView  {

        void getListSuccess(List<BankBean> banks);

    }

    public interface Presenter extends BasePresenter<BankContarct.View> {

        void getAccountList();
    }
}
