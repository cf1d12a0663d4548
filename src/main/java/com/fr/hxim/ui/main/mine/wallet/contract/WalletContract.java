/*
 * Declares the wallet screen's callbacks for balance records, red records and wallet info, each
 * paired with a presenter request that loads it. MoneyActivity calls only getWalletInfo.
 */
package com.fr.hxim.ui.main.mine.wallet.contract;

import com.fr.hxim.base.BaseView;
import com.fr.hxim.ui.main.mine.wallet.bean.BalanceBean;
import com.fr.hxim.ui.main.mine.wallet.bean.RedBean;
import com.fr.hxim.ui.main.mine.wallet.bean.WalletInfoBean;

public class WalletContract {

    public interface View extends BaseView{
        void showBalanceList(BalanceBean bean);

        void showReadInfo(RedBean bean);

        void showWalletInfo(WalletInfoBean bean);

    }

    public interface Presenter{

        void getBlanceList(int type , String limit1,String limit3,String state);

        void getRedRecordList(String state,String page,int pageNo);

        void getWalletInfo();
    }
}
