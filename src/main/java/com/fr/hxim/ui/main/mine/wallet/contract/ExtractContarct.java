/*
 * Declares the view callbacks and presenter requests for listing, adding and deleting withdrawal
 * accounts, requesting SMS codes and withdrawing money. The presenter extends BasePresenter, so a
 * View is attached to it and later detached.
 */
package com.fr.hxim.ui.main.mine.wallet.contract;

import com.fr.hxim.base.BasePresenter;
import com.fr.hxim.base.BaseView;
import com.fr.hxim.ui.main.mine.wallet.bean.ExtractAccountBean;

import java.util.List;

public class ExtractContarct {

    public interface View extends BaseView {

        void getListSuccess(List<ExtractAccountBean> data);

        void deleteSuccess();

        void addSuccess();

        void extractSuccess();

        void getCodeSucess();
    }

    public interface Presenter extends BasePresenter<View>{

        /**
         * ExtractPresenter sends this type to the server only when it equals 2.
         */
        void getAccountList(int type);

        void addAccount(int type, String openid, String account, String name, String bankId);

        void deleteAccount(String accountId);

        void getMessageCode(String phone, int type);

        void extractMoney(String money, String password, String id, String smsCode, String accountId);
    }
}
