/* Stand-in for the Hyphenate IM SDK (not served): the members this app calls, written from its callers. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

/**
 * Groups on EMServer as the signed-in user sees and changes them. Name, announcement,
 * extension and removing members need the owner or an admin (else error 603).
 */
public class EMGroupManager {
    EMGroupManager() {
    }

    public EMGroup getGroup(String groupId) {
        return EMServer.getGroup(groupId);
    }

    /** Any existing group, member or not (the join preview reads it). */
    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        if (EMClient.getInstance().getCurrentUser() == null) throw new HyphenateException(201, "not logged in");
        EMGroup g = EMServer.getGroup(groupId);
        if (g == null) throw new HyphenateException(600, "no group " + groupId);
        return g;
    }

    /** Groups the signed-in user is in. */
    public List<EMGroup> getAllGroups() {
        return EMServer.getGroupsOf(EMClient.getInstance().getCurrentUser());
    }

    /** Groups live in memory: nothing to load. */
    public void loadAllGroups() {
    }

    /** The signed-in user stops getting this group's messages. */
    public void blockGroupMessage(String groupId) throws HyphenateException {
        EMGroup g = require(groupId, false);
        synchronized (EMServer.LOCK) { g.msgBlockedBy.add(EMClient.getInstance().getCurrentUser()); }
    }

    public void unblockGroupMessage(String groupId) throws HyphenateException {
        EMGroup g = require(groupId, false);
        synchronized (EMServer.LOCK) { g.msgBlockedBy.remove(EMClient.getInstance().getCurrentUser()); }
    }

    public EMGroup updateGroupExtension(String groupId, String extension) throws HyphenateException {
        EMGroup g = require(groupId, true);
        EMServer.setGroupExtension(groupId, extension);
        return g;
    }

    public void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        EMGroup g = require(groupId, true);
        if (username == null || username.equals(g.getOwner())) throw new HyphenateException(603, "can't remove the owner");
        EMServer.removeGroupMember(groupId, username);
    }

    public void asyncChangeGroupName(String groupId, String name, EMCallBack callback) {
        try {
            require(groupId, true);
            EMServer.setGroupName(groupId, name);
            callback.onSuccess();
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
        }
    }

    public void asyncUpdateGroupAnnouncement(String groupId, String announcement, EMCallBack callback) {
        try {
            require(groupId, true);
            EMServer.setGroupAnnouncement(groupId, announcement);
            callback.onSuccess();
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
        }
    }

    /** The group, if the signed-in user may see it (a member) or, with manage, change it. */
    private EMGroup require(String groupId, boolean manage) throws HyphenateException {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) throw new HyphenateException(201, "not logged in");
        EMGroup g = EMServer.getGroup(groupId);
        if (g == null) throw new HyphenateException(600, "no group " + groupId);
        synchronized (EMServer.LOCK) {
            if (!g.members.contains(me)) throw new HyphenateException(602, me + " is not in group " + groupId);
            if (manage && !g.isOwnerOrAdmin(me)) throw new HyphenateException(603, me + " may not change group " + groupId);
        }
        return g;
    }
}
