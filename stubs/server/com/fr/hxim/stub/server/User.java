/* Stand-in for the app's HTTP back end (stubs/server): one user account. The public fields are the JSON keys of
 * com.fr.hxim.ui.main.login.LoginBean (Gson writes this class as is); transient fields stay on the server. */
package com.fr.hxim.stub.server;

public class User {
    public String user_id, name, mobile, nickname, logo = "", user_logo = "", user_logo_thumb = "";
    public String imname, impassword, token, user_balance = "0.00", pay_pwd = "0";
    public int isOpen = 1, is_authentication = 0, user_last_login_time;
    public String levels = "0", gender = "0", user_signature = "", user_address = "", background_picture = "";
    public String ercode, register_time, user_last_login_ip = "127.0.0.1", is_enabled = "1";
    public String share_url, share_title = "HXIM", share_content = "";
    public String is_verification = "1", is_mobile_verification = "1", is_number_verification = "1";
    public String is_group_verification = "1", is_business_verification = "1", is_photo_verification = "1";
    public String group_invite = "1", group_statue = "1", login_lock = "0", pay_lock = "0", lock_start = "", lock_end = "";
    public String isagreement = "1", is_faceauth = "0", is_show_time = "1";
    public boolean bank_number;

    /** md5(plain + "im"), lower case, as LoginActivity sends it; null when the account has no password yet. */
    public transient String pwd;
    /** md5 of the pay password, for the wallet paths (null = not set; pay_pwd mirrors it as "0"/"1"). */
    public transient String payPwd;
}
