/* Stand-in for the app's HTTP back end (stubs/server): its in-memory state (users, tokens, SMS codes, face
 * certify ids, uploaded objects, system notices, base addresses), loaded from a small seed and grown by what the
 * app does. Guarded by StubServer's lock.
 * Its users are also the IM service stand-in's (com.hyphenate.chat.EMServer): same imname/impassword. */
package com.fr.hxim.stub.server;

import com.hyphenate.chat.EMServer;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;

public final class Store {
    /** Seed users, one a line: mobile|password (plain; kept as md5(pwd + "im"))|nickname|balance.
     *  A file in the same form named by the system property hxim.seed replaces it. */
    public static final String SEED =
            "13800000001|123456|Alice|1000.00\n" +
            "13800000002|123456|Bob|500.00\n" +
            "13800000003|123456|Carol|0.00\n";
    /** Seed system notices (SysNoticeActivity), one a line: title|content. */
    public static final String NOTICES =
            "实名认证|为保证资金安全，请完成实名认证后再提现\n" +
            "设置支付密码|发红包、转账和提现前，请先设置支付密码\n";
    /** Seed base addresses by key, one a line: key|address (the "qlweb:{key}url" QR texts, /api/public_api/get_Api_Url). */
    public static final String API_URLS =
            "web|http://web.example\n" +
            "api|https://api.example\n";
    static final long CODE_TTL_MS = 5 * 60 * 1000L;

    public static final Map<String, User> usersById = new LinkedHashMap<>();
    public static final Map<String, User> usersByMobile = new HashMap<>();
    public static final Map<String, User> byToken = new HashMap<>();
    /** "mobile|type" -> {code, sent-at millis}. */
    static final Map<String, String[]> codes = new HashMap<>();
    /** The last code sent to each mobile, whatever its type (for tests). */
    static final Map<String, String> lastCodes = new HashMap<>();
    /** certifyId handed out by /user/faceMatch -> user id. */
    public static final Map<String, String> certifyIds = new HashMap<>();
    /** Bytes PUT or uploaded to the server (OSS objects, multipart files), by path. */
    public static final Map<String, byte[]> objects = new HashMap<>();
    /** System notices, oldest first ({id, title, content, add_time}); base addresses by key. */
    public static final List<Map<String, String>> notices = new ArrayList<>();
    public static final Map<String, String> apiUrls = new HashMap<>();
    static int nextId = 1000;
    static final Random RND = new Random();

    static void reset() {
        usersById.clear(); usersByMobile.clear(); byToken.clear(); codes.clear(); lastCodes.clear();
        certifyIds.clear(); objects.clear(); notices.clear(); apiUrls.clear(); nextId = 1000;
        EMServer.reset(); // one fresh world: the IM service holds just the seed users too
        MineRoutes.reset(); // the areas' own state
        MomentRoutes.reset();
        GroupRoutes.reset();
        ShopRoutes.reset();
        StartRoutes.LATEST_VERSION = "1.0.0";
        String seed = SEED, file = System.getProperty("hxim.seed");
        try {
            if (file != null && !file.isEmpty()) seed = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        } catch (Exception e) { throw new IllegalStateException("cannot read seed " + file, e); }
        for (String line : seed.split("\n")) {
            String[] f = line.trim().split("\\|");
            if (f.length < 3 || f[0].startsWith("#")) continue;
            User u = newUser(f[0].trim(), f[2].trim());
            u.pwd = md5(f[1].trim() + "im");
            if (f.length > 3) u.user_balance = new BigDecimal(f[3].trim()).setScale(2).toPlainString();
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (String line : NOTICES.split("\n")) {
            String[] f = line.split("\\|");
            Map<String, String> n = new LinkedHashMap<>();
            n.put("id", String.valueOf(notices.size() + 1));
            n.put("title", f[0]);
            n.put("content", f[1]);
            n.put("add_time", time);
            notices.add(n);
        }
        for (String line : API_URLS.split("\n")) apiUrls.put(line.split("\\|")[0], line.split("\\|")[1]);
    }

    /** Makes an account: ids, IM name/password, QR text; also registers it with the IM stand-in. */
    public static User newUser(String mobile, String nickname) {
        User u = new User();
        u.user_id = String.valueOf(nextId++);
        u.name = String.valueOf(10000000 + Integer.parseInt(u.user_id));
        u.mobile = mobile;
        u.nickname = nickname != null ? nickname : "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        u.imname = "im" + u.user_id;
        u.impassword = Long.toHexString(RND.nextLong() & Long.MAX_VALUE);
        u.ercode = "hxim://user?type=1&id=" + u.name + "&liuniu"; // the form the find tab's scanner reads
        u.share_url = "http://web.example/#/pages/share/index?uid=" + u.user_id;
        u.register_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        usersById.put(u.user_id, u);
        usersByMobile.put(mobile, u);
        imSync(u, true);
        return u;
    }

    public static void removeUser(User u) {
        usersById.remove(u.user_id);
        usersByMobile.remove(u.mobile);
        byToken.values().removeIf(x -> x == u);
        imSync(u, false);
    }

    /** The one place where the back end's users reach the IM service stand-in (stubs/hyphenate, EMServer). */
    static void imSync(User u, boolean add) {
        if (add) EMServer.addUser(u.imname, u.impassword); else EMServer.removeUser(u.imname);
    }

    /** Issues a fresh token (earlier ones of this user stop working) and stamps the login. */
    public static User login(User u) {
        byToken.values().removeIf(x -> x == u);
        u.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(u.token, u);
        u.user_last_login_time = (int) (System.currentTimeMillis() / 1000);
        return u;
    }

    /** Sends (= logs) a 6-digit code for mobile and type; returns it. */
    public static String sendCode(String mobile, String type) {
        String code = String.format("%06d", RND.nextInt(1000000));
        codes.put(mobile + "|" + type, new String[]{code, String.valueOf(System.currentTimeMillis())});
        lastCodes.put(mobile, code);
        System.out.println("[stub-sms] to " + mobile + " (type " + type + "): code " + code);
        return code;
    }

    /** Checks and uses up the code last sent to mobile for type; fails with a reason. */
    public static void useCode(String mobile, String type, String code) {
        String[] c = codes.get(mobile + "|" + type);
        if (c == null || code == null || !c[0].equals(code.trim())) throw new StubServer.Fail("验证码错误");
        if (System.currentTimeMillis() - Long.parseLong(c[1]) > CODE_TTL_MS) {
            codes.remove(mobile + "|" + type);
            throw new StubServer.Fail("验证码已过期");
        }
        codes.remove(mobile + "|" + type);
    }

    public static String md5(String s) { return md5(s.getBytes(StandardCharsets.UTF_8)); }

    public static String md5(byte[] bytes) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(bytes)) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    private Store() {}
}
