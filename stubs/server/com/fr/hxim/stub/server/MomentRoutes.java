/* Stand-in for the app's HTTP back end (stubs/server): the paths of moments, circles and nearby. */
package com.fr.hxim.stub.server;

import com.hyphenate.chat.EMServer;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.*;

import static com.fr.hxim.stub.server.StubServer.onAuth;

/**
 * Moments: the author and friends (IM contacts) see public ones (type 1), only the author private ones (type 2);
 * a friend's "don't see him" / "don't let him see" settings hide them too.
 * Likes and comments notify the author (and the answered commenter); unliking or deleting takes the notice back.
 * Nearby: public moments posted within NEAR_KM of the asker's lat/lng. Circles: classes of items, collect, search
 * with a per-user history. Images are OSS object keys (OSSOperUtils uploads them here) answered as URLs.
 */
final class MomentRoutes {
    static final double NEAR_KM = 50;

    static final class Moment {
        String id, userId, content, address, video, vphoto, type;
        List<String> images = new ArrayList<>();
        List<String> likes = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        double lat = Double.NaN, lng = Double.NaN;
        long time;
    }

    static final class Comment {
        String id, userId, replyUserId, content;
    }

    static final class Notice {
        String to, from, momentId, commentId, type, content;
        long time;
        boolean read;
    }

    static final class Item {
        String id, classId, name;
    }

    static final Map<String, Moment> moments = new LinkedHashMap<>();
    static final List<Notice> notices = new ArrayList<>();
    static final Map<String, String[]> classes = new LinkedHashMap<>(); // id -> {type, name}
    static final Map<String, Item> items = new LinkedHashMap<>();
    static final Map<String, Set<String>> collects = new HashMap<>();
    static final Map<String, LinkedList<String>> history = new HashMap<>();
    /** "viewer|author" pairs whose moments the viewer doesn't get (SetUserInfoActivity's two switches). */
    static final Set<String> hidden = new HashSet<>();
    static int nextId;

    /** A fresh world (Store.reset): this state starts anew. */
    static void reset() {
        moments.clear(); notices.clear(); classes.clear(); items.clear(); collects.clear(); history.clear(); hidden.clear();
        nextId = 1;
        String[][] seed = {{"21", "2", "美食", "火锅,烧烤,甜品"}, {"22", "2", "旅游", "海边,古镇"},
                {"31", "3", "家政", "保洁,月嫂"}, {"32", "3", "维修", "家电维修,开锁"}};
        for (String[] c : seed) {
            classes.put(c[0], new String[]{c[1], c[2]});
            for (String name : c[3].split(",")) {
                Item it = new Item();
                it.id = String.valueOf(100 + items.size());
                it.classId = c[0];
                it.name = name;
                items.put(it.id, it);
            }
        }
    }

    static void install() {
        // ---- moments ----
        on("/Api/Community/post_uppdate", r -> {
            User me = r.me();
            String content = r.p("content"), img = r.p("img"), video = r.p("video");
            if (content.isEmpty() && img.isEmpty() && video.isEmpty()) throw new StubServer.Fail("请输入内容");
            if (content.length() > 500) throw new StubServer.Fail("文字内容500以内哦");
            Moment m = new Moment();
            m.id = String.valueOf(nextId++);
            m.userId = me.user_id;
            m.content = content;
            m.address = r.p("address");
            m.video = video;
            m.vphoto = r.p("vphoto");
            m.type = "2".equals(r.p("type")) ? "2" : "1";
            for (String k : img.split(",")) if (!k.trim().isEmpty()) m.images.add(k.trim());
            try {
                m.lat = Double.parseDouble(r.p("lat"));
                m.lng = Double.parseDouble(r.p("lng"));
            } catch (NumberFormatException noPlace) { /* stays NaN: not nearby anywhere */ }
            m.time = System.currentTimeMillis();
            moments.put(m.id, m);
            r.info = "发布成功";
            return m.id;
        });
        on("/Api/Community/get_community_list_1_1", r -> {
            User me = r.me();
            String only = r.p("user_id");
            User head = only.isEmpty() ? me : Store.usersById.get(only);
            if (head == null) throw new StubServer.Fail("用户不存在");
            List<Moment> seen = new ArrayList<>();
            for (Moment m : moments.values()) {
                if ((only.isEmpty() || m.userId.equals(only)) && canSee(me, m)) seen.add(m);
            }
            seen.sort((a, b) -> Long.compare(b.time, a.time) != 0 ? Long.compare(b.time, a.time) : Integer.compare(Integer.parseInt(b.id), Integer.parseInt(a.id)));
            Map<String, Object> page = new LinkedHashMap<>();
            List<Object> rows = new ArrayList<>();
            for (Moment m : page(seen, r)) rows.add(json(m, me));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("user_id", head.user_id);
            info.put("nickname", head.nickname);
            info.put("user_logo", head.user_logo);
            info.put("background_picture", head.background_picture);
            page.put("community", rows);
            page.put("user_info", info);
            return page;
        });
        on("/Api/Community/articleDetails", r -> json(visible(r), r.me()));
        on("/Api/community_liike/post_uppdate", r -> {
            User me = r.me();
            Moment m = visible(r);
            if (m.likes.remove(me.user_id)) {
                notices.removeIf(n -> n.momentId.equals(m.id) && n.from.equals(me.user_id) && n.type.equals("1"));
                r.info = "取消点赞";
            } else {
                m.likes.add(me.user_id);
                notify(m.userId, me, m, null, "1", "");
                r.info = "点赞成功";
            }
            return new ArrayList<>();
        });
        on("/Api/community_comment/post_uppdate", r -> {
            User me = r.me();
            String text = r.need("comment_content", "评论内容不能为空");
            Comment c = new Comment();
            Moment m;
            if (!r.p("community_comment_id").isEmpty()) {
                Object[] found = comment(r.p("community_comment_id"));
                m = (Moment) found[0];
                c.replyUserId = ((Comment) found[1]).userId;
            } else {
                m = visible(r);
            }
            if (!canSee(me, m)) throw new StubServer.Fail("动态不存在");
            c.id = "c" + nextId++;
            c.userId = me.user_id;
            c.content = text;
            m.comments.add(c);
            notify(m.userId, me, m, c.id, "2", text);
            if (c.replyUserId != null && !c.replyUserId.equals(m.userId)) notify(c.replyUserId, me, m, c.id, "2", text);
            r.info = "评论成功";
            return c.id;
        });
        on("/Api/community_comment/post_deelete", r -> {
            User me = r.me();
            Object[] found = comment(r.need("community_comment_id", "缺少评论"));
            Moment m = (Moment) found[0];
            Comment c = (Comment) found[1];
            if (!me.user_id.equals(c.userId) && !me.user_id.equals(m.userId)) throw new StubServer.Fail("无权删除该评论");
            m.comments.remove(c);
            notices.removeIf(n -> c.id.equals(n.commentId));
            r.info = "删除成功";
            return new ArrayList<>();
        });
        on("/Api/Community/post_deelete", r -> {
            Moment m = moments.get(r.need("community_id", "缺少动态"));
            if (m == null) throw new StubServer.Fail("动态不存在");
            if (!m.userId.equals(r.me().user_id)) throw new StubServer.Fail("只能删除自己的动态");
            moments.remove(m.id);
            notices.removeIf(n -> n.momentId.equals(m.id));
            r.info = "删除成功";
            return new ArrayList<>();
        });
        // Friend settings (toggles): type 1 I don't see his moments, 2 he doesn't see mine.
        on("/Api/Community/communityPermissionSet", r -> {
            User me = r.me(), him = Store.usersById.get(r.need("user_id", "缺少用户"));
            if (him == null) throw new StubServer.Fail("用户不存在");
            String type = r.need("type", "缺少类型");
            if (!type.equals("1") && !type.equals("2")) throw new StubServer.Fail("类型错误");
            String pair = type.equals("1") ? me.user_id + "|" + him.user_id : him.user_id + "|" + me.user_id;
            if (!hidden.remove(pair)) hidden.add(pair);
            r.info = "设置成功";
            return new ArrayList<>();
        });
        on("/Api/Community/notice", r -> notices(r.me(), false));
        on("/Api/Community/noticeList", r -> notices(r.me(), true));
        on("/Api/user_api/photoAlbum", r -> {
            User me = r.me();
            boolean video = "1".equals(r.p("type"));
            Map<String, List<Map<String, String>>> months = new LinkedHashMap<>();
            List<Moment> mine = new ArrayList<>(moments.values());
            Collections.reverse(mine);
            Calendar now = Calendar.getInstance(), at = Calendar.getInstance();
            for (Moment m : mine) {
                if (!m.userId.equals(me.user_id)) continue;
                at.setTimeInMillis(m.time);
                String month = at.get(Calendar.YEAR) == now.get(Calendar.YEAR) && at.get(Calendar.MONTH) == now.get(Calendar.MONTH)
                        ? "本月" : String.valueOf(at.get(Calendar.MONTH) + 1);
                List<String> shown = video ? (m.video.isEmpty() ? Collections.emptyList() : Collections.singletonList(m.vphoto)) : m.images;
                for (String key : shown) {
                    Map<String, String> e = new LinkedHashMap<>();
                    e.put("community_id", m.id);
                    e.put(video ? "community_video_thumb" : "community_image", url(key));
                    if (video) e.put("community_video", url(m.video));
                    months.computeIfAbsent(month, k -> new ArrayList<>()).add(e);
                }
            }
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, String>>> e : months.entrySet()) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("month", e.getKey());
                o.put("list", e.getValue());
                out.add(o);
            }
            return page(out, r);
        });
        on("/Api/Community/nearby", r -> {
            User me = r.me();
            double lat, lng;
            try {
                lat = Double.parseDouble(r.p("lat"));
                lng = Double.parseDouble(r.p("lng"));
            } catch (NumberFormatException e) {
                throw new StubServer.Fail("无法获取位置");
            }
            List<Object[]> near = new ArrayList<>();
            for (Moment m : moments.values()) {
                if (!"1".equals(m.type) || Double.isNaN(m.lat)) continue;
                double km = km(lat, lng, m.lat, m.lng);
                if (km <= NEAR_KM) near.add(new Object[]{km, m});
            }
            near.sort(Comparator.comparingDouble(o -> (Double) o[0]));
            List<Object> out = new ArrayList<>();
            for (Object[] o : near) {
                Map<String, Object> j = json((Moment) o[1], me);
                j.put("distance", String.format(Locale.US, "%.1f", (Double) o[0]));
                out.add(j);
            }
            return page(out, r);
        });

        // ---- circles ----
        on("/Api/Circle/classifyList", r -> {
            r.me();
            List<Object> out = new ArrayList<>();
            classes.forEach((id, c) -> {
                if (!c[0].equals(r.p("type"))) return;
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("id", id);
                o.put("name", c[1]);
                o.put("is_checked", false);
                out.add(o);
            });
            return out;
        });
        on("/Api/Circle/detailedList", r -> {
            User me = r.me();
            String id = r.need("id", "缺少分类");
            if (!classes.containsKey(id)) throw new StubServer.Fail("分类不存在");
            List<Object> out = new ArrayList<>();
            for (Item it : items.values()) if (it.classId.equals(id)) out.add(json(it, me));
            return page(out, r);
        });
        on("/Api/Circle/interest", r -> {
            User me = r.me();
            Item it = items.get(r.need("id", "缺少圈子"));
            if (it == null) throw new StubServer.Fail("圈子不存在");
            Set<String> mine = collects.computeIfAbsent(me.user_id, k -> new LinkedHashSet<>());
            r.info = mine.remove(it.id) ? "已取消收藏" : "收藏成功";
            if (r.info.equals("收藏成功")) mine.add(it.id);
            return null;
        });
        on("/Api/Circle/search", r -> {
            User me = r.me();
            String text = r.need("content", "请输入搜索内容");
            LinkedList<String> h = history.computeIfAbsent(me.user_id + "|" + r.p("type"), k -> new LinkedList<>());
            h.remove(text);
            h.addFirst(text);
            while (h.size() > 10) h.removeLast();
            List<Object> out = new ArrayList<>();
            for (Item it : items.values()) if (it.name.contains(text)) out.add(json(it, me));
            return out;
        });
        on("/Api/Circle/getSearchHistory", r -> {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("search_history", history.getOrDefault(r.me().user_id + "|" + r.p("type"), new LinkedList<>()));
            List<String> hot = new ArrayList<>();
            for (String[] c : classes.values()) hot.add(c[1]);
            o.put("recommend_search", hot);
            return o;
        });
        on("/Api/Circle/delSearchHistory", r -> {
            history.remove(r.me().user_id + "|" + r.p("type"));
            r.info = "已清空";
            return null;
        });
        on("/Api/Circle/myInterest", r -> {
            Set<String> mine = collects.getOrDefault(r.me().user_id, Collections.emptySet());
            Map<String, List<Object>> groups = new LinkedHashMap<>();
            for (String id : mine) {
                Item it = items.get(id);
                Map<String, String> d = new LinkedHashMap<>();
                d.put("collect_id", it.id);
                d.put("collect_name", it.name);
                d.put("collect_url", itemUrl(it));
                d.put("collect_picture_url", "");
                groups.computeIfAbsent(classes.get(it.classId)[1], k -> new ArrayList<>()).add(d);
            }
            List<Object> out = new ArrayList<>();
            groups.forEach((name, data) -> {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("info", name);
                g.put("data", data);
                out.add(g);
            });
            return out;
        });
        on("/Api/Circle/lottery", r -> new ArrayList<>());
    }

    /** Every path here needs a signed-in user. */
    private static void on(String path, StubServer.Handler h) {
        onAuth(path, h);
    }

    static boolean friends(User a, String bId) {
        User b = Store.usersById.get(bId);
        return b != null && EMServer.getContacts(a.imname).contains(b.imname);
    }

    static boolean canSee(User me, Moment m) {
        return m.userId.equals(me.user_id)
                || ("1".equals(m.type) && friends(me, m.userId) && !hidden.contains(me.user_id + "|" + m.userId));
    }

    /** The moment named by community_id, if this user may see it. */
    static Moment visible(StubServer.Req r) {
        Moment m = moments.get(r.need("community_id", "缺少动态"));
        if (m == null || !canSee(r.me(), m)) throw new StubServer.Fail("动态不存在");
        return m;
    }

    /** {moment, comment} of a comment id. */
    static Object[] comment(String id) {
        for (Moment m : moments.values()) for (Comment c : m.comments) if (c.id.equals(id)) return new Object[]{m, c};
        throw new StubServer.Fail("评论不存在");
    }

    static void notify(String to, User from, Moment m, String commentId, String type, String content) {
        if (to.equals(from.user_id)) return;
        Notice n = new Notice();
        n.to = to;
        n.from = from.user_id;
        n.momentId = m.id;
        n.commentId = commentId;
        n.type = type;
        n.content = content;
        n.time = System.currentTimeMillis();
        notices.add(n);
    }

    /** NoticeBean: the unread count; with list, every notice (newest first), which are then read. */
    static Map<String, Object> notices(User me, boolean list) {
        int unread = 0;
        String logo = "";
        List<Object> rows = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            Notice n = notices.get(i);
            if (!n.to.equals(me.user_id)) continue;
            User from = Store.usersById.get(n.from);
            if (!n.read && unread++ == 0 && from != null) logo = from.user_logo;
            if (!list) continue;
            Moment m = moments.get(n.momentId);
            Map<String, String> o = new LinkedHashMap<>();
            o.put("community_id", n.momentId);
            o.put("user_id", n.from);
            o.put("nickname", from == null ? "" : from.nickname);
            o.put("user_logo", from == null ? "" : from.user_logo);
            o.put("type", n.type);
            o.put("content", n.content);
            o.put("community_image", m == null || m.images.isEmpty() ? "" : url(m.images.get(0)));
            o.put("create_time", time(n.time));
            rows.add(o);
            n.read = true;
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("count", String.valueOf(list ? 0 : unread));
        o.put("user_logo", logo);
        if (list) o.put("list", rows);
        return o;
    }

    /** CircleBean.CommunityBean as this user sees it (sign "1" = liked by the user). */
    static Map<String, Object> json(Moment m, User me) {
        User a = Store.usersById.get(m.userId);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("community_id", m.id);
        o.put("user_id", m.userId);
        o.put("nickname", a == null ? "" : a.nickname);
        o.put("user_logo", a == null ? "" : a.user_logo);
        o.put("content", m.content);
        o.put("address", m.address);
        o.put("create_time", time(m.time));
        o.put("type", m.type);
        o.put("video", m.video.isEmpty() ? "" : url(m.video));
        o.put("video_thumb", m.vphoto.isEmpty() ? "" : url(m.vphoto));
        List<String> imgs = new ArrayList<>();
        for (String k : m.images) imgs.add(url(k));
        o.put("community_image", imgs);
        o.put("sign", m.likes.contains(me.user_id) ? "1" : "0");
        List<Object> likes = new ArrayList<>();
        for (String id : m.likes) {
            User u = Store.usersById.get(id);
            Map<String, String> l = new LinkedHashMap<>();
            l.put("user_id", id);
            l.put("nickname", u == null ? "" : u.nickname);
            l.put("user_logo", u == null ? "" : u.user_logo);
            likes.add(l);
        }
        o.put("like", likes);
        List<Object> comments = new ArrayList<>();
        for (Comment c : m.comments) {
            User u = Store.usersById.get(c.userId), to = c.replyUserId == null ? null : Store.usersById.get(c.replyUserId);
            Map<String, String> j = new LinkedHashMap<>();
            j.put("community_comment_id", c.id);
            j.put("user_id", c.userId);
            j.put("nickname", u == null ? "" : u.nickname);
            j.put("user_logo", u == null ? "" : u.user_logo);
            j.put("comment_content", c.content);
            j.put("reply_user_id", c.replyUserId == null ? "" : c.replyUserId);
            j.put("reply_nickname", to == null ? "" : to.nickname);
            comments.add(j);
        }
        o.put("comment", comments);
        return o;
    }

    static Map<String, Object> json(Item it, User me) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", it.id);
        o.put("name", it.name);
        o.put("img_file", "");
        o.put("url", itemUrl(it));
        o.put("interest", collects.getOrDefault(me.user_id, Collections.emptySet()).contains(it.id) ? "1" : "0");
        return o;
    }

    static String itemUrl(Item it) {
        return base() + "circle/item/" + it.id;
    }

    /** Page p (from 1) of 10. */
    static <T> List<T> page(List<T> all, StubServer.Req r) {
        int p = 1;
        try { p = Math.max(1, Integer.parseInt(r.p("p"))); } catch (NumberFormatException first) { /* page 1 */ }
        return new ArrayList<>(all.subList(Math.min(all.size(), (p - 1) * 10), Math.min(all.size(), p * 10)));
    }

    static String base() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + StubServer.port() + "/";
    }

    /** The URL of an uploaded object key (where the OSS client PUT it), or the value itself when it is a URL. */
    static String url(String key) {
        if (key == null || key.isEmpty() || key.startsWith("http")) return key;
        String k = key.startsWith("/") ? key.substring(1) : key;
        return Store.objects.containsKey("/" + k) ? base() + k : base() + "demo-bucket/" + k;
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
    }

    private MomentRoutes() {}
}
