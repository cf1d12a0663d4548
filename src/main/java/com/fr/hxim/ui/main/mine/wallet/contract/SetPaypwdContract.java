/*
 * Declares the callbacks and requests for sending an SMS code and changing the payment password.
 */
package com.fr.hxim.ui.main.mine.wallet.contract;

import com.fr.hxim.base.BaseView;

public class SetPaypwdContract {

    public interface View extends BaseView{

        void getCodeSucess();

        void setSuccess();
    }

    public interface Presenter {

        void getMessageCode(String phone, int type);

        void changePayPwd(String newPwd);
    }
}
