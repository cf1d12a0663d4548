/* Stand-in for the app's HTTP back end (stubs/server): the paths of the wallet (balance, bill, charge, withdrawals,
 * accounts, bank cards, pay password, the pay account, Alipay binding), red packets and transfers. Money is exact:
 * BigDecimal at 2 places, kept in User.user_balance. Charges go to a billing stand-in that never pays, so they never
 * add to a balance. */
package com.fr.hxim.stub.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.*;

import static com.fr.hxim.stub.server.StubServer.onAuth;
import static com.fr.hxim.stub.server.StubServer.on;

final class WalletRoutes {
    // State is kept per User object: the users made anew by each Store.reset start with none.
    /** Flat fee of a withdrawal (card or Alipay), and its limits. */
    static final BigDecimal FEE = new BigDecimal("2.00"), WITHDRAW_MIN = new BigDecimal("10.00"), WITHDRAW_MAX = new BigDecimal("50000.00");
    static final Map<User, List<Map<String, Object>>> bills = new WeakHashMap<>();     // records, newest first
    static final Map<User, List<Map<String, Object>>> cards = new WeakHashMap<>();     // BankBean shapes
    static final Map<String, Object[]> pendingCards = new HashMap<>();                // ncountOrderId -> {user, card, mobile}
    static final Map<User, List<Map<String, Object>>> accounts = new WeakHashMap<>();  // ExtractAccountBean shapes
    static final Map<User, List<Map<String, Object>>> payees = new WeakHashMap<>();    // WithdrawHistoryBean shapes
    static final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();     // charge orders (all unpaid)
    static final Map<User, String> payAccounts = new WeakHashMap<>();                 // 开户: the phone of the pay account
    static final Map<User, String> alipays = new WeakHashMap<>();                     // the bound Alipay account (its auth code)
    static int seq = 1;
    static final String[][] BANKS = {{"622202", "中国工商银行", "ICBC"}, {"621700", "中国建设银行", "CCB"},
            {"622848", "中国农业银行", "ABC"}, {"621661", "中国银行", "BOC"}, {"622588", "招商银行", "CMB"}};

    static void install() {
        // balance and summaries
        onAuth("/pay/localAmount", r -> bal(r.me()).toPlainString());
        onAuth("/Api/user_api/myWallet", r -> map("user_balance", bal(r.me()).toPlainString(), "describe", "提现手续费每笔" + FEE + "元"));
        onAuth("/Api/user_api/accoount_withdraw", r -> map("money", bal(r.me()).toPlainString()));
        // bill: type "" = all, else the record type; optional year/month; page/size (p for the old presenter)
        onAuth("/pay/accoountList", r -> {
            String type = r.p("type"), ym = r.p("year").isEmpty() ? "" : r.p("year") + "-" + r.p("month");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> b : list(bills, r.me()))
                if ((type.isEmpty() || type.equals(String.valueOf(b.get("type")))) && ((String) b.get("time")).startsWith(ym)) all.add(b);
            int page = num(r.p("page").isEmpty() ? r.p("p") : r.p("page"), 1), size = num(r.p("size"), 10);
            int from = Math.min(all.size(), (page - 1) * size);
            return map("count", all.size(), "list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        });
        // pay password: set with an SMS code (plain new_password); kept as md5(pwd + "im") in User.payPwd
        onAuth("/Api/send_sms/set_password_sms", r -> { Store.sendCode(r.me().mobile, "paypwd"); r.info = "验证码已发送"; return null; });
        onAuth("/Api/Ext/set_pay_password", r -> {
            User u = r.me();
            String pwd = r.need("new_password", "请输入支付密码");
            if (!pwd.matches("\\d{6}")) throw new StubServer.Fail("支付密码必须为6位数字");
            Store.useCode(u.mobile, "paypwd", r.need("code", "请输入验证码"));
            setPayPwd(u, Store.md5(pwd + "im"));
            r.info = "支付密码设置成功";
            return null;
        });
        // (changing it with the old one or resetting it after a face check: UpdatePwdActivity, MineRoutes /user/upPassword, /user/setPassword)
        // bank cards: bind (code to the card's phone), confirm, list, unbind
        onAuth("/pay/bindCard", r -> {
            User u = r.me();
            String card = r.need("cardNo", "请输入银行卡号").replace(" ", ""), mobile = r.need("mobileNo", "请输入手机号");
            if (!card.matches("\\d{12,19}")) throw new StubServer.Fail("银行卡号格式不正确");
            if (!mobile.matches("1\\d{10}")) throw new StubServer.Fail("手机号格式不正确");
            if (card(u, card) != null) throw new StubServer.Fail("该银行卡已绑定");
            String id = "NC" + (seq++);
            pendingCards.put(id, new Object[]{u, card, mobile});
            Store.sendCode(mobile, "bindCard");
            return map("ncountOrderId", id);
        });
        onAuth("/pay/bindConfirm", r -> {
            Object[] p = pendingCards.get(r.p("ncountOrderId"));
            if (p == null || p[0] != r.me()) throw new StubServer.Fail("绑卡订单不存在");
            Store.useCode((String) p[2], "bindCard", r.need("smsCode", "请输入验证码"));
            pendingCards.remove(r.p("ncountOrderId"));
            String no = (String) p[1];
            String[] bank = bank(no);
            list(cards, (User) p[0]).add(map("name", bank[1], "logo", "", "card_no_start", no.substring(0, 4), "card_no", no,
                    "backColor", "#3A7BD5", "bank_code", bank[2]));
            r.info = "绑卡成功";
            return null;
        });
        onAuth("/pay/myCard", r -> { List<Map<String, Object>> l = list(cards, r.me()); return map("count", l.size(), "list", l); });
        onAuth("/pay/unbound", r -> {
            Map<String, Object> c = card(r.me(), r.p("cardNo"));
            if (c == null) throw new StubServer.Fail("银行卡不存在");
            list(cards, r.me()).remove(c);
            r.info = "解绑成功";
            return null;
        });
        onAuth("/Api/user_api/bank_list", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] b : BANKS) l.add(map("name", b[1], "logo", "", "bank_code", b[2]));
            return l;
        });
        // withdraw to a bound card: face certify id, pay password, amount + fee within the balance
        onAuth("/pay/withdrawalRate", r -> map("title", "提现说明", "illustrate", "每笔手续费" + FEE + "元，单笔" + WITHDRAW_MIN + "-" + WITHDRAW_MAX + "元",
                "lower_limit", WITHDRAW_MIN.toPlainString(), "upper_limit", WITHDRAW_MAX.toPlainString(), "premium", FEE.toPlainString(), "amount", bal(r.me()).toPlainString()));
        onAuth("/pay/withdrawalOrder", r -> {
            User u = r.me();
            String cid = StartRoutes.certified(r);
            Map<String, Object> c = card(u, r.p("cardNo"));
            if (c == null) throw new StubServer.Fail("请选择已绑定的银行卡");
            BigDecimal amount = amount(r.p("tranAmount"));
            checkPayPwd(u, r.p("password"));
            withdraw(u, amount, c.get("name") + "(" + tail(r.p("cardNo")) + ")");
            Store.certifyIds.remove(cid);
            r.info = "提现申请已提交";
            return "W" + (seq++);
        });
        // Alipay withdraw: SMS code (smsNoCode type 3), amount + fee within the balance; payees kept for the history
        on("/Api/TransferAccounts/get_current_rate", r -> map("rate", FEE + "元/笔", "msg", "单笔" + WITHDRAW_MIN + "-" + WITHDRAW_MAX + "元，手续费每笔" + FEE + "元"));
        onAuth("/api/TransferAccounts/transfer_accounts", r -> {
            User u = r.me();
            String payee = r.need("payee_no", "请输入提现账号"), name = r.need("payee_name", "请输入提现人姓名");
            BigDecimal amount = amount(r.p("amount"));
            if (u.is_authentication != 1) throw new StubServer.Fail("请先完成实名认证");
            Store.useCode(u.mobile, "3", r.need("code", "请输入验证码"));
            withdraw(u, amount, "支付宝(" + payee + ")");
            List<Map<String, Object>> h = list(payees, u);
            h.removeIf(x -> payee.equals(x.get("payee")));
            h.add(0, map("payee", payee, "true_name", name));
            StubServer.Raw res = new StubServer.Raw();
            res.putAll(StubServer.envelope(1, "提现成功", null));
            res.put("message", "提现申请已提交，预计2小时内到账");
            return res;
        });
        onAuth("/Api/Ext/get_history_accounts", r -> list(payees, r.me()));
        // BindAlipayActivity: the auth info for Alipay's AuthTask; then the account of the auth code it gave is bound, or unbound
        onAuth("/Api/user_api/alipayAuthCodeRequest", r -> {
            String info = "apiname=com.alipay.account.auth&app_id=stub-app&app_name=mc&auth_type=AUTHACCOUNT&biz_type=openservice"
                    + "&method=alipay.open.auth.sdk.code.get&pid=stub-pid&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2"
                    + "&target_id=" + r.me().user_id + "-" + (seq++);
            // Alipay checks sign as an RSA2 signature over these fields made with the app's
            // private key, as sign_type states. Here it is only Store.md5 of the info string, and
            // app_id and pid are fixed placeholders, so the real Alipay service would not accept
            // this auth info.
            return info + "&sign=" + Store.md5(info);
        });
        onAuth("/Api/user_api/bindAlipayAccoount", r -> {
            if (alipays.containsKey(r.me())) throw new StubServer.Fail("已绑定支付宝");
            alipays.put(r.me(), r.need("auth_code", "授权失败"));
            r.info = "绑定成功";
            return null;
        });
        onAuth("/Api/user_api/removeBindAlipayAccoount", r -> {
            if (alipays.remove(r.me()) == null) throw new StubServer.Fail("未绑定支付宝");
            r.info = "解绑成功";
            return null;
        });
        // saved withdrawal accounts (type 1 Alipay, 2 bank)
        on("/Api/public_api/smsCode", r -> { Store.sendCode(StartRoutes.mobile(r), r.p("type")); r.info = "验证码已发送"; return null; });
        onAuth("/Api/user_api/getUserAccoount", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> a : list(accounts, r.me())) if (r.p("type").isEmpty() || r.p("type").equals(a.get("account_type"))) l.add(a);
            return l;
        });
        onAuth("/Api/user_api/editUserAccoount", r -> {
            String type = r.p("type").equals("1") ? "1" : "2", acc = r.need("account", "请输入账号"), name = r.need("name", "请输入姓名");
            String[] bank = type.equals("1") ? new String[]{"", "支付宝", ""} : bank(acc);
            for (String[] b : BANKS) if (b[2].equals(r.p("bank_id")) || b[1].equals(r.p("bank_id"))) bank = b;
            if (type.equals("2") && !acc.matches("\\d{12,19}")) throw new StubServer.Fail("银行卡号格式不正确");
            for (Map<String, Object> a : list(accounts, r.me())) if (acc.equals(a.get("account"))) throw new StubServer.Fail("该账户已添加");
            list(accounts, r.me()).add(map("id", String.valueOf(seq++), "account_type", type, "account", acc, "name", name, "bank_name", bank[1], "logo", ""));
            r.info = "添加成功";
            return null;
        });
        onAuth("/Api/user_api/delAccoount", r -> {
            if (!list(accounts, r.me()).removeIf(a -> r.p("id").equals(a.get("id")))) throw new StubServer.Fail("账户不存在");
            r.info = "删除成功";
            return null;
        });
        // charge: rates, and orders the billing stand-in never pays
        onAuth("/pay/chargeRate", r -> map("amount", bal(r.me()).toPlainString(), "title", "充值说明", "content", "单笔限额50000元", "limit", "50000", "dayLimit", "50000", "single", "50000"));
        onAuth("/pay/chargeOrder", r -> {
            User u = r.me();
            BigDecimal amount = amount(r.p("tranAmount"));
            checkPayPwd(u, r.p("password"));
            return order(u, amount, r.p("code")).get("orderNo");
        });
        onAuth("/api/pay/alipay", r -> "alipay_order=" + order(r.me(), amount(r.p("money").isEmpty() ? r.p("price") : r.p("money")), "alipay").get("orderNo"));
        onAuth("/Api/WxappPay/wxpay", r -> {
            String no = (String) order(r.me(), amount(r.p("amount")), "wechat").get("orderNo");
            // WeChat Pay's APP sign covers appid, partnerid, prepayid, noncestr, timestamp and
            // package, signed with the merchant key, and the real prepayid comes from WeChat's
            // order API. Here prepayid is the stub's own order number, sign is Store.md5 of that
            // number alone, and no appid is sent.
            return map("partnerid", "stub-partner", "prepayid", no, "noncestr", UUID.randomUUID().toString().replace("-", ""),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", Store.md5(no));
        });
        onAuth("/pay/chargeSure", r -> { throw new StubServer.Fail("支付未完成"); });
        // WalletAccountActivity (开户): a pay account on a phone, once per user; the answer is its number
        onAuth("/pay/createPay", r -> {
            String mobile = StartRoutes.mobile(r);
            if (payAccounts.containsKey(r.me())) throw new StubServer.Fail("已开户");
            payAccounts.put(r.me(), mobile);
            r.info = "开户成功";
            return "P" + r.me().user_id;
        });
        installGifts();
    }

    // ---- money
    static BigDecimal bal(User u) { return new BigDecimal(u.user_balance).setScale(2); }

    /** A positive amount of at most 2 decimals, or Fail. */
    static BigDecimal amount(String s) {
        BigDecimal a;
        try { a = new BigDecimal(s.trim()); } catch (Exception e) { throw new StubServer.Fail("请输入正确的金额"); }
        if (a.signum() <= 0 || a.scale() > 2) throw new StubServer.Fail("请输入正确的金额");
        return a.setScale(2);
    }

    /** Moves money: delta > 0 adds, < 0 takes (Fail if the balance is short); writes a bill record. */
    static void move(User u, int type, BigDecimal delta, String describe, String ext) {
        BigDecimal before = bal(u), after = before.add(delta);
        if (after.signum() < 0) throw new StubServer.Fail("余额不足");
        u.user_balance = after.toPlainString();
        list(bills, u).add(0, map("describe", describe, "original", before.toPlainString(), "balance", after.toPlainString(),
                "amount", (delta.signum() > 0 ? "+" : "") + delta.toPlainString(), "type", type, "is_add", delta.signum() > 0 ? 1 : 0,
                "ext", ext, "name", u.name, "nickname", u.nickname, "imname", u.imname, "admin_user", "",
                "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
    }

    static void withdraw(User u, BigDecimal amount, String to) {
        if (amount.compareTo(WITHDRAW_MIN) < 0) throw new StubServer.Fail("单笔提现不能少于" + WITHDRAW_MIN + "元");
        if (amount.compareTo(WITHDRAW_MAX) > 0) throw new StubServer.Fail("单笔提现不能超过" + WITHDRAW_MAX + "元");
        if (amount.add(FEE).compareTo(bal(u)) > 0) throw new StubServer.Fail("余额不足（含手续费" + FEE + "元）");
        move(u, 2, amount.add(FEE).negate(), "提现到" + to + "，手续费" + FEE + "元", "");
    }

    static Map<String, Object> order(User u, BigDecimal amount, String channel) {
        String no = "C" + System.currentTimeMillis() + (seq++);
        Map<String, Object> o = map("orderNo", no, "user_id", u.user_id, "amount", amount.toPlainString(), "channel", channel, "status", "unpaid");
        orders.put(no, o);
        return o;
    }


    // ================= red packets, transfers, covers, group gift limits
    static final long GIFT_TTL_MS = 24 * 3600 * 1000L;
    static final int GIFT_MAX_COUNT = 100;
    static final BigDecimal GIFT_MAX = new BigDecimal("20000.00"), TRANSFER_DAY = new BigDecimal("50000.00");
    static final Map<String, Gift> gifts = new LinkedHashMap<>();
    static final Map<String, Transfer> transfers = new LinkedHashMap<>();
    static final Map<User, Set<Integer>> ownedCovers = new WeakHashMap<>();
    static final Map<User, Integer> defaultCover = new WeakHashMap<>();
    static final Object[][] COVERS = {{1, "经典红包", "0.00"}, {2, "新春大吉", "6.66"}, {3, "好运连连", "8.88"}};

    static final class Gift {
        String id, title, group, type, time; User from, only; int cover; long at; int status; // status 0 open, 1 all taken, 2 expired and returned
        BigDecimal total; final List<BigDecimal> left = new ArrayList<>();
        final LinkedHashMap<User, Object[]> takers = new LinkedHashMap<>();                   // user -> {amount, time}
    }

    static final class Transfer {
        String id, title, time, doneTime = ""; User from, to; BigDecimal amount; int status; long at; // 0 waiting, 1 taken, 2 returned
    }

    static void installGifts() {
        // give: type 1 lucky (random split), 3 normal (equal split), 2 exclusive (get_user only); number = group id ("0" = single chat)
        onAuth("/pay/giftGive", r -> {
            User u = r.me();
            Gift g = new Gift();
            g.type = r.p("type").isEmpty() ? "1" : r.p("type");
            g.group = r.p("number").equals("0") ? "" : r.p("number");
            g.total = amount(r.p("tranAmount"));
            String q = r.p("quantity").isEmpty() ? "1" : r.p("quantity");
            int n = q.matches("\\d{1,4}") ? Integer.parseInt(q) : -1;
            if (n < 1 || n > GIFT_MAX_COUNT) throw new StubServer.Fail("红包个数为1-" + GIFT_MAX_COUNT + "个");
            if (g.group.isEmpty() || g.type.equals("2")) {
                g.only = user(r.need("get_user", g.group.isEmpty() ? "请选择接收人" : "请选择领取人"));
                if (g.only == u) throw new StubServer.Fail("不能给自己发红包");
                n = 1;
            }
            if (!g.group.isEmpty()) {
                com.hyphenate.chat.EMGroup eg = com.hyphenate.chat.EMServer.getGroup(g.group);
                if (eg != null && !inGroup(eg, u)) throw new StubServer.Fail("你不是该群成员");
                if (eg != null && g.only != null && !inGroup(eg, g.only)) throw new StubServer.Fail("领取人不是该群成员");
                if (eg != null && n > eg.getMemberCount()) throw new StubServer.Fail("红包个数不能超过群人数");
                BigDecimal[] lim = giftLimits(g.group);
                if (lim != null && lim[0] != null && g.total.compareTo(lim[0]) < 0) throw new StubServer.Fail("该群红包金额不能低于" + lim[0] + "元");
                if (lim != null && lim[1] != null && g.total.compareTo(lim[1]) > 0) throw new StubServer.Fail("该群红包金额不能高于" + lim[1] + "元");
            }
            if (g.total.compareTo(GIFT_MAX) > 0) throw new StubServer.Fail("单个红包金额不能超过" + GIFT_MAX + "元");
            long cents = g.total.movePointRight(2).longValueExact();
            if (cents < n) throw new StubServer.Fail("每个红包金额不能低于0.01元");
            if (g.type.equals("3") && cents % n != 0) throw new StubServer.Fail("红包金额无法平均分成" + n + "份");
            checkPayPwd(u, r.p("password"));
            g.id = "G" + (seq++); g.from = u; g.title = r.p("title").isEmpty() ? "恭喜发财，大吉大利" : r.p("title");
            g.at = System.currentTimeMillis(); g.time = now();
            g.cover = defaultCover.getOrDefault(u, 1);
            for (long c : split(cents, n, !g.type.equals("3"))) g.left.add(BigDecimal.valueOf(c, 2));
            move(u, 4, g.total.negate(), "发出红包：" + g.title, g.id);
            gifts.put(g.id, g);
            return map("gift_id", g.id, "amount", g.total.toPlainString());
        });
        // take one share (the chat row's tap): each user once; the shares sum to the total
        onAuth("/pay/giftClick", r -> {
            Gift g = gift(r);
            BigDecimal a = take(g, r.me());
            return map("gift_id", g.id, "gift_money", a.toPlainString(), "is_over", g.status == 1 ? 1 : 0);
        });
        onAuth("/pay/giftInfo", r -> {
            return giftInfo(gift(r), r.me());
        });
        onAuth("/pay/giftInfoAll", r -> {       // type 1 received, 2 sent
            User u = r.me();
            boolean sent = r.p("type").equals("2");
            List<Map<String, Object>> all = new ArrayList<>();
            BigDecimal sum = BigDecimal.ZERO.setScale(2);
            for (Gift g : gifts.values()) {
                expire(g);
                BigDecimal a = sent ? (g.from == u ? g.total : null) : (g.takers.containsKey(u) ? (BigDecimal) g.takers.get(u)[0] : null);
                if (a == null) continue;
                sum = sum.add(a);
                all.add(0, map("nickname", sent ? u.nickname : g.from.nickname, "gift_type", Integer.parseInt(g.type), "gift_id", g.id,
                        "add_time", sent ? g.time : g.takers.get(u)[1], "gift_money", a.toPlainString()));
            }
            int page = num(r.p("page"), 1), size = num(r.p("size"), 10), from = Math.min(all.size(), (page - 1) * size);
            return map("count", all.size(), "countMoney", sum.toPlainString(), "list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        });
        onAuth("/Api/gift_api/get_gift_money", r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map.Entry<User, Object[]> e : gift(r).takers.entrySet())
                l.add(map("gift_name", e.getKey().nickname, "gift_money", ((BigDecimal) e.getValue()[0]).toPlainString()));
            return num(r.p("p"), 1) > 1 ? new ArrayList<>() : l;
        });
        // transfers: give, take, return (by the receiver), info
        onAuth("/pay/transferGive", r -> {
            User u = r.me(), to = user(r.need("get_user", "请选择收款人"));
            if (to == u) throw new StubServer.Fail("不能给自己转账");
            Transfer t = new Transfer();
            t.amount = amount(r.p("tranAmount"));
            if (t.amount.compareTo(TRANSFER_DAY.subtract(transferredToday(u))) > 0) throw new StubServer.Fail("超出当日转账额度");
            checkPayPwd(u, r.p("password"));
            t.id = "T" + (seq++); t.from = u; t.to = to; t.title = r.p("title"); t.time = now(); t.at = System.currentTimeMillis();
            move(u, 7, t.amount.negate(), "转账给" + to.nickname, t.id);
            transfers.put(t.id, t);
            return map("xs_id", t.id, "amount", t.amount.toPlainString());
        });
        onAuth("/pay/transferInfo", r -> {
            Transfer t = transfer(r);
            if (r.me() != t.from && r.me() != t.to) throw new StubServer.Fail("转账不存在");
            return map("name", t.from.name, "logo", t.from.logo, "nickname", t.from.nickname, "amount", t.amount.toPlainString(), "describe", t.title,
                    "status", t.status, "xs_id", t.id, "add_time", t.time, "getTime", t.doneTime,
                    "failure_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t.at + GIFT_TTL_MS)));
        });
        onAuth("/pay/transferClick", r -> {
            Transfer t = transfer(r);
            if (r.me() != t.to) throw new StubServer.Fail("只有收款人可以收款");
            if (t.status != 0) throw new StubServer.Fail(t.status == 1 ? "该转账已收款" : "该转账已退回");
            t.status = 1; t.doneTime = now();
            move(t.to, 8, t.amount, "收到" + t.from.nickname + "的转账", t.id);
            r.info = "已收款";
            return null;
        });
        onAuth("/pay/transferBack", r -> {
            Transfer t = transfer(r);
            if (r.me() != t.to) throw new StubServer.Fail("只有收款人可以退回");
            if (t.status != 0) throw new StubServer.Fail(t.status == 1 ? "该转账已收款" : "该转账已退回");
            t.status = 2; t.doneTime = now();
            move(t.from, 9, t.amount, t.to.nickname + "退回了转账", t.id);
            r.info = "已退回";
            return null;
        });
        onAuth("/pay/payLimit", r -> map("transfer_status", "1", "transfer_limit", TRANSFER_DAY + "元", "transfer_day", TRANSFER_DAY + "元",
                "gitf_status", "1", "gift_limit", GIFT_MAX + "元", "gift_day", "不限", "charge_status", "1", "withdrawal_status", "1",
                "beleftover_transfer", TRANSFER_DAY.subtract(transferredToday(r.me())).toPlainString(), "beleftover_gift", GIFT_MAX.toPlainString()));
        onAuth("/Api/User_Api/transferRestrictions", r -> map("surplusAmount", TRANSFER_DAY.subtract(transferredToday(r.me())).toPlainString()));
        onAuth("/Api/pay_link/getRealName", r -> {
            User to = user(r.p("emChatId"));
            return to.is_authentication == 1 ? "*" + to.nickname.substring(Math.max(0, to.nickname.length() - 1)) : "";
        });
        // covers: 1 = mine, 2 = the shop; buy (pay password) and set the default
        onAuth("/giftcover/list", r -> {
            User u = r.me();
            List<Map<String, Object>> l = new ArrayList<>();
            for (Object[] c : COVERS) {
                boolean owned = covers(u).contains(c[0]);
                if (r.p("is_default").equals("1") && !owned) continue;
                l.add(map("id", c[0], "name", c[1], "price", c[2], "describe", c[1] + "红包封面", "logo", "", "image", "", "big_cover", "",
                        "is_default", defaultCover.getOrDefault(u, 1).equals(c[0]) ? 1 : 0, "status", owned ? 1 : 0));
            }
            return l;
        });
        onAuth("/giftcover/edit", r -> {
            int id = num(r.p("cover_id"), 0);
            if (!covers(r.me()).contains(id)) throw new StubServer.Fail("请先购买该封面");
            defaultCover.put(r.me(), id);
            r.info = "设置成功";
            return null;
        });
        onAuth("/pay/giftCover", r -> {
            User u = r.me();
            Object[] c = null;
            for (Object[] x : COVERS) if (String.valueOf(x[0]).equals(r.p("cover_id"))) c = x;
            if (c == null) throw new StubServer.Fail("封面不存在");
            if (covers(u).contains(c[0])) throw new StubServer.Fail("你已拥有该封面");
            checkPayPwd(u, r.p("password"));
            move(u, 12, new BigDecimal((String) c[2]).negate(), "购买红包封面：" + c[1], String.valueOf(c[0]));
            covers(u).add((Integer) c[0]);
            r.info = "购买成功";
            return null;
        });
    }

    /** {min, max} of one red packet in the group, as the group paths keep them (GroupRoutes: max_min_money); null if none. */
    static BigDecimal[] giftLimits(String groupId) {
        GroupRoutes.G g = GroupRoutes.groups.get(groupId);
        return g == null ? null : new BigDecimal[]{new BigDecimal(g.minMoney), new BigDecimal(g.maxMoney)};
    }

    static BigDecimal take(Gift g, User u) {
        if (g.from == u) throw new StubServer.Fail("不能领取自己发的红包");
        if (g.takers.containsKey(u)) throw new StubServer.Fail("你已领取过该红包");
        if (g.status == 2) throw new StubServer.Fail("该红包已过期");
        if (g.only != null && g.only != u) throw new StubServer.Fail("这是专属红包，你不能领取");
        if (!g.group.isEmpty()) {
            com.hyphenate.chat.EMGroup eg = com.hyphenate.chat.EMServer.getGroup(g.group);
            if (eg != null && !inGroup(eg, u)) throw new StubServer.Fail("你不是该群成员");
        }
        if (g.left.isEmpty()) throw new StubServer.Fail("手慢了，红包已被领完");
        BigDecimal a = g.left.remove(0);
        g.takers.put(u, new Object[]{a, now()});
        if (g.left.isEmpty()) g.status = 1;
        move(u, 5, a, "领取" + g.from.nickname + "的红包", g.id);
        return a;
    }

    /** u is in the group: owner, admin or plain member (EMGroup.getMembers holds plain members only). */
    static boolean inGroup(com.hyphenate.chat.EMGroup eg, User u) { return com.hyphenate.chat.EMServer.getGroupsOf(u.imname).contains(eg); }

    /** Splits cents into n shares of at least 1 cent summing to cents: random ("lucky", at most twice the mean left) or equal. */
    static long[] split(long cents, int n, boolean lucky) {
        long[] out = new long[n];
        long left = cents;
        for (int i = 0; i < n - 1; i++) {
            int rest = n - i;
            long max = lucky ? Math.min(left - (rest - 1), Math.max(1, 2 * left / rest)) : cents / n;
            out[i] = lucky ? 1 + (long) (Store.RND.nextDouble() * max) % max : max;
            left -= out[i];
        }
        out[n - 1] = left;
        return out;
    }

    static Gift gift(StubServer.Req r) {
        String id = r.p("gift_id").isEmpty() ? r.p("redId") : r.p("gift_id");
        Gift g = gifts.get(id);
        if (g == null) throw new StubServer.Fail("红包不存在");
        expire(g);
        return g;
    }

    /** A packet not all taken within GIFT_TTL_MS goes back to its sender. */
    static void expire(Gift g) {
        if (g.status != 0 || System.currentTimeMillis() - g.at < GIFT_TTL_MS) return;
        g.status = 2;
        BigDecimal rest = BigDecimal.ZERO.setScale(2);
        for (BigDecimal a : g.left) rest = rest.add(a);
        g.left.clear();
        if (rest.signum() > 0) move(g.from, 6, rest, "红包过期退款", g.id);
    }

    static Map<String, Object> giftInfo(Gift g, User me) {
        List<Map<String, Object>> list = new ArrayList<>();
        BigDecimal taken = BigDecimal.ZERO.setScale(2), best = null;
        for (Object[] v : g.takers.values()) if (best == null || ((BigDecimal) v[0]).compareTo(best) > 0) best = (BigDecimal) v[0];
        String end = "";
        for (Map.Entry<User, Object[]> e : g.takers.entrySet()) {
            User t = e.getKey();
            BigDecimal a = (BigDecimal) e.getValue()[0];
            taken = taken.add(a);
            end = (String) e.getValue()[1];
            list.add(map("name", t.name, "logo", t.logo, "nickname", t.nickname, "account", t.name, "add_time", e.getValue()[1], "gift_money", a.toPlainString(),
                    "gift_id", g.id, "luck", g.type.equals("1") && g.status == 1 && g.takers.size() > 1 && a.equals(best) ? 1 : 0,
                    "user_id", Integer.parseInt(g.from.user_id), "get_user_id", Integer.parseInt(t.user_id)));
        }
        Object[] mine = g.takers.get(me);
        return map("type", Integer.parseInt(g.type), "nickname", g.from.nickname, "name", g.from.name, "logo", g.from.logo, "add_time", g.time,
                "no_click", g.left.size(), "endTime", end, "child", map("count", list.size(), "list", list),
                "myMoney", mine == null ? "0" : ((BigDecimal) mine[0]).toPlainString(), "clickMoney", taken.toPlainString(),
                "status", g.status, "gift_id", g.id, "gift_money", g.total.toPlainString(), "gift_title", g.title,
                "gift_quantity", g.left.size() + g.takers.size(), "gift_type", Integer.parseInt(g.type));
    }

    static Transfer transfer(StubServer.Req r) {
        Transfer t = transfers.get(r.p("xs_id"));
        if (t == null) throw new StubServer.Fail("转账不存在");
        return t;
    }

    static BigDecimal transferredToday(User u) {
        BigDecimal s = BigDecimal.ZERO.setScale(2);
        String day = now().substring(0, 10);
        for (Transfer t : transfers.values()) if (t.from == u && t.time.startsWith(day)) s = s.add(t.amount);
        return s;
    }

    static Set<Integer> covers(User u) { return ownedCovers.computeIfAbsent(u, k -> new HashSet<>(Collections.singleton(1))); }

    /** A user by id, account name (name), IM name or mobile. */
    static User user(String key) {
        for (User u : Store.usersById.values())
            if (key.equals(u.user_id) || key.equals(u.name) || key.equals(u.imname) || key.equals(u.mobile)) return u;
        throw new StubServer.Fail("用户不存在");
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    // ---- pay password
    static void setPayPwd(User u, String md5) { u.payPwd = md5.toLowerCase(); u.pay_pwd = "1"; }

    static void checkPayPwd(User u, String md5) {
        if (u.payPwd == null) throw new StubServer.Fail("请先设置支付密码");
        if (!u.payPwd.equalsIgnoreCase(md5)) throw new StubServer.Fail("支付密码错误");
    }

    // ---- helpers
    static Map<String, Object> card(User u, String no) {
        for (Map<String, Object> c : list(cards, u)) if (c.get("card_no").equals(no)) return c;
        return null;
    }

    static String[] bank(String card) {
        for (String[] b : BANKS) if (card.startsWith(b[0])) return b;
        return new String[]{"", "银行卡", "BANK"};
    }

    static String tail(String s) { return s.length() > 4 ? s.substring(s.length() - 4) : s; }

    static int num(String s, int dflt) { try { return Math.max(1, Integer.parseInt(s)); } catch (Exception e) { return dflt; } }

    static <K, T> List<T> list(Map<K, List<T>> m, K key) { return m.computeIfAbsent(key, k -> new ArrayList<>()); }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private WalletRoutes() {}
}
