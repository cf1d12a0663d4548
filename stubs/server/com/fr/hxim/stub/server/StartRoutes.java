/* Stand-in for the app's HTTP back end (stubs/server): the paths of the start and login screens (LoginActivity,
 * FindPassActivity, CancelAccConfirmActivity + VerifyFaceActivity, MineFragment's start calls, update check, OSS keys,
 * system notices, base addresses). */
package com.fr.hxim.stub.server;

import java.net.InetAddress;
import java.util.*;

import static com.fr.hxim.stub.server.StubServer.on;
import static com.fr.hxim.stub.server.StubServer.onAuth;

public final class StartRoutes {
    /** SMS types: 1 login, 2 find password, 3 forget password (signed in), 4 cancel account, 5 new phone. */
    static void install() {
        // LoginActivity / FindPassActivity / PhoneActivity: code to a typed-in phone.
        on("/user/smsNoCode", r -> {
            String mobile = mobile(r), type = r.p("type").isEmpty() ? "1" : r.p("type");
            if (type.equals("2") && !Store.usersByMobile.containsKey(mobile)) throw new StubServer.Fail("该手机号未注册");
            if (type.equals("5") && Store.usersByMobile.containsKey(mobile)) throw new StubServer.Fail("该手机号已被注册");
            Store.sendCode(mobile, type);
            r.info = "验证码已发送";
            return null;
        });
        // UpdatePwdActivity (2, 3), CancelAccConfirmActivity (4): code to the signed-in user's phone.
        onAuth("/user/smsCode", r -> {
            Store.sendCode(r.me().mobile, r.need("type", "缺少验证码类型"));
            r.info = "验证码已发送";
            return null;
        });
        // Code login: a new phone gets an account.
        on("/user/smsCodelogin", r -> {
            String mobile = mobile(r);
            Store.useCode(mobile, "1", r.need("code", "请输入验证码"));
            User u = Store.usersByMobile.get(mobile);
            if (u == null) u = Store.newUser(mobile, null);
            r.info = "登录成功";
            return Store.login(u);
        });
        // Password login: password = md5(plain + "im"), lower case.
        on("/user/login", r -> {
            User u = Store.usersByMobile.get(mobile(r));
            String pwd = r.need("password", "请输入密码").toLowerCase();
            if (u == null) throw new StubServer.Fail("该手机号未注册");
            if (u.pwd == null) throw new StubServer.Fail("未设置密码，请使用验证码登录");
            if (!u.pwd.equals(pwd)) throw new StubServer.Fail("密码错误");
            r.info = "登录成功";
            return Store.login(u);
        });
        // FindPassActivity: the new password comes in plain text (user_pwd).
        on("/Api/public_api/findPwdSave", r -> {
            String mobile = mobile(r);
            User u = Store.usersByMobile.get(mobile);
            if (u == null) throw new StubServer.Fail("该手机号未注册");
            String pwd = checkPwd(r.need("user_pwd", "请输入新密码"));
            Store.useCode(mobile, "2", r.need("sms_code", "请输入验证码"));
            u.pwd = Store.md5(pwd + "im");
            r.info = "密码修改成功";
            return null;
        });
        // VerifyFaceActivity: a certify id for the face SDK (CertifyIDBean shape).
        onAuth("/user/faceMatch", r -> {
            String id = UUID.randomUUID().toString().replace("-", "");
            Store.certifyIds.put(id, r.me().user_id);
            Map<String, Object> res = new LinkedHashMap<>(), obj = new LinkedHashMap<>();
            obj.put("CertifyId", id);
            res.put("RequestId", UUID.randomUUID().toString());
            res.put("ResultObject", obj);
            res.put("Code", "200");
            res.put("Message", "Success");
            return res;
        });
        onAuth("/user/idCardAuth", r -> {
            Store.certifyIds.remove(certified(r));
            r.me().is_authentication = 1;
            r.info = "认证成功";
            return null;
        });
        // CancelAccConfirmActivity: SMS code (type 4) + face certify id, then the account is gone.
        onAuth("/user/delUser", r -> {
            User u = r.me();
            String cid = certified(r);
            Store.useCode(u.mobile, "4", r.need("code", "请输入验证码"));
            Store.certifyIds.remove(cid);
            Store.removeUser(u);
            r.info = "账号已注销";
            return null;
        });
        onAuth("/user/getUserInfo", r -> r.me());
        on("/system/isOpen", r -> Boolean.TRUE);
        on("/system/articleInfo", r -> {
            Map<String, String> a = new LinkedHashMap<>();
            String t = r.p("type");
            a.put("title", t.equals("1") ? "用户协议" : t.equals("2") ? "隐私政策" : "关于我们");
            a.put("content", "<p>" + a.get("title") + "</p>");
            return a;
        });
        // SysNoticeActivity: the system notices the back end holds.
        on("/Api/Public_Api/noticSystem", r -> Store.notices);
        // MyContactListFragment's scan of a "qlweb:{key}url" text: the base address kept under key.
        on("/api/public_api/get_Api_Url", r -> {
            String url = Store.apiUrls.get(r.need("key", "缺少参数"));
            if (url == null) throw new StubServer.Fail("二维码无效");
            return url;
        });
        StubServer.Handler check = r -> {
            // update_app reads the top level (update: Yes/No ...); the envelope keys ride along.
            String mine = r.p("version");
            boolean newer = mine.matches("\\d+(\\.\\d+)*") && compare(LATEST_VERSION, mine) > 0;
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("update", newer ? "Yes" : "No");
            v.put("new_version", LATEST_VERSION);
            v.put("apk_file_url", "http://api.example/download/app.apk");
            v.put("update_log", "");
            v.put("target_size", "0");
            v.put("constraint", false);
            StubServer.Raw res = new StubServer.Raw();
            res.putAll(StubServer.envelope(1, newer ? "发现新版本" : "已是最新版本", v));
            res.putAll(v);
            return res;
        };
        on("/system/checkVersionUp", check);
        on("/Api/public_api/checkVersionUp", check);
        // OSSOperUtils: STS keys plus an endpoint on this machine; PUTs land in Store.objects (StubServer.serve).
        onAuth("/system/setOssFile", r -> {
            String base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + StubServer.port() + "/";
            Map<String, String> o = new LinkedHashMap<>();
            o.put("AccessKeyId", "stub-key");
            o.put("AccessKeySecret", "stub-secret");
            o.put("SecurityToken", UUID.randomUUID().toString());
            o.put("Expiration", "2099-01-01T00:00:00Z");
            o.put("endpoint", base);
            o.put("bucket", "demo-bucket");
            o.put("domain", base + "demo-bucket/");
            return o;
        });
    }

    /** Reported by /system/checkVersionUp; a posted version lower than this gets update "Yes". Store.reset sets the
     *  app's own version. */
    public static String LATEST_VERSION;

    static String mobile(StubServer.Req r) {
        String m = r.need("mobile", "请输入手机号");
        if (!m.matches("1\\d{10}")) throw new StubServer.Fail("手机号格式不正确");
        return m;
    }

    static String checkPwd(String p) {
        if (p.length() < 6 || p.length() > 20) throw new StubServer.Fail("密码长度为6-20位");
        return p;
    }

    /** The certifyId param, which must be one that /user/faceMatch gave this user (the caller uses it up). */
    static String certified(StubServer.Req r) {
        String id = r.need("certifyId", "请进行人脸认证");
        if (!r.me().user_id.equals(Store.certifyIds.get(id))) throw new StubServer.Fail("人脸认证无效");
        return id;
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int num(String s) { try { return Integer.parseInt(s.replaceAll("\\D", "")); } catch (Exception e) { return 0; } }

    private StartRoutes() {}
}
