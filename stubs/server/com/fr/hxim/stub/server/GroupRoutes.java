/* Stand-in for the app's HTTP back end (stubs/server): the paths of groups (create, my groups, info and settings,
 * members, admins, owner transfer, mute, do-not-disturb, nicknames, invites and join requests with approval, the
 * group black list, red-packet limits, quit/dissolve, search, near groups and near people). Who is in a group, its
 * owner, admins, name, notice, mute and black list live in the IM stand-in (EMServer), so the SDK sees the same
 * group; the rest (number, logo, switches, per-member settings, requests) is kept here. */
package com.fr.hxim.stub.server;

import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMServer;

import java.text.SimpleDateFormat;
import java.util.*;

import static com.fr.hxim.stub.server.StubServer.onAuth;

final class GroupRoutes {
    /** What the back end keeps of a group beside EMServer's record. */
    static final class G {
        String id, number, logo = "", creator, limit = "500";
        String isAuther = "2"; // "2" joining needs the owner's or an admin's approval, "1" anyone may join
        String isProtect = "1", minMoney = "0.01", maxMoney = "200";
        int forbiddenSay, isAnonymous, isDepartment;
        boolean showNear = true;
        double lat = Double.NaN, lng = Double.NaN;
        final Map<String, M> members = new HashMap<>(); // by IM name
        final Map<String, String[]> black = new HashMap<>(); // IM name -> {operator IM name, date}
    }

    /** One member's settings in a group. */
    static final class M {
        String nickname = "";
        int reminder = 1, isDd, isMsg = 2; // reminder 1 normal / 2 do-not-disturb; isMsg 1 muted by a manager
    }

    /** A join request (from == to) or a member's invite (from invites to), waiting for approval: "2" waiting, "1" passed, "3" refused. */
    static final class Req {
        final String id = String.valueOf(nextReq++);
        final G g;
        final User from, to;
        final String note;
        String pass = "2";
        Req(G g, User from, User to, String note) { this.g = g; this.from = from; this.to = to; this.note = note; }
    }

    static final Map<String, G> groups = new LinkedHashMap<>(); // by IM id
    static final List<Req> reqs = new ArrayList<>();
    /** Last location each user reported (near people / near groups): {lat, lng}. */
    static final Map<User, double[]> places = new LinkedHashMap<>();
    static int nextGroup = 1, nextReq = 1;
    static final double NEAR_KM = 50;

    static void install() {
        onAuth("/im/group/addNew", r -> {
            User me = r.me();
            List<User> invited = users(r.need("invite_name", "请选择好友"));
            invited.remove(me);
            if (invited.isEmpty()) throw new StubServer.Fail("请选择好友");
            G g = new G();
            int n = nextGroup++;
            g.id = String.valueOf(100000000000L + n);
            g.number = String.valueOf(8000000 + n);
            g.creator = me.user_id;
            double[] at = place(r, me);
            if (at != null) { g.lat = at[0]; g.lng = at[1]; }
            StringBuilder name = new StringBuilder(me.nickname);
            for (User u : invited) if (name.length() < 20) name.append("、").append(u.nickname);
            String groupName = r.p("group_name").isEmpty() ? name.toString() : r.p("group_name");
            EMServer.createGroup(g.id, me.imname, groupName);
            groups.put(g.id, g);
            join(g, me);
            for (User u : invited) join(g, u);
            r.info = "创建成功";
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("group_emchat_id", g.id);
            m.put("group_number", g.number);
            m.put("group_name", groupName);
            return m;
        });
        onAuth("/im/group/myGroups", r -> {
            User me = r.me();
            String type = r.p("type");
            List<Map<String, Object>> list = new ArrayList<>();
            for (EMGroup e : EMServer.getGroupsOf(me.imname)) {
                G g = groups.get(e.getGroupId());
                if (g == null) continue;
                String role = String.valueOf(role(g, me));
                if (!type.isEmpty() && !type.equals(role)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("group_name", e.getGroupName());
                m.put("group_logo", g.logo);
                m.put("group_emchat_id", g.id);
                m.put("group_number", g.number);
                m.put("group_user_limit", g.limit);
                m.put("type", role);
                list.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", list.size());
            data.put("list", page(r, list));
            return data;
        });
        onAuth("/im/group/info", r -> info(group(r), r.me()));
        onAuth("/im/group/upInfo", r -> {
            G g = group(r);
            User me = r.me();
            boolean changesSettings = !r.p("is_auther").isEmpty() || !r.p("is_protect").isEmpty();
            if (changesSettings) owner(g, me); else manager(g, me);
            if (!r.p("group_name").isEmpty()) EMServer.setGroupName(g.id, r.p("group_name"));
            if (r.params.containsKey("group_about")) EMServer.setGroupAnnouncement(g.id, r.p("group_about"));
            if (!r.p("group_logo").isEmpty()) g.logo = r.p("group_logo");
            if (!r.p("is_auther").isEmpty()) g.isAuther = oneOf(r.p("is_auther"), "1", "2");
            if (!r.p("is_protect").isEmpty()) g.isProtect = oneOf(r.p("is_protect"), "1", "2");
            r.info = "修改成功";
            return null;
        });
        onAuth("/im/group/exitNickName", r -> {
            G g = group(r);
            M m = member(g, r.me());
            String nick = r.need("group_nickname", "群昵称不能为空");
            if (nick.length() > 20) throw new StubServer.Fail("群昵称不能超过20个字");
            m.nickname = nick;
            r.info = "修改成功";
            return null;
        });
        // NewGroupMemberActivity (searchKey); GroupMemberActivity and GroupMemberToFriendActivity (keyword).
        StubServer.Handler memberList = r -> {
            G g = group(r);
            User me = r.me();
            member(g, me);
            String type = r.p("type"), key = (r.p("searchKey").isEmpty() ? r.p("keyword") : r.p("searchKey")).toLowerCase();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : members(g)) {
                if (!type.isEmpty() && !type.equals(m.get("type"))) continue;
                if (!key.isEmpty() && !(m.get("nickname") + "\n" + m.get("name")).toLowerCase().contains(key)) continue;
                list.add(m);
            }
            return list;
        };
        onAuth("/im/group/memberList", memberList);
        onAuth("/Api/Group/getGroupMemberList", memberList);
        onAuth("/im/group/inviteGroupMemberNew", r -> {
            G g = group(r);
            User me = r.me();
            int role = role(g, me);
            if (role < 0) throw new StubServer.Fail("你不是该群成员");
            int added = 0, asked = 0;
            for (User u : users(r.need("invite_name", "请选择好友"))) {
                if (role(g, u) >= 0) continue;
                if (role == 0 && "2".equals(g.isAuther)) {
                    if (pending(g, u) == null) { reqs.add(new Req(g, me, u, "邀请入群")); asked++; }
                } else {
                    join(g, u);
                    added++;
                }
            }
            r.info = asked > 0 ? "邀请已发送，等待群主或管理员审核" : added > 0 ? "邀请成功" : "已在群中";
            return null;
        });
        onAuth("/im/group/delMember", r -> {
            G g = group(r);
            User me = r.me();
            int mine = role(g, me);
            if (mine < 1) throw new StubServer.Fail("只有群主和管理员才能移除成员");
            for (User u : users(r.need("invite_name", "请选择成员"))) {
                int theirs = role(g, u);
                if (theirs < 0) continue;
                if (theirs >= mine) throw new StubServer.Fail("不能移除" + (theirs == 2 ? "群主" : "管理员"));
                leave(g, u);
            }
            r.info = "移除成功";
            return null;
        });
        // type 3 makes members admins, 6 takes it back: the owner only.
        onAuth("/im/group/addDelManager", r -> {
            G g = group(r);
            owner(g, r.me());
            String type = r.need("type", "缺少类型");
            if (!type.equals("3") && !type.equals("6")) throw new StubServer.Fail("类型错误");
            for (User u : users(r.need("invite_name", "请选择成员"))) {
                int role = role(g, u);
                if (role < 0) throw new StubServer.Fail(u.nickname + "不是该群成员");
                if (role == 2) throw new StubServer.Fail("不能设置群主");
                EMServer.setGroupAdmin(g.id, u.imname, type.equals("3"));
            }
            r.info = type.equals("3") ? "设置成功" : "已取消管理员";
            return null;
        });
        onAuth("/im/group/transfer", r -> {
            G g = group(r);
            User me = r.me();
            owner(g, me);
            List<User> to = users(r.need("invite_name", "请选择成员"));
            if (to.size() != 1 || role(g, to.get(0)) < 0) throw new StubServer.Fail("请选择一位群成员");
            if (to.get(0) == me) throw new StubServer.Fail("你已是群主");
            EMServer.setGroupOwner(g.id, to.get(0).imname);
            r.info = "转让成功";
            return null;
        });
        // The department white list (is_dd).
        onAuth("/im/group/ddGroup", r -> {
            G g = group(r);
            owner(g, r.me());
            for (User u : users(r.need("invite_name", "请选择成员"))) member(g, u).isDd = "1".equals(r.p("is_dd")) ? 1 : 0;
            return null;
        });
        // GroupDetailActivity: do-not-disturb for me (reminder 1 off, 2 on).
        onAuth("/im/group/blockedNotifications", r -> {
            G g = group(r);
            member(g, r.me()).reminder = Integer.parseInt(oneOf(r.need("reminder", "缺少参数"), "1", "2"));
            return null;
        });
        // Mute the whole group (forbidden_say), or: the anonymous switch, or my do-not-disturb (reminder).
        StubServer.Handler groupSwitch = r -> {
            G g = group(r);
            User me = r.me();
            if (!r.p("reminder").isEmpty()) {
                member(g, me).reminder = Integer.parseInt(oneOf(r.p("reminder"), "1", "2"));
            } else if (!r.p("is_anonymous").isEmpty()) {
                owner(g, me);
                g.isAnonymous = Integer.parseInt(oneOf(r.p("is_anonymous"), "0", "1"));
            } else {
                manager(g, me);
                g.forbiddenSay = Integer.parseInt(oneOf(r.need("forbidden_say", "缺少参数"), "0", "1"));
                EMServer.setGroupAllMuted(g.id, g.forbiddenSay == 1);
                r.info = g.forbiddenSay == 1 ? "已开启全员禁言" : "已关闭全员禁言";
            }
            return null;
        };
        onAuth("/im/group/noMsgGroup", groupSwitch);
        onAuth("/im/group/forbiddenSay", groupSwitch);
        // One member muted (is_msg 1) or not (2) by the owner or an admin.
        onAuth("/im/group/noMsgMember", r -> {
            G g = group(r);
            User me = r.me();
            int mine = role(g, me);
            for (User u : users(r.need("invite_name", "请选择成员"))) {
                if (role(g, u) < 0) throw new StubServer.Fail("不是该群成员");
                if (mine < 1 || role(g, u) >= mine) throw new StubServer.Fail("没有权限");
                M m = member(g, u);
                m.isMsg = Integer.parseInt(oneOf(r.need("is_msg", "缺少参数"), "1", "2"));
                EMServer.setGroupMemberMuted(g.id, u.imname, m.isMsg == 1);
            }
            return null;
        });
        onAuth("/im/group/isDepartmentGroup", r -> {
            G g = group(r);
            owner(g, r.me());
            g.isDepartment = Integer.parseInt(oneOf(r.need("is_department", "缺少参数"), "0", "1"));
            return null;
        });
        onAuth("/im/group/levelUp", r -> {
            G g = group(r);
            owner(g, r.me());
            if ("0".equals(r.me().levels)) throw new StubServer.Fail("开通会员后才能升级群");
            g.limit = String.valueOf(Integer.parseInt(g.limit) + 500);
            return g.limit;
        });
        onAuth("/Api/Group/closeNearby", r -> {
            G g = group(r);
            owner(g, r.me());
            g.showNear = !g.showNear;
            return null;
        });
        // Join by the group's IM id: at once, or a request when approval is on.
        onAuth("/im/group/applyintoGroup", r -> {
            G g = group(r);
            User me = r.me();
            if (role(g, me) >= 0) throw new StubServer.Fail("你已在该群中");
            if (g.black.containsKey(me.imname)) throw new StubServer.Fail("你已被该群拉黑");
            if ("1".equals(g.isAuther)) {
                join(g, me);
                r.info = "已加入群聊";
            } else {
                if (pending(g, me) != null) throw new StubServer.Fail("已申请，请等待审核");
                reqs.add(new Req(g, me, me, r.p("note").isEmpty() ? "申请加入群聊" : r.p("note")));
                r.info = "申请已发送，等待群主或管理员审核";
            }
            return null;
        });
        // Requests waiting on me (owner or admin of the group), filtered by is_pass.
        onAuth("/im/group/auditMemberNew", r -> {
            User me = r.me();
            String pass = r.p("is_pass");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Req q : reqs) {
                if (!groups.containsValue(q.g) || role(q.g, me) < 1 || (!pass.isEmpty() && !pass.equals(q.pass))) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", q.id);
                m.put("from_pull_uid", q.from.user_id);
                m.put("from_pull_name", q.from.nickname);
                m.put("to_pull_uid", q.to.user_id);
                m.put("to_pull_name", q.to.nickname);
                m.put("note", q.note);
                m.put("logo", q.to.user_logo_thumb);
                m.put("group_name", name(q.g));
                m.put("group_emchat_id", q.g.id);
                m.put("is_pass", q.pass);
                list.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", list.size());
            data.put("list", list);
            return data;
        });
        // type 6 agrees, 3 refuses.
        onAuth("/im/group/groupLeaderExamineNew", r -> {
            Req q = req(r.need("id", "缺少参数"));
            manager(q.g, r.me());
            if (!q.pass.equals("2")) throw new StubServer.Fail("该申请已处理");
            String type = r.need("type", "缺少类型");
            if (type.equals("6")) {
                if (q.g.black.containsKey(q.to.imname)) throw new StubServer.Fail("该用户在群黑名单中");
                join(q.g, q.to);
                q.pass = "1";
            } else if (type.equals("3")) {
                q.pass = "3";
            } else throw new StubServer.Fail("类型错误");
            r.info = q.pass.equals("1") ? "已同意" : "已拒绝";
            return null;
        });
        onAuth("/im/group/delaudit", r -> {
            Req q = req(r.need("id", "缺少参数"));
            manager(q.g, r.me());
            reqs.remove(q);
            r.info = "删除成功";
            return null;
        });
        // ApplicationListFragment: my own requests (invites to me and my join requests), is_pass 4 = all.
        onAuth("/im/group/applylist", r -> {
            User me = r.me();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Req q : reqs) {
                if (q.to != me || !groups.containsValue(q.g)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", q.id);
                m.put("group_name", name(q.g));
                m.put("nickname", q.from.nickname);
                m.put("name", q.from.name);
                m.put("alias", "");
                m.put("imname", q.from.imname);
                m.put("is_pass", q.pass.equals("2") ? "4" : q.pass);
                list.add(m);
            }
            return list;
        });
        // The invitee or applicant withdraws (3); agreeing (6) needs a manager, as above.
        onAuth("/im/group/applyGroup", r -> {
            Req q = req(r.need("id", "缺少参数"));
            if (!q.pass.equals("2")) throw new StubServer.Fail("该申请已处理");
            if (q.to != r.me() || !r.p("type").equals("3")) throw new StubServer.Fail("请等待群主或管理员审核");
            q.pass = "3";
            return null;
        });
        onAuth("/im/group/addBlackList", r -> {
            G g = group(r);
            User me = r.me();
            int mine = role(g, me);
            if (mine < 1) throw new StubServer.Fail("只有群主和管理员才能拉黑成员");
            for (User u : users(r.need("invite_name", "请选择成员"))) {
                if (role(g, u) >= mine) throw new StubServer.Fail("不能拉黑" + (role(g, u) == 2 ? "群主" : "管理员"));
                if (role(g, u) >= 0) leave(g, u);
                EMServer.setGroupBlackListed(g.id, u.imname, true);
                g.black.put(u.imname, new String[]{me.imname, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())});
            }
            r.info = "拉黑成功";
            return "";
        });
        onAuth("/im/group/delBlackList", r -> {
            G g = group(r);
            manager(g, r.me());
            for (User u : users(r.need("invite_name", "请选择成员"))) {
                if (g.black.remove(u.imname) == null) throw new StubServer.Fail(u.nickname + "不在黑名单中");
                EMServer.setGroupBlackListed(g.id, u.imname, false);
            }
            r.info = "已移出黑名单";
            return null;
        });
        onAuth("/im/group/blackList", r -> {
            G g = group(r);
            manager(g, r.me());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, String[]> e : g.black.entrySet()) {
                User u = user(e.getKey()), op = user(e.getValue()[0]);
                if (u == null) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", u.name);
                m.put("user_emchat_name", u.imname);
                m.put("nickname", u.nickname);
                m.put("logo", u.logo);
                m.put("user_logo_thumb", u.user_logo_thumb);
                m.put("operator_emchat_name", e.getValue()[0]);
                m.put("operator_nickname", op == null ? "" : op.nickname);
                m.put("operator_logo_thumb", op == null ? "" : op.user_logo_thumb);
                m.put("create_date", e.getValue()[1]);
                m.put("group_emchat_id", g.id);
                list.add(m);
            }
            return list;
        });
        onAuth("/Api/Group/get_limt_money", r -> {
            G g = group(r);
            member(g, r.me());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("min_limit_money", g.minMoney);
            m.put("max_limit_money", g.maxMoney);
            return m;
        });
        onAuth("/Api/Group/max_min_money", r -> {
            G g = group(r);
            owner(g, r.me());
            double min = money(r.need("min_money", "请输入最小金额")), max = money(r.need("max_money", "请输入最大金额"));
            if (min <= 0 || max <= 0) throw new StubServer.Fail("金额必须大于0");
            if (min > max) throw new StubServer.Fail("最小金额不能大于最大金额");
            g.minMoney = r.p("min_money");
            g.maxMoney = r.p("max_money");
            Map<String, Object> res = StubServer.envelope(1, "设置成功", null);
            res.put("message", "设置成功");
            StubServer.Raw raw = new StubServer.Raw();
            raw.putAll(res);
            return raw;
        });
        onAuth("/im/group/quitGroup", r -> {
            G g = group(r);
            User me = r.me();
            int role = role(g, me);
            if (role < 0) throw new StubServer.Fail("你不是该群成员");
            if (role == 2) throw new StubServer.Fail("群主不能退出群聊，请先转让群主或解散该群");
            leave(g, me);
            r.info = "已退出群聊";
            return null;
        });
        onAuth("/im/group/dissolution", r -> {
            G g = group(r);
            owner(g, r.me());
            groups.remove(g.id);
            reqs.removeIf(q -> q.g == g);
            EMServer.destroyGroup(g.id);
            r.info = "群聊已解散";
            return null;
        });
        // SearchGroupActivity: by name or number, 20 a page.
        StubServer.Handler search = r -> {
            r.me();
            String key = r.p("keyword").toLowerCase();
            List<Map<String, Object>> list = new ArrayList<>();
            if (key.isEmpty()) return list;
            for (G g : groups.values()) {
                if (g.number.equals(key) || name(g).toLowerCase().contains(key)) list.add(nearBean(g, ""));
            }
            return page(r, list);
        };
        onAuth("/Api/Group/select_group_info", search);
        onAuth("/Api/Group/getNearby", r -> {
            User me = r.me();
            double[] at = place(r, me);
            if (at == null) throw new StubServer.Fail("无法获取位置信息");
            String key = r.p("keyword").toLowerCase();
            List<Object[]> near = new ArrayList<>();
            for (G g : groups.values()) {
                if (!g.showNear || Double.isNaN(g.lat) || (!key.isEmpty() && !name(g).toLowerCase().contains(key))) continue;
                double km = km(at[0], at[1], g.lat, g.lng);
                if (km <= NEAR_KM) near.add(new Object[]{km, nearBean(g, distance(km))});
            }
            return page(r, sorted(near));
        });
        onAuth("/Api/user_api/getNearby", r -> {
            User me = r.me();
            double[] at = place(r, me);
            if (at == null) throw new StubServer.Fail("无法获取位置信息");
            List<Object[]> near = new ArrayList<>();
            for (Map.Entry<User, double[]> e : places.entrySet()) {
                User u = e.getKey();
                if (u == me) continue;
                double km = km(at[0], at[1], e.getValue()[0], e.getValue()[1]);
                if (km > NEAR_KM) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("user_id", u.user_id);
                m.put("nickname", u.nickname);
                m.put("distance", distance(km));
                m.put("user_logo", u.user_logo_thumb);
                m.put("gender", u.gender);
                m.put("user_emchat_name", u.imname);
                near.add(new Object[]{km, m});
            }
            return page(r, sorted(near));
        });
    }

    // ---- helpers

    /** A fresh world (Store.reset): no groups, requests or places. */
    static void reset() {
        groups.clear();
        reqs.clear();
        places.clear();
    }

    /** The group named by group_number, group_emchat_id or group_id (number or IM id). */
    static G group(StubServer.Req r) {
        String key = !r.p("group_number").isEmpty() ? r.p("group_number")
                : !r.p("group_emchat_id").isEmpty() ? r.p("group_emchat_id") : r.p("group_id");
        if (key.isEmpty()) throw new StubServer.Fail("缺少群号");
        G g = groups.get(key);
        if (g == null) for (G x : groups.values()) if (x.number.equals(key)) g = x;
        if (g == null) throw new StubServer.Fail("该群不存在或已解散");
        return g;
    }

    /** 2 owner, 1 admin, 0 member, -1 not in the group. */
    static int role(G g, User u) {
        EMGroup e = EMServer.getGroup(g.id);
        if (e == null || u == null) return -1;
        if (u.imname.equals(e.getOwner())) return 2;
        if (e.getAdminList().contains(u.imname)) return 1;
        return e.getMembers().contains(u.imname) ? 0 : -1;
    }

    static M member(G g, User u) {
        if (role(g, u) < 0) throw new StubServer.Fail("你不是该群成员");
        M m = g.members.get(u.imname);
        if (m == null) g.members.put(u.imname, m = new M());
        return m;
    }

    static void manager(G g, User u) {
        if (role(g, u) < 1) throw new StubServer.Fail("只有群主和管理员才能操作");
    }

    static void owner(G g, User u) {
        if (role(g, u) != 2) throw new StubServer.Fail("只有群主才能操作");
    }

    static void join(G g, User u) {
        EMServer.addGroupMembers(g.id, u.imname);
        g.members.put(u.imname, new M());
        for (Req q : reqs) if (q.g == g && q.to == u && q.pass.equals("2")) q.pass = "1";
    }

    static void leave(G g, User u) {
        EMServer.removeGroupMember(g.id, u.imname);
        g.members.remove(u.imname);
    }

    static Req pending(G g, User u) {
        for (Req q : reqs) if (q.g == g && q.to == u && q.pass.equals("2")) return q;
        return null;
    }

    static Req req(String id) {
        for (Req q : reqs) if (q.id.equals(id)) return q;
        throw new StubServer.Fail("申请不存在");
    }

    static String name(G g) {
        EMGroup e = EMServer.getGroup(g.id);
        return e == null ? "" : e.getGroupName();
    }

    /** A user by IM name or account name. */
    static User user(String key) {
        for (User u : Store.usersById.values()) if (u.imname.equals(key) || u.name.equals(key)) return u;
        return null;
    }

    /** Comma-separated IM or account names; an unknown one fails. */
    static List<User> users(String names) {
        List<User> list = new ArrayList<>();
        for (String n : names.split(",")) {
            if (n.trim().isEmpty()) continue;
            User u = user(n.trim());
            if (u == null) throw new StubServer.Fail("用户不存在: " + n.trim());
            if (!list.contains(u)) list.add(u);
        }
        return list;
    }

    /** Members, owner first, then admins, then the rest, in the shape of the member beans. */
    static List<Map<String, Object>> members(G g) {
        EMGroup e = EMServer.getGroup(g.id);
        List<String> names = new ArrayList<>();
        names.add(e.getOwner());
        names.addAll(e.getAdminList());
        names.addAll(e.getMembers());
        List<Map<String, Object>> list = new ArrayList<>();
        for (String n : names) {
            User u = user(n);
            if (u == null) continue;
            M s = g.members.get(n);
            if (s == null) g.members.put(n, s = new M());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("imname", u.imname);
            m.put("user_emchat_name", u.imname);
            m.put("name", u.name);
            m.put("nickname", s.nickname.isEmpty() ? u.nickname : s.nickname);
            m.put("group_nickname", s.nickname);
            m.put("logo", u.logo);
            m.put("user_logo_thumb", u.user_logo_thumb);
            m.put("levels", u.levels);
            m.put("type", String.valueOf(role(g, u)));
            m.put("is_dd", s.isDd);
            m.put("reminder", String.valueOf(s.reminder));
            m.put("is_msg", String.valueOf(s.isMsg));
            list.add(m);
        }
        return list;
    }

    /** GroupInfoBean: the group as I see it (type and reminder are mine; isin false for a non-member). */
    static Map<String, Object> info(G g, User me) {
        EMGroup e = EMServer.getGroup(g.id);
        int role = role(g, me);
        M mine = role < 0 ? new M() : member(g, me);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("group_emchat_id", g.id);
        m.put("group_number", g.number);
        m.put("group_name", e.getGroupName());
        m.put("group_about", e.getAnnouncement());
        m.put("group_logo", g.logo);
        m.put("group_create_user_id", g.creator);
        m.put("group_user_limit", g.limit);
        m.put("group_qr_code", "hxim://group?type=2&id=" + g.id + "&liuniu"); // the form the find tab's scanner reads
        m.put("is_anonymous", g.isAnonymous);
        m.put("forbidden_say", g.forbiddenSay);
        m.put("is_protect", g.isProtect);
        m.put("is_department", g.isDepartment);
        m.put("is_auther", g.isAuther);
        m.put("isin", role >= 0);
        m.put("type", Math.max(role, 0));
        m.put("reminder", mine.reminder);
        m.put("group_member", members(g));
        return m;
    }

    static Map<String, Object> nearBean(G g, String distance) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("group_name", name(g));
        m.put("group_logo", g.logo);
        m.put("group_emchat_id", g.id);
        m.put("group_number", g.number);
        m.put("distance", distance);
        return m;
    }

    /** Location from the lat/lng params (then remembered for the user), else the one last reported. */
    static double[] place(StubServer.Req r, User me) {
        try {
            double[] at = {Double.parseDouble(r.p("lat")), Double.parseDouble(r.p("lng"))};
            places.put(me, at);
            return at;
        } catch (NumberFormatException e) {
            return places.get(me);
        }
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double p = Math.PI / 180, a = Math.sin((lat2 - lat1) * p / 2), b = Math.sin((lng2 - lng1) * p / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * p) * Math.cos(lat2 * p) * b * b));
    }

    static String distance(double km) {
        return km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.US, "%.1fkm", km);
    }

    static List<Object> sorted(List<Object[]> near) {
        near.sort(Comparator.comparingDouble(o -> (Double) o[0]));
        List<Object> out = new ArrayList<>();
        for (Object[] o : near) out.add(o[1]);
        return out;
    }

    /** Page p (or page) of size (default 20) from 1; everything when neither is sent. */
    static <T> List<T> page(StubServer.Req r, List<T> list) {
        String p = !r.p("p").isEmpty() ? r.p("p") : r.p("page");
        if (!p.matches("\\d+")) return list;
        int size = r.p("size").matches("\\d+") ? Integer.parseInt(r.p("size")) : 20, n = Math.max(1, Integer.parseInt(p));
        return new ArrayList<>(list.subList(Math.min(list.size(), (n - 1) * size), Math.min(list.size(), n * size)));
    }

    static String oneOf(String v, String... allowed) {
        if (!Arrays.asList(allowed).contains(v)) throw new StubServer.Fail("参数错误");
        return v;
    }

    static double money(String v) {
        try { return Double.parseDouble(v); } catch (NumberFormatException e) { throw new StubServer.Fail("金额格式不正确"); }
    }

    private GroupRoutes() {}
}
