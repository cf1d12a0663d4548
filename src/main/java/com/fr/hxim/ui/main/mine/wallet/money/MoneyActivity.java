/*
 * Shows the user's wallet balance and leads to recharge or withdrawal. It creates a
 * WalletPresenter in processLogic, asks it for wallet info on each onResume, and keeps the result
 * in walletInfoBean. showWalletInfo both caches that bean and writes its balance to the label. The
 * recharge button opens a web view with the user id appended to the page address. The withdrawal
 * button needs the cached bean and passes its balance and description to WithdrawalActivity.
 */
package com.fr.hxim.ui.main.mine.wallet.money;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.ui.main.mine.wallet.WithdrawalActivity;
import com.fr.hxim.ui.main.mine.wallet.bean.BalanceBean;
import com.fr.hxim.ui.main.mine.wallet.bean.RedBean;
import com.fr.hxim.ui.main.mine.wallet.bean.WalletInfoBean;
import com.fr.hxim.ui.main.mine.wallet.contract.WalletContract;
import com.fr.hxim.ui.main.mine.wallet.presenter.WalletPresenter;
import com.fr.hxim.ui.main.web.WebViewActivity;
import com.fr.hxim.util.AccountUtils;
import com.furao.taowoshop.R;

public class MoneyActivity extends BaseActivity implements WalletContract.View {

    @BindView(R.id.tv_money)
    TextView tvMoneyView;

    private WalletContract.Presenter presenter;
    private WalletInfoBean walletInfoBean;
    /**
     * Reused for whichever screen a click opens; it carries nothing from one click to the next.
     */
    private Intent intent;

    @Override
    protected void loadViewLayout() {
        setContentView(com.fr.hxim.R.layout.activity_money);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        // onResume calls this presenter without a null check, so it has to exist before the first
        // resume.
        presenter = new WalletPresenter(this, this);
    }

    @OnClick({R.id.img_back, com.fr.hxim.R.id.tv_chongzhi, com.fr.hxim.R.id.tv_tixian})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;

            case com.fr.hxim.R.id.tv_chongzhi:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "充值");
                intent.putExtra("url", "https://shop-api.example/Quansdkpay/index.php?user_id=" + AccountUtils.getUserId());
                startActivity(intent);
                break;

            case com.fr.hxim.R.id.tv_tixian:
                // wallet info not loaded yet
                if (walletInfoBean == null) {
                    break;
                }
                intent = new Intent(this, WithdrawalActivity.class);
                intent.putExtra("money", walletInfoBean.getUser_balance());
                intent.putExtra("describe", walletInfoBean.getDescribe());
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the balance after the user returns from recharge or
        // withdrawal.
        presenter.getWalletInfo();
    }

    @Override
    public void showBalanceList(BalanceBean bean) {

    }

    @Override
    public void showReadInfo(RedBean bean) {

    }

    @Override
    public void showWalletInfo(WalletInfoBean bean) {
        this.walletInfoBean = bean;
        // A null bean leaves the old balance text on screen but still clears the cache, so
        // withdrawal stays blocked until a later load succeeds.
        if (this.walletInfoBean != null) {
            tvMoneyView.setText("¥ " + this.walletInfoBean.getUser_balance());
        }
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

}
