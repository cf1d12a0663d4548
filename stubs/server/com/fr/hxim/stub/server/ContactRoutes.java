/* Stand-in for the app's HTTP back end (stubs/server): the paths of contacts and friends (friend list and search,
 * user search and profile, friend requests, remarks, the user black list, delete friend, report, moments permission
 * per friend, groups in common). State is kept per User object, so a Store.reset (new User objects) starts it afresh. */
package com.fr.hxim.stub.server;

import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMServer;

import java.text.SimpleDateFormat;
import java.util.*;

import static com.fr.hxim.stub.server.StubServer.onAuth;

public final class ContactRoutes {
    /** One side of a friendship: what the owner set about the friend. */
    static final class Link {
        String alias = "";
        boolean noSee, noLetSee; // 不看他 / 不让他看 (moments)
        final String since = now();
    }

    static final class Apply {
        final String id = String.valueOf(nextApply++);
        final User from, to;
        String msg, status = "0", time = now(); // 0 pending, 1 agreed, 2 refused
        Apply(User from, User to, String msg) { this.from = from; this.to = to; this.msg = msg; }
    }

    /** What one user has: friends (with his settings), requests received, black list, reports sent. */
    static final class Book {
        final Map<User, Link> friends = new LinkedHashMap<>();
        final List<Apply> received = new ArrayList<>();
        final Set<User> black = new LinkedHashSet<>();
        final List<Map<String, String>> reports = new ArrayList<>();
    }

    private static final Map<User, Book> books = new WeakHashMap<>();
    private static int nextApply = 1;

    static void install() {
        // MyContactList2Fragment, SearchFriendActivity, FriendListActivity: friends, filtered by searchKey.
        onAuth("/im/user/friendList", r -> {
            String key = r.p("searchKey").toLowerCase();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<User, Link> e : friends(r.me()).entrySet()) {
                User f = e.getKey();
                String alias = e.getValue().alias;
                if (!key.isEmpty() && !(f.nickname + "\n" + alias + "\n" + f.name + "\n" + f.mobile).toLowerCase().contains(key)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("user_id", f.user_id);
                m.put("name", f.name);
                m.put("user_emchat_name", f.imname);
                m.put("nickname", f.nickname);
                m.put("alias", alias);
                m.put("logo", f.logo);
                m.put("user_logo_thumb", f.user_logo_thumb);
                m.put("levels", f.levels);
                m.put("user_last_login_time", String.valueOf(f.user_last_login_time));
                list.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", list.size());
            data.put("list", list);
            return data;
        });
        // SearchUserActivity: one user by ID (account name) or phone.
        onAuth("/im/user/searchUser", r -> {
            String key = r.need("searchKey", "请输入ID或者手机号");
            User u = Store.usersByMobile.get(key);
            if (u == null) u = byName(key);
            if (u == null) throw new StubServer.Fail("该用户不存在");
            return info(r.me(), u);
        });
        // UserInfoActivity: a profile by QR text (ercode) or name (account name, IM name, phone or user id).
        onAuth("/im/user/searchUserInfo", r -> {
            User u = null;
            if (!r.p("ercode").isEmpty()) {
                for (User x : Store.usersById.values()) if (x.ercode.equals(r.p("ercode"))) u = x;
                if (u == null) throw new StubServer.Fail("二维码无效");
            } else {
                u = find(r.need("name", "缺少用户"));
            }
            return info(r.me(), u);
        });
        // ApplyAddFriendActivity (name), GroupMemberToFriendActivity (user_id: IM names joined by commas): a friend
        // request with a message to each, or to none when one of them can't take it.
        onAuth("/im/user/submitApply", r -> {
            User me = r.me();
            List<User> all = new ArrayList<>();
            for (String n : (r.p("name").isEmpty() ? r.need("user_id", "缺少用户") : r.p("name")).split(",")) all.add(find(n.trim()));
            for (User to : all) {
                if (to == me) throw new StubServer.Fail("不能添加自己为好友");
                if (friends(me).containsKey(to)) throw new StubServer.Fail("对方已是你的好友");
                if (book(to).black.contains(me)) throw new StubServer.Fail("对方拒绝了你的好友申请");
            }
            for (User to : all) apply(me, to, r.p("msg"));
            r.info = "好友申请已发送";
            return null;
        });
        // ApplicationListFragment: requests to me ({total, list}); status "1"/"2" filters, anything else gives all.
        onAuth("/im/user/doHandleApply", r -> {
            String status = r.p("status");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Apply a : book(r.me()).received) {
                if (!alive(a.from) || ((status.equals("1") || status.equals("2")) && !a.status.equals(status))) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", a.id);
                m.put("user_id", a.from.user_id);
                m.put("name", a.from.name);
                m.put("logo", a.from.logo);
                m.put("nickname", a.from.nickname);
                m.put("add_time", a.time);
                m.put("msg", a.msg);
                m.put("status", a.status);
                list.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", list.size());
            data.put("list", list);
            return data;
        });
        // Agree (type 1) makes both friends, here and in the IM service; refuse (type 2) only marks the request.
        onAuth("/im/user/examineApplyToUser", r -> examine(r, r.need("apply_id", "缺少申请"), r.p("type")));
        // FriendApplayFragment (新的朋友): the same, by the request's id and state.
        onAuth("/Api/friends_api/doHandleApply", r -> examine(r, r.need("id", "缺少申请"), r.p("state")));
        // GreetActivity: the remark (alias) of a friend; empty clears it.
        onAuth("/im/user/setFriendsRemarks", r -> {
            Link l = link(r.me(), find(r.need("name", "缺少用户")));
            String alias = r.p("alias");
            if (alias.length() > 20) throw new StubServer.Fail("备注最多20个字");
            l.alias = alias;
            r.info = "备注已保存";
            return null;
        });
        onAuth("/im/user/addBlackList", r -> {
            User me = r.me(), u = find(r.need("name", "缺少用户"));
            if (u == me) throw new StubServer.Fail("不能把自己加入黑名单");
            book(me).black.add(u);
            EMServer.addToBlackList(me.imname, u.imname);
            r.info = "已加入黑名单";
            return null;
        });
        onAuth("/im/user/removeBlackList", r -> {
            User me = r.me(), u = find(r.need("name", "缺少用户"));
            if (!book(me).black.remove(u)) throw new StubServer.Fail("对方不在黑名单中");
            EMServer.removeFromBlackList(me.imname, u.imname);
            r.info = "已移出黑名单";
            return null;
        });
        // BlackActivity: [{id, name, logo, alias, nickname}].
        onAuth("/im/user/blackList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (User u : book(r.me()).black) {
                if (!alive(u)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", u.user_id);
                m.put("name", u.name);
                m.put("logo", u.logo);
                Link l = friends(r.me()).get(u);
                m.put("alias", l == null ? "" : l.alias);
                m.put("nickname", u.nickname);
                list.add(m);
            }
            return list;
        });
        // SetUserInfoActivity: delete a friend (both sides, and in the IM service).
        onAuth("/im/user/delHandle", r -> {
            User me = r.me(), u = find(r.need("name", "缺少用户"));
            link(me, u);
            book(me).friends.remove(u);
            book(u).friends.remove(me);
            EMServer.removeContact(me.imname, u.imname);
            r.info = "已删除好友";
            return null;
        });
        // ComplaintActivity: a report with a reason and, optionally, an uploaded image's path.
        onAuth("/Api/user_api/report", r -> {
            User me = r.me(), u = Store.usersById.get(r.need("to_user_id", "缺少举报对象"));
            if (u == null) throw new StubServer.Fail("该用户不存在");
            Map<String, String> rep = new LinkedHashMap<>();
            rep.put("to_user_id", u.user_id);
            rep.put("content", r.need("content", "请填写举报内容"));
            rep.put("photo_path", r.p("photo_path"));
            rep.put("time", now());
            book(me).reports.add(rep);
            r.info = "举报成功，我们会尽快处理";
            return null;
        });
        // SetUserInfoActivity: moments permission per friend, toggled: type 1 不看他, 2 不让他看.
        onAuth("/Api/Community/communityPermissionSet", r -> {
            User u = Store.usersById.get(r.need("user_id", "缺少用户"));
            if (u == null) throw new StubServer.Fail("该用户不存在");
            Link l = link(r.me(), u);
            String type = r.p("type");
            if (type.equals("1")) l.noSee = !l.noSee;
            else if (type.equals("2")) l.noLetSee = !l.noLetSee;
            else throw new StubServer.Fail("类型错误");
            r.info = "设置成功";
            return null;
        });
        // CommentGroupActivity: groups (of the IM service) that both are in, 20 a page (p from 1).
        onAuth("/Api/Group/commonGroups", r -> {
            User u = Store.usersById.get(r.need("user_id", "缺少用户"));
            if (u == null) throw new StubServer.Fail("该用户不存在");
            List<Map<String, Object>> list = new ArrayList<>();
            for (EMGroup g : common(r.me(), u)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("group_emchat_id", g.getGroupId());
                m.put("group_name", g.getGroupName());
                m.put("group_logo", "");
                m.put("group_user_count", g.getMemberCount());
                list.add(m);
            }
            int p = Math.max(1, r.p("p").matches("\\d+") ? Integer.parseInt(r.p("p")) : 1);
            return list.subList(Math.min(list.size(), (p - 1) * 20), Math.min(list.size(), p * 20));
        });
    }

    // ---- for other areas (moments, groups): friendships and the per-friend moments permission
    /** u's friends that still have an account. */
    public static Map<User, Link> friends(User u) {
        book(u).friends.keySet().removeIf(f -> !alive(f));
        return book(u).friends;
    }

    public static boolean areFriends(User a, User b) { return friends(a).containsKey(b); }

    /** Makes a and b friends here and in the IM service (as an agreed request does). */
    public static void befriend(User a, User b) {
        if (!book(a).friends.containsKey(b)) book(a).friends.put(b, new Link());
        if (!book(b).friends.containsKey(a)) book(b).friends.put(a, new Link());
        EMServer.addContact(a.imname, b.imname);
    }

    /** A friend request from → to with a message; a pending one of the same pair takes the new message instead. */
    public static void apply(User from, User to, String msg) {
        for (Apply a : book(to).received) {
            if (a.from == from && a.status.equals("0")) { a.msg = msg; a.time = now(); return; }
        }
        book(to).received.add(0, new Apply(from, to, msg));
    }

    /** The requests u received, newest first, each "sender's phone|message|status" (for tests and the log). */
    public static List<String> requestsTo(User u) {
        List<String> out = new ArrayList<>();
        for (Apply a : book(u).received) out.add(a.from.mobile + "|" + a.msg + "|" + a.status);
        return out;
    }

    /** The reports u made, oldest first (to_user_id, content, photo_path, time). */
    public static List<Map<String, String>> reportsBy(User u) { return new ArrayList<>(book(u).reports); }

    /** True when viewer should not see author's moments: viewer chose 不看他, or author chose 不让他看. */
    public static boolean hidesMoments(User viewer, User author) {
        Link v = book(viewer).friends.get(author), a = book(author).friends.get(viewer);
        return (v != null && v.noSee) || (a != null && a.noLetSee);
    }

    // ---- helpers
    /** Agrees to (type 1) or refuses (type 2) the request id that me received. */
    static Object examine(StubServer.Req r, String id, String type) {
        User me = r.me();
        Apply a = null;
        for (Apply x : book(me).received) if (x.id.equals(id)) a = x;
        if (a == null || !alive(a.from)) throw new StubServer.Fail("申请不存在");
        if (!a.status.equals("0")) throw new StubServer.Fail("该申请已处理");
        if (type.equals("1")) {
            a.status = "1";
            befriend(me, a.from);
            r.info = "已添加好友";
        } else if (type.equals("2")) {
            a.status = "2";
            r.info = "已拒绝";
        } else {
            throw new StubServer.Fail("操作类型错误");
        }
        return null;
    }

    static Book book(User u) { return books.computeIfAbsent(u, k -> new Book()); }

    static boolean alive(User u) { return Store.usersById.get(u.user_id) == u; }

    static Link link(User me, User u) {
        Link l = friends(me).get(u);
        if (l == null) throw new StubServer.Fail("对方不是你的好友");
        return l;
    }

    static User byName(String name) {
        for (User u : Store.usersById.values()) if (u.name.equals(name) || u.imname.equals(name)) return u;
        return null;
    }

    /** A user by account name, IM name, phone or user id (the near people hand that); Fail when none. */
    static User find(String key) {
        User u = byName(key);
        if (u == null) u = Store.usersByMobile.get(key);
        if (u == null) u = Store.usersById.get(key);
        if (u == null) throw new StubServer.Fail("该用户不存在");
        return u;
    }

    static List<EMGroup> common(User a, User b) {
        List<EMGroup> list = new ArrayList<>();
        for (EMGroup g : EMServer.getGroupsOf(a.imname)) if (g.getMembers().contains(b.imname)) list.add(g);
        return list;
    }

    /** The profile of u as me sees it (FriendInfobean's keys); isfriend 0 stranger, 1 friend, 2 me. */
    static Map<String, Object> info(User me, User u) {
        Link l = friends(me).get(u);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", u.user_id);
        m.put("name", u.name);
        m.put("imname", u.imname);
        m.put("logo", u.user_logo_thumb);
        m.put("nickname", u.nickname);
        m.put("mobile", u.mobile);
        m.put("user_name", u.name);
        m.put("gender", u.gender);
        m.put("levels", u.levels);
        m.put("user_signature", u.user_signature);
        m.put("user_address", u.user_address);
        m.put("ercode", u.ercode);
        m.put("alias", l == null ? "" : l.alias);
        m.put("isfriend", u == me ? 2 : l != null ? 1 : 0);
        m.put("is_black", book(me).black.contains(u) ? 1 : 0);
        m.put("no_see", l != null && l.noSee ? 1 : 0);
        m.put("no_let_see", l != null && l.noLetSee ? 1 : 0);
        m.put("common_group_count", u == me ? 0 : common(me, u).size());
        m.put("source", l == null ? "" : "通过好友申请添加");
        m.put("community_image", new ArrayList<String>());
        return m;
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    private ContactRoutes() {}
}
