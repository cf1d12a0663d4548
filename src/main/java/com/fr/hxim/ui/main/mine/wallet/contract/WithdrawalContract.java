/*
 * Declares the withdrawal screen's callbacks and requests: loading account data, listing
 * withdrawal accounts by type, fetching withdrawal info, and cashing out an amount with a password
 * to a chosen account.
 */
package com.fr.hxim.ui.main.mine.wallet.contract;

import com.fr.hxim.base.BaseView;
import com.fr.hxim.ui.main.mine.wallet.bean.ExtractAccountBean;
import com.fr.hxim.ui.main.mine.wallet.bean.WithdrawalBean;

import java.util.List;

public class WithdrawalContract {

    public interface View extends BaseView {

        void refreshData(List<ExtractAccountBean> data);

        void succeed();

        void getListSuccess(List<ExtractAccountBean> data);

        void onAccountWithdraw(WithdrawalBean bean);
    }

    public interface Presenter{

        void getMineData();

        void account_withdraw();

        void bill_cash(String money,String password,String accountId);

        void getAccountList(int type);
    }
}
