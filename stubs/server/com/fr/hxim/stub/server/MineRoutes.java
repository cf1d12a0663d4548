/* Stand-in for the app's HTTP back end (stubs/server): the paths of mine and settings (profile edits, privacy
 * switches, passwords, phone change, balance lock, groups allowed for red packets, real-name verification, face
 * check, devices, feedback, agreements, the help robot). */
package com.fr.hxim.stub.server;

import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMServer;

import java.text.SimpleDateFormat;
import java.util.*;

import static com.fr.hxim.stub.server.StubServer.on;
import static com.fr.hxim.stub.server.StubServer.onAuth;

final class MineRoutes {
    static final String ROBOT = "robot_service";
    private static final String[] PRIVACY = {"is_verification", "is_mobile_verification", "is_number_verification",
            "is_group_verification", "is_business_verification", "is_photo_verification", "group_invite", "is_show_time"};
    /** user id -> ids of the groups allowed for red packets. */
    static final Map<String, Set<String>> redGroups = new HashMap<>();
    /** user id -> its login devices; the tokens that already got a device. */
    static final Map<String, List<Map<String, String>>> devices = new HashMap<>();
    static final Set<String> deviceTokens = new HashSet<>();
    /** user id -> {name, idcard} of its real-name verification; photos that passed the check, by user id. */
    static final Map<String, String[]> realNames = new HashMap<>();
    static final Map<String, String> checkedPhotos = new HashMap<>();
    static final List<String> feedback = new ArrayList<>();
    static int nextDevice = 1;

    static void install() {
        onAuth("/user/editUserInfo", r -> {
            User u = r.me();
            Map<String, String> p = r.params;
            if (p.containsKey("mobile")) {
                String m = StartRoutes.mobile(r);
                if (Store.usersByMobile.containsKey(m)) throw new StubServer.Fail("该手机号已被注册");
                Store.useCode(m, "5", r.need("sms_code", "请输入验证码"));
                Store.usersByMobile.remove(u.mobile);
                u.mobile = m;
                Store.usersByMobile.put(m, u);
            }
            if (p.containsKey("nickname")) {
                String n = r.p("nickname");
                if (n.length() < 2 || n.length() > 16) throw new StubServer.Fail("请输入昵称，2-16个字符");
                u.nickname = n;
            }
            if (p.containsKey("gender")) {
                if (!r.p("gender").matches("[12]")) throw new StubServer.Fail("性别错误");
                u.gender = r.p("gender");
            }
            if (p.containsKey("logo")) u.logo = u.user_logo = u.user_logo_thumb = r.need("logo", "请选择头像");
            if (p.containsKey("user_signature")) u.user_signature = r.p("user_signature");
            if (p.containsKey("user_address")) u.user_address = r.p("user_address");
            if (p.containsKey("background_picture")) u.background_picture = r.p("background_picture");
            for (String f : PRIVACY) {
                if (!p.containsKey(f)) continue;
                if (!r.p(f).matches("[12]")) throw new StubServer.Fail("参数错误");
                try { User.class.getField(f).set(u, r.p(f)); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
            }
            r.info = "修改成功";
            return null;
        });
        // UpdatePwdActivity: change with the old password (code type 2) or reset after a face check (code type 3).
        onAuth("/user/upPassword", r -> {
            User u = r.me();
            boolean pay = "2".equals(r.p("ptype"));
            String old = r.need("old_password", "请输入旧密码").toLowerCase();
            if (!old.equals(pay ? u.payPwd : u.pwd)) throw new StubServer.Fail("旧密码错误");
            setPassword(r, u, pay, "2");
            return null;
        });
        onAuth("/user/setPassword", r -> {
            User u = r.me();
            String cid = StartRoutes.certified(r);
            setPassword(r, u, "2".equals(r.p("ptype")), "3");
            Store.certifyIds.remove(cid);
            return null;
        });
        // SecurityLockActivity: the balance lock and its daily window, saved after a face check.
        onAuth("/user/setRedBag", r -> {
            User u = r.me();
            if (r.params.containsKey("is_open_auth")) return null; // the group-authorise switch: kept per group below
            String cid = StartRoutes.certified(r);
            String on = r.p("pay_lock"), start = r.p("lock_start"), end = r.p("lock_end");
            if (on.equals("1")) {
                if (!start.matches("\\d\\d:\\d\\d(:\\d\\d)?") || !end.matches("\\d\\d:\\d\\d(:\\d\\d)?")) throw new StubServer.Fail("请选择锁定时间");
                if (start.equals(end)) throw new StubServer.Fail("开始时间不能等于结束时间");
            }
            Store.certifyIds.remove(cid);
            u.pay_lock = on.equals("1") ? "1" : "0";
            u.lock_start = start;
            u.lock_end = end;
            return null;
        });
        onAuth("/Api/friends_api/selectRedBag", r -> redGroupList(r.me()));
        onAuth("/Api/friends_api/setRedGroup", r -> {
            User u = r.me();
            String id = r.need("gruop_id", "请选择群");
            boolean member = false;
            for (EMGroup g : EMServer.getGroupsOf(u.imname)) member |= g.getGroupId().equals(id);
            if (!member) throw new StubServer.Fail("群不存在");
            Set<String> set = redGroups.computeIfAbsent(u.user_id, k -> new HashSet<>());
            if (r.p("type").equals("1")) set.add(id); else set.remove(id);
            return redGroupList(u);
        });
        onAuth("/system/feedback", r -> {
            feedback.add(r.me().user_id + ": " + r.need("content", "内容不能为空"));
            r.info = "感谢您的反馈";
            return null;
        });
        // Devices: each login (token) that asks for the list shows up once in it.
        onAuth("/user/getDevice", r -> {
            User u = r.me();
            List<Map<String, String>> list = devices.computeIfAbsent(u.user_id, k -> new ArrayList<>());
            if (deviceTokens.add(u.token)) {
                Map<String, String> d = new LinkedHashMap<>();
                d.put("id", String.valueOf(nextDevice++));
                d.put("device_name", "Android");
                d.put("state", "0");
                d.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                d.put("beizhu", "");
                list.add(d);
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("count", list.size());
            res.put("list", list);
            return res;
        });
        onAuth("/user/setDevice", r -> {
            User u = r.me();
            checkPayPwd(r, u);
            List<Map<String, String>> list = devices.getOrDefault(u.user_id, new ArrayList<>());
            Map<String, String> d = null;
            for (Map<String, String> x : list) if (x.get("id").equals(r.p("device_id"))) d = x;
            if (d == null) throw new StubServer.Fail("设备不存在");
            if (r.params.containsKey("beizhu")) d.put("beizhu", r.p("beizhu"));
            else if (r.p("state").equals("2")) list.remove(d);
            else if (r.p("state").matches("[01]")) d.put("state", r.p("state"));
            else throw new StubServer.Fail("参数错误");
            return null;
        });
        onAuth("/user/deviceLock", r -> {
            User u = r.me();
            checkPayPwd(r, u);
            u.login_lock = r.p("login_lock").equals("1") ? "1" : "0";
            return null;
        });
        // Real-name verification: the ID photos' check (no certifyId) or the face path of StartRoutes.
        onAuth("/user/idCardAuth", r -> {
            User u = r.me();
            if (!r.p("certifyId").isEmpty()) {
                Store.certifyIds.remove(StartRoutes.certified(r));
                u.is_authentication = 1;
                r.info = "认证成功";
                return null;
            }
            String front = r.need("idPositiveImg", "请上传身份证正面照"), back = r.need("idBackImg", "请上传身份证背面照");
            if (front.equals(back) || !uploaded(front) || !uploaded(back)) throw new StubServer.Fail("身份证照片错误");
            checkedPhotos.put(u.user_id, front + "|" + back);
            return null;
        });
        onAuth("/api/setting_ext/authentication", r -> {
            User u = r.me();
            String name = r.need("name", "请输入姓名"), id = r.need("id_number", "请输入身份证").toUpperCase();
            if (!validId(id)) throw new StubServer.Fail("身份证号码不正确");
            if (!(r.p("idPositiveImg") + "|" + r.p("idBackImg")).equals(checkedPhotos.get(u.user_id))) throw new StubServer.Fail("身份证照片错误");
            realNames.put(u.user_id, new String[]{name, id});
            u.is_authentication = 1;
            StubServer.Raw res = new StubServer.Raw();
            res.putAll(StubServer.envelope(1, "认证成功", null));
            res.put("message", "认证成功");
            return res;
        });
        onAuth("/Api/real_name_authentication/select_has_auth", r -> {
            User u = r.me();
            String[] n = realNames.getOrDefault(u.user_id, new String[]{"", ""});
            Map<String, String> m = new LinkedHashMap<>();
            m.put("u_id", u.user_id);
            m.put("name", n[0]);
            m.put("idcard", n[1]);
            m.put("mobile", u.mobile);
            m.put("is_authentication", String.valueOf(u.is_authentication));
            return m;
        });
        onAuth("/im/user/getInfoPro", r -> {
            User u = r.me();
            String[] n = realNames.get(u.user_id);
            if (n == null) throw new StubServer.Fail("未实名认证");
            Map<String, String> m = new LinkedHashMap<>();
            m.put("name", n[0]);
            m.put("bank", n[1].substring(0, 4) + "**********" + n[1].substring(14));
            m.put("mobile", u.mobile);
            return m;
        });
        onAuth("/Api/user_api/resetIdCard", r -> {
            User u = r.me();
            realNames.remove(u.user_id);
            checkedPhotos.remove(u.user_id);
            u.is_authentication = 0;
            u.is_faceauth = "2";
            StubServer.Raw res = new StubServer.Raw();
            res.putAll(StubServer.envelope(1, "已重置", null));
            res.put("message", "已重置");
            return res;
        });
        // GoFaceLivenessActivity: the scan of a certifyId from /user/faceMatch is recorded.
        onAuth("/user/faceAuth", r -> {
            Store.certifyIds.remove(StartRoutes.certified(r));
            r.me().is_faceauth = "1";
            return null;
        });
        onAuth("/Api/user_api/isagreement", r -> { r.me().isagreement = "1"; return null; });
        onAuth("/Api/pay_link/agree_pay", r -> { r.me(); return null; });
        // MineFragment's customer service: the help robot, an IM account of its own.
        on("/system/getRobot", r -> {
            if (!EMServer.hasUser(ROBOT)) EMServer.addUser(ROBOT, UUID.randomUUID().toString());
            Map<String, String> m = new LinkedHashMap<>();
            m.put("imname", ROBOT);
            m.put("nickname", "在线客服");
            m.put("logo", "");
            return m;
        });
    }

    static void reset() {
        redGroups.clear(); devices.clear(); deviceTokens.clear(); realNames.clear(); checkedPhotos.clear(); feedback.clear();
        nextDevice = 1;
    }

    private static void setPassword(StubServer.Req r, User u, boolean pay, String codeType) {
        String pwd = r.need("password", "请输入新密码").toLowerCase();
        if (!pwd.equals(r.p("v_password").toLowerCase())) throw new StubServer.Fail("两次输入的密码不一致");
        Store.useCode(u.mobile, codeType, r.need("code", "请输入验证码"));
        if (pay) { u.payPwd = pwd; u.pay_pwd = "1"; } else u.pwd = pwd;
        r.info = "密码修改成功";
    }

    private static void checkPayPwd(StubServer.Req r, User u) {
        if (u.payPwd == null) throw new StubServer.Fail("请先设置支付密码");
        if (!u.payPwd.equals(r.need("password", "请输入支付密码").toLowerCase())) throw new StubServer.Fail("支付密码错误");
    }

    private static List<Map<String, String>> redGroupList(User u) {
        Set<String> set = redGroups.getOrDefault(u.user_id, Collections.emptySet());
        List<Map<String, String>> list = new ArrayList<>();
        for (EMGroup g : EMServer.getGroupsOf(u.imname)) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("group_id", g.getGroupId());
            m.put("group_emchat_id", g.getGroupId());
            m.put("group_name", g.getGroupName());
            m.put("group_logo", "");
            m.put("type", set.contains(g.getGroupId()) ? "1" : "2");
            list.add(m);
        }
        return list;
    }

    /** An object key the app uploaded through OSS (kept under some bucket path ending in it). */
    private static boolean uploaded(String key) {
        for (String path : Store.objects.keySet()) if (path.endsWith("/" + key)) return true;
        return false;
    }

    /** 18 characters with the national check digit. */
    static boolean validId(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return id.charAt(17) == "10X98765432".charAt(sum % 11);
    }

    private MineRoutes() {}
}
