/* Stand-in for the app's HTTP back end (stubs/server): the paths of find: blind boxes, goods, orders, VIP.
 * Paying (PayDialogFragment payTypes 5-8) takes the pay password (md5(plain + "im"), as the app sends it) and the
 * wallet balance; a sold goods' price goes to its seller. */
package com.fr.hxim.stub.server;

import static com.fr.hxim.stub.server.StubServer.onAuth;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.*;


final class ShopRoutes {
    /** Blind-box price tiers: id, price to put a box (into_price), price to draw one (out_price). */
    static final String[][] TIERS = {{"1", "5.00", "10.00"}, {"2", "20.00", "30.00"}, {"3", "50.00", "66.00"}};
    /** VIP levels 1-5, each sold for 1, 3 or 12 months. */
    static final int[] VIP_MONTHS = {1, 3, 12};

    static final class Box { String id, owner, sex, pid, age, msg, city, drawnBy; List<String> images; }
    static final class Goods { String id, seller, name, price, descript, soldOrder, time; List<String> images; }
    static final class Order { String id, orderId, goods, buyer, price, status, addr, name, mobile, created, updated; }

    static final List<Box> boxes = new ArrayList<>();
    static final Map<String, Goods> goods = new LinkedHashMap<>();
    static final Map<String, Order> orders = new LinkedHashMap<>();
    static int nextId = 1;

    static void install() {
        // NewBlindBoxActivity (no sex: boxes put per tier), GetBoxActivity (sex 1 boy / 2 girl: boxes left to draw).
        onAuth("/blind/select", r -> {
            String sex = r.p("sex");
            List<Map<String, Object>> out = new ArrayList<>();
            for (String[] t : TIERS) {
                int n = 0;
                for (Box b : boxes) {
                    if (!b.pid.equals(t[0])) continue;
                    if (sex.isEmpty() || drawable(b, sex, r.me())) n++;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", t[0]);
                m.put("into_price", t[1]);
                m.put("out_price", t[2]);
                m.put("number", String.valueOf(n));
                m.put("is_selected", false);
                out.add(m);
            }
            return out;
        });
        // PayDialogFragment payType 7: put a box (the user's own sex, photos, age, text, city) for the tier's into_price.
        onAuth("/pay/blindbox", r -> {
            User me = r.me();
            String[] tier = tier(r.need("pid", "请选择价格"));
            List<String> images = split(r.p("images"));
            if (images.isEmpty()) throw new StubServer.Fail("请上传照片");
            String age = r.need("age", "请输入年龄");
            if (!age.matches("\\d{1,3}") || Integer.parseInt(age) < 18 || Integer.parseInt(age) > 100) throw new StubServer.Fail("年龄不正确");
            String msg = r.need("msg", "请输入交友宣言"), city = r.need("city", "请选择城市");
            if (!me.gender.equals("1") && !me.gender.equals("2")) throw new StubServer.Fail("请先在个人资料中设置性别");
            pay(r, tier[1]);
            Box b = new Box();
            b.id = String.valueOf(nextId++);
            b.owner = me.user_id;
            b.sex = me.gender;
            b.pid = tier[0];
            b.age = age;
            b.msg = msg;
            b.city = city;
            b.images = images;
            boxes.add(b);
            r.info = "发布成功";
            return null;
        });
        // PayDialogFragment payType 6: draw one box of that sex and tier (not one's own) for out_price; GetBoxInfo.
        onAuth("/blind/get", r -> {
            User me = r.me();
            String[] tier = tier(r.need("pid", "请选择价格"));
            String sex = r.need("sex", "请选择盲盒");
            List<Box> left = new ArrayList<>();
            for (Box b : boxes) if (b.pid.equals(tier[0]) && drawable(b, sex, me)) left.add(b);
            if (left.isEmpty()) throw new StubServer.Fail("该价位的盲盒已被抽完");
            pay(r, tier[2]);
            Box b = left.get(Store.RND.nextInt(left.size()));
            b.drawnBy = me.user_id;
            User owner = Store.usersById.get(b.owner);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", owner.name);
            m.put("birthdate", "");
            m.put("age", b.age);
            m.put("city", b.city);
            m.put("id", b.id);
            m.put("msg", b.msg);
            m.put("sex", b.sex);
            m.put("logo", owner.logo);
            m.put("imname", owner.imname);
            m.put("nickname", owner.nickname);
            m.put("images", b.images);
            r.info = "抽取成功";
            return m;
        });
        // PublishGoodsActivity.
        onAuth("/blind/into", r -> {
            Goods g = new Goods();
            g.name = r.need("name", "请输入商品名称");
            g.price = money(r.need("price", "请输入价格"));
            g.descript = r.p("descript");
            g.images = split(r.p("images"));
            if (g.images.isEmpty()) throw new StubServer.Fail("请上传商品图片");
            g.id = String.valueOf(nextId++);
            g.seller = r.me().user_id;
            g.time = now();
            goods.put(g.id, g);
            r.info = "发布成功";
            return null;
        });
        // GoodsListFragment (goods on sale), GoodsInfoActivity (id), MyOrderActivity (isme=true: what I published).
        onAuth("/blind/selbox", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            List<Goods> all = new ArrayList<>(goods.values());
            Collections.reverse(all);
            for (Goods g : all) {
                boolean take = !r.p("id").isEmpty() ? g.id.equals(r.p("id"))
                        : r.p("isme").equals("true") ? g.seller.equals(r.me().user_id) : g.soldOrder == null;
                if (take && Store.usersById.containsKey(g.seller)) out.add(goodsJson(g));
            }
            return out;
        });
        // GoodsInfoActivity: an unpaid order (status 2) for the goods; ProOrderBean.
        onAuth("/blind/probox", r -> {
            User me = r.me();
            Goods g = goods.get(r.need("id", "商品不存在"));
            if (g == null) throw new StubServer.Fail("商品不存在");
            if (g.seller.equals(me.user_id)) throw new StubServer.Fail("不能购买自己发布的商品");
            if (g.soldOrder != null) throw new StubServer.Fail("商品已售出");
            Order o = null;
            for (Order x : orders.values()) if (x.goods.equals(g.id) && x.buyer.equals(me.user_id) && x.status.equals("2")) o = x;
            if (o == null) {
                o = new Order();
                o.id = String.valueOf(nextId++);
                o.orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
                o.goods = g.id;
                o.buyer = me.user_id;
                o.price = g.price;
                o.status = "2";
                o.created = o.updated = now();
                orders.put(o.orderId, o);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("order_id", o.orderId);
            m.put("price", o.price);
            return m;
        });
        // PayDialogFragment payType 8: pay an order, with the address it goes to; others' unpaid orders are cancelled.
        onAuth("/blind/paybox", r -> {
            User me = r.me();
            Order o = orders.get(r.need("order_id", "订单不存在"));
            if (o == null || !o.buyer.equals(me.user_id)) throw new StubServer.Fail("订单不存在");
            if (!o.status.equals("2")) throw new StubServer.Fail(o.status.equals("1") ? "订单已支付" : "订单已取消");
            String addr = r.need("addr", "请填写收货地址"), name = r.need("name", "请填写收件人");
            String mobile = r.need("mobile", "请填写手机号");
            if (!mobile.matches("1\\d{10}")) throw new StubServer.Fail("手机号格式不正确");
            Goods g = goods.get(o.goods);
            User seller = Store.usersById.get(g.seller);
            if (g.soldOrder != null || seller == null) throw new StubServer.Fail("商品已售出");
            pay(r, o.price);
            seller.user_balance = new BigDecimal(seller.user_balance).add(new BigDecimal(o.price)).setScale(2).toPlainString();
            o.status = "1";
            o.addr = addr;
            o.name = name;
            o.mobile = mobile;
            o.updated = now();
            g.soldOrder = o.orderId;
            for (Order x : orders.values()) if (x.goods.equals(g.id) && x.status.equals("2")) x.status = "3";
            r.info = "支付成功";
            return null;
        });
        // MyOrderActivity: what I bought (OrderBean), newest first.
        onAuth("/blind/selorder", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Order o : orders.values()) {
                if (!o.buyer.equals(r.me().user_id)) continue;
                Goods g = goods.get(o.goods);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", o.id);
                m.put("order_id", o.orderId);
                m.put("name", g.name);
                m.put("descript", g.descript);
                m.put("price", o.price);
                m.put("status", o.status);
                m.put("addr_id", o.addr == null ? "" : o.name + " " + o.mobile + " " + o.addr);
                m.put("create_time", o.created);
                m.put("update_time", o.status.equals("1") ? o.updated : "");
                m.put("images", g.images);
                out.add(0, m);
            }
            return out;
        });
        // VipActivity: every level's plans (VIPBean in ListWrapBean.list).
        onAuth("/pay/vipGoods", r -> {
            Map<String, Object> w = new LinkedHashMap<>();
            List<Map<String, Object>> list = new ArrayList<>();
            for (int level = 1; level <= 5; level++) for (int months : VIP_MONTHS) list.add(vipPlan(level, months));
            w.put("list", list);
            return w;
        });
        // PayDialogFragment payType 5: buy a plan; the user's level becomes the plan's (never lower than it was).
        onAuth("/pay/vipCharge", r -> {
            User me = r.me();
            Map<String, Object> plan = null;
            String id = r.need("id", "请选择套餐");
            for (int level = 1; level <= 5; level++) for (int months : VIP_MONTHS) {
                if (vipPlan(level, months).get("id").equals(id)) plan = vipPlan(level, months);
            }
            if (plan == null) throw new StubServer.Fail("套餐不存在");
            String level = (String) plan.get("levels");
            if (Integer.parseInt(level) < Integer.parseInt(me.levels)) throw new StubServer.Fail("不能购买低于当前等级的会员");
            pay(r, (String) plan.get("nowMoney"));
            me.levels = level;
            r.info = "开通成功";
            return null;
        });
    }

    /** A fresh world (Store.reset) starts with no boxes, goods or orders. */
    static void reset() {
        boxes.clear();
        goods.clear();
        orders.clear();
    }

    static boolean drawable(Box b, String sex, User me) {
        return b.drawnBy == null && b.sex.equals(sex) && !b.owner.equals(me.user_id) && Store.usersById.containsKey(b.owner);
    }

    static String[] tier(String id) {
        for (String[] t : TIERS) if (t[0].equals(id)) return t;
        throw new StubServer.Fail("价格不存在");
    }

    static Map<String, Object> vipPlan(int level, int months) {
        BigDecimal monthly = new BigDecimal(25 * level), old = monthly.multiply(new BigDecimal(months));
        BigDecimal now = months == 1 ? old : old.multiply(new BigDecimal(months == 3 ? "0.9" : "0.75"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(level * 100 + months));
        m.put("nowMoney", now.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        m.put("oldMoney", old.add(monthly).setScale(2).toPlainString());
        m.put("time", String.valueOf(months));
        m.put("status", "1");
        m.put("levels", String.valueOf(level));
        m.put("groups", String.valueOf(5 * level));
        m.put("people", String.valueOf(500 * level));
        m.put("is_selected", false);
        return m;
    }

    static Map<String, Object> goodsJson(Goods g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", g.id);
        if (g.soldOrder != null) m.put("order_id", g.soldOrder);
        m.put("imname", Store.usersById.get(g.seller).imname);
        m.put("name", g.name);
        m.put("price", g.price);
        m.put("descript", g.descript);
        List<Map<String, Object>> images = new ArrayList<>();
        for (int i = 0; i < g.images.size(); i++) {
            Map<String, Object> im = new LinkedHashMap<>();
            im.put("id", i + 1);
            im.put("path", g.images.get(i));
            images.add(im);
        }
        m.put("images", images);
        return m;
    }

    /** Takes amount from the signed-in user's balance after checking the pay password. */
    static void pay(StubServer.Req r, String amount) {
        User u = r.me();
        String pwd = r.need("password", "请输入支付密码");
        if (u.payPwd == null) throw new StubServer.Fail("请先设置支付密码");
        if (!u.payPwd.equalsIgnoreCase(pwd)) throw new StubServer.Fail("支付密码错误");
        BigDecimal balance = new BigDecimal(u.user_balance), a = new BigDecimal(amount);
        if (balance.compareTo(a) < 0) throw new StubServer.Fail("余额不足");
        u.user_balance = balance.subtract(a).setScale(2).toPlainString();
    }

    static String money(String s) {
        try {
            BigDecimal v = new BigDecimal(s);
            if (v.signum() > 0 && v.scale() <= 2) return v.setScale(2).toPlainString();
        } catch (NumberFormatException notANumber) {
            // below
        }
        throw new StubServer.Fail("价格不正确");
    }

    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String x : s.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
}
