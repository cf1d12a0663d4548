/*
 * Pairs the mine screen's view callbacks with the presenter requests that feed them. Mine data,
 * collection info and wallet info each have a fetch method on Presenter and a matching display
 * method on View.
 */
package com.fr.hxim.ui.main.mine;

import com.fr.hxim.base.BaseView;
import com.fr.hxim.ui.main.mine.collect.CollectBean;
import com.fr.hxim.ui.main.mine.wallet.bean.WalletInfoBean;

public class MineContract {
    interface View extends BaseView {
        void refreshData(MineBean bean);
        void showCollectInfo(CollectBean bean);
        void showWalletInfo(WalletInfoBean bean);
    }

    interface Presenter {
        void getCollectInfo();
        void getMineData();
        void getWalletInfo();
    }
}
