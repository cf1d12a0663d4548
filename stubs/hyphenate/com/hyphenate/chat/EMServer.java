/* Stand-in for the Hyphenate IM service (not served): the in-memory state behind the SDK stand-in, written from the app's callers. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The IM service's state, one per JVM, shared by the SDK stand-in (EMClient and its managers,
 * which act for the signed-in user) and the back-end stand-in, which fills it so that a user,
 * friend or group it makes is what the SDK returns. All methods are static and thread-safe.
 *
 * Users:    addUser(user, password)  password null (or never added): login takes any password
 *           hasUser(user), removeUser(user) (also drops contacts, black lists, memberships)
 * Contacts: addContact(a, b), removeContact(a, b) (both ways), getContacts(user)
 *           addToBlackList(owner, user), removeFromBlackList(owner, user), getBlackList(owner):
 *           the owner gets no one-to-one messages from users on his black list
 * Groups:   createGroup(groupId, owner, name, members...) (owner is a member; an existing id
 *           keeps its state and takes the new owner, name and members), destroyGroup(groupId),
 *           getGroup(groupId), getGroupsOf(user), addGroupMembers(groupId, users...),
 *           removeGroupMember(groupId, user), setGroupOwner(groupId, user) (the old owner stays
 *           a member), setGroupAdmin(groupId, user, admin), setGroupName, setGroupExtension,
 *           setGroupAnnouncement(groupId, text), setGroupAllMuted(groupId, muted),
 *           setGroupMemberMuted(groupId, user, muted) (muted members other than owner/admins
 *           can't send), setGroupBlackListed(groupId, user, black) (true also removes him).
 *           Changing an unknown group throws IllegalArgumentException.
 * Messages: send(from, message) sends as any user (e.g. system notices from the back end):
 *           non-CMD messages are kept in the sender's conversation and a copy (RECEIVE, unread)
 *           in each receiver's (a group's members but the sender and those who blocked it);
 *           CMD messages are kept in no conversation; the signed-in user's listeners hear of
 *           copies that reach him. A message to a group the sender isn't in, from a muted
 *           member, or to someone who black-listed the sender gets status FAIL.
 *           getConversations(user), getConversation(user, id), messageLog() (every message
 *           sent, in order, CMD ones included), getPushNickname(user).
 * Tests:    reset() empties everything and signs the client out.
 */
public final class EMServer {
    static final Object LOCK = new Object();
    private static final Map<String, String> passwords = new LinkedHashMap<>();
    private static final Map<String, Set<String>> contacts = new LinkedHashMap<>();
    private static final Map<String, Set<String>> blackLists = new LinkedHashMap<>();
    private static final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private static final Map<String, Map<String, EMConversation>> conversations = new LinkedHashMap<>();
    private static final Map<String, String> pushNicknames = new LinkedHashMap<>();
    private static final List<EMMessage> log = new ArrayList<>();

    private EMServer() {
    }

    public static void reset() {
        synchronized (LOCK) {
            passwords.clear();
            contacts.clear();
            blackLists.clear();
            groups.clear();
            conversations.clear();
            pushNicknames.clear();
            log.clear();
        }
        EMClient.getInstance().signOut();
    }

    // ---- users
    public static void addUser(String user, String password) {
        synchronized (LOCK) { passwords.put(user, password); }
    }

    public static boolean hasUser(String user) {
        synchronized (LOCK) { return passwords.containsKey(user); }
    }

    public static void removeUser(String user) {
        synchronized (LOCK) {
            passwords.remove(user);
            for (String c : new ArrayList<>(set(contacts, user))) set(contacts, c).remove(user);
            contacts.remove(user);
            blackLists.remove(user);
            for (EMGroup g : groups.values()) dropMember(g, user);
            conversations.remove(user);
        }
    }

    /** Password check for EMClient.login; registers an unknown user with no password. */
    static boolean checkPassword(String user, String password) {
        synchronized (LOCK) {
            if (!passwords.containsKey(user)) passwords.put(user, null);
            String p = passwords.get(user);
            return p == null || p.equals(password);
        }
    }

    // ---- contacts and black lists
    public static void addContact(String a, String b) {
        synchronized (LOCK) {
            set(contacts, a).add(b);
            set(contacts, b).add(a);
        }
    }

    public static void removeContact(String a, String b) {
        synchronized (LOCK) {
            set(contacts, a).remove(b);
            set(contacts, b).remove(a);
        }
    }

    public static List<String> getContacts(String user) {
        synchronized (LOCK) { return new ArrayList<>(set(contacts, user)); }
    }

    public static void addToBlackList(String owner, String user) {
        synchronized (LOCK) { set(blackLists, owner).add(user); }
    }

    public static void removeFromBlackList(String owner, String user) {
        synchronized (LOCK) { set(blackLists, owner).remove(user); }
    }

    public static List<String> getBlackList(String owner) {
        synchronized (LOCK) { return new ArrayList<>(set(blackLists, owner)); }
    }

    // ---- groups
    public static EMGroup createGroup(String groupId, String owner, String name, String... members) {
        synchronized (LOCK) {
            EMGroup g = groups.get(groupId);
            if (g == null) {
                g = new EMGroup(groupId, owner, name);
                groups.put(groupId, g);
            }
            g.owner = owner;
            g.name = name;
            g.members.add(owner);
            Collections.addAll(g.members, members);
            return g;
        }
    }

    public static void destroyGroup(String groupId) {
        synchronized (LOCK) { groups.remove(groupId); }
    }

    public static EMGroup getGroup(String groupId) {
        synchronized (LOCK) { return groupId == null ? null : groups.get(groupId); }
    }

    public static List<EMGroup> getGroupsOf(String user) {
        synchronized (LOCK) {
            List<EMGroup> list = new ArrayList<>();
            for (EMGroup g : groups.values()) if (g.members.contains(user)) list.add(g);
            return list;
        }
    }

    public static void addGroupMembers(String groupId, String... users) {
        synchronized (LOCK) {
            EMGroup g = group(groupId);
            for (String u : users) {
                g.members.add(u);
                g.blackList.remove(u);
            }
        }
    }

    public static void removeGroupMember(String groupId, String user) {
        synchronized (LOCK) { dropMember(group(groupId), user); }
    }

    public static void setGroupOwner(String groupId, String user) {
        synchronized (LOCK) {
            EMGroup g = group(groupId);
            g.owner = user;
            g.members.add(user);
            g.admins.remove(user);
        }
    }

    public static void setGroupAdmin(String groupId, String user, boolean admin) {
        synchronized (LOCK) {
            EMGroup g = group(groupId);
            if (admin) g.admins.add(user); else g.admins.remove(user);
        }
    }

    public static void setGroupName(String groupId, String name) {
        synchronized (LOCK) { group(groupId).name = name; }
    }

    public static void setGroupExtension(String groupId, String extension) {
        synchronized (LOCK) { group(groupId).extension = extension; }
    }

    public static void setGroupAnnouncement(String groupId, String text) {
        synchronized (LOCK) { group(groupId).announcement = text; }
    }

    public static void setGroupAllMuted(String groupId, boolean muted) {
        synchronized (LOCK) { group(groupId).allMuted = muted; }
    }

    public static void setGroupMemberMuted(String groupId, String user, boolean muted) {
        synchronized (LOCK) {
            EMGroup g = group(groupId);
            if (muted) g.muted.add(user); else g.muted.remove(user);
        }
    }

    public static void setGroupBlackListed(String groupId, String user, boolean black) {
        synchronized (LOCK) {
            EMGroup g = group(groupId);
            if (black) {
                dropMember(g, user);
                g.blackList.add(user);
            } else {
                g.blackList.remove(user);
            }
        }
    }

    /** A group's black list (setGroupBlackListed). */
    public static List<String> getGroupBlackList(String groupId) {
        synchronized (LOCK) { return new ArrayList<>(group(groupId).blackList); }
    }

    /** Muted members of a group (setGroupMemberMuted). */
    public static List<String> getGroupMuteList(String groupId) {
        synchronized (LOCK) { return new ArrayList<>(group(groupId).muted); }
    }

    private static EMGroup group(String groupId) {
        EMGroup g = groups.get(groupId);
        if (g == null) throw new IllegalArgumentException("no group " + groupId);
        return g;
    }

    private static void dropMember(EMGroup g, String user) {
        g.members.remove(user);
        g.admins.remove(user);
        g.muted.remove(user);
        g.msgBlockedBy.remove(user);
    }

    // ---- messages
    public static EMMessage send(String from, EMMessage msg) {
        String me = EMClient.getInstance().getCurrentUser();
        List<EMMessage> mine = new ArrayList<>();
        List<EMMessage> myCmds = new ArrayList<>();
        int error = 0;
        String desc = null;
        synchronized (LOCK) {
            msg.from = from;
            msg.direct = EMMessage.Direct.SEND;
            msg.unread = false;
            msg.msgTime = System.currentTimeMillis();
            log.add(msg);
            boolean cmd = msg.type == EMMessage.Type.CMD;
            EMConversation.EMConversationType type = EMConversation.typeOf(msg.chatType);
            List<String> receivers = new ArrayList<>();
            if (msg.to == null || msg.to.isEmpty()) {
                error = 500;
                desc = "no receiver";
            } else if (msg.chatType == EMMessage.ChatType.Chat) {
                if (set(blackLists, msg.to).contains(from)) {
                    error = 210;
                    desc = "the receiver black-listed the sender";
                } else if (!msg.to.equals(from)) {
                    receivers.add(msg.to);
                }
            } else {
                EMGroup g = groups.get(msg.to);
                if (g == null) {
                    error = 600;
                    desc = "no group " + msg.to;
                } else if (!g.members.contains(from)) {
                    error = 602;
                    desc = from + " is not in group " + msg.to;
                } else if (!g.isOwnerOrAdmin(from) && (g.allMuted || g.muted.contains(from))) {
                    error = 215;
                    desc = from + " is muted in group " + msg.to;
                } else {
                    for (String u : g.members) if (!u.equals(from) && !g.msgBlockedBy.contains(u)) receivers.add(u);
                }
            }
            msg.status = error == 0 ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
            if (!cmd && msg.to != null) conversation(from, msg.to, type, true).add(msg);
            boolean onlineOnly = cmd && msg.body instanceof EMCmdMessageBody
                    && ((EMCmdMessageBody) msg.body).isDeliverOnlineOnly();
            for (String u : receivers) {
                if (onlineOnly && !u.equals(me)) continue;
                EMMessage copy = msg.copyForReceiver();
                String id = msg.chatType == EMMessage.ChatType.Chat ? from : msg.to;
                if (!cmd) conversation(u, id, type, true).add(copy);
                if (u.equals(me)) (cmd ? myCmds : mine).add(copy);
            }
        }
        if (msg.statusCallback != null) {
            if (error == 0) msg.statusCallback.onSuccess(); else msg.statusCallback.onError(error, desc);
        }
        EMClient.getInstance().chatManager().notifyReceived(mine, myCmds);
        return msg;
    }

    public static Map<String, EMConversation> getConversations(String user) {
        synchronized (LOCK) {
            Map<String, EMConversation> map = conversations.get(user);
            return map == null ? new LinkedHashMap<>() : new LinkedHashMap<>(map);
        }
    }

    public static EMConversation getConversation(String user, String id) {
        synchronized (LOCK) { return conversation(user, id, null, false); }
    }

    public static List<EMMessage> messageLog() {
        synchronized (LOCK) { return new ArrayList<>(log); }
    }

    public static String getPushNickname(String user) {
        synchronized (LOCK) { return pushNicknames.get(user); }
    }

    static void setPushNickname(String user, String nickname) {
        synchronized (LOCK) { pushNicknames.put(user, nickname); }
    }

    /** The user's conversation with id; made (of type) if create and missing, else null. */
    static EMConversation conversation(String user, String id, EMConversation.EMConversationType type, boolean create) {
        synchronized (LOCK) {
            Map<String, EMConversation> map = conversations.get(user);
            if (map == null) {
                if (!create) return null;
                map = new LinkedHashMap<>();
                conversations.put(user, map);
            }
            EMConversation c = map.get(id);
            if (c == null && create) {
                c = new EMConversation(id, type == null ? EMConversation.EMConversationType.Chat : type);
                map.put(id, c);
            }
            return c;
        }
    }

    static boolean deleteConversation(String user, String id) {
        synchronized (LOCK) {
            Map<String, EMConversation> map = conversations.get(user);
            return map != null && map.remove(id) != null;
        }
    }

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        Set<String> s = map.get(key);
        if (s == null) {
            s = new LinkedHashSet<>();
            map.put(key, s);
        }
        return s;
    }
}
