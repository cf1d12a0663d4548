/* Stand-in for the Hyphenate IM SDK (not served): the members this app calls, written from its callers. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A group as EMServer keeps it (live: changes made through EMServer or EMGroupManager show at
 * once). members holds everyone, owner and admins included.
 */
public class EMGroup {
    final String groupId;
    String name;
    String owner;
    String extension = "";
    String announcement = "";
    boolean allMuted;
    final Set<String> members = new LinkedHashSet<>();
    final Set<String> admins = new LinkedHashSet<>();
    final Set<String> muted = new LinkedHashSet<>();
    final Set<String> blackList = new LinkedHashSet<>();
    /** Users who blocked this group's messages (blockGroupMessage). */
    final Set<String> msgBlockedBy = new LinkedHashSet<>();

    EMGroup(String groupId, String owner, String name) {
        this.groupId = groupId;
        this.owner = owner;
        this.name = name;
    }

    boolean isOwnerOrAdmin(String user) {
        return user != null && (user.equals(owner) || admins.contains(user));
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        synchronized (EMServer.LOCK) { return name; }
    }

    public String getOwner() {
        synchronized (EMServer.LOCK) { return owner; }
    }

    public String getExtension() {
        synchronized (EMServer.LOCK) { return extension; }
    }

    public String getAnnouncement() {
        synchronized (EMServer.LOCK) { return announcement; }
    }

    /** Plain members: everyone but the owner and the admins. */
    public List<String> getMembers() {
        synchronized (EMServer.LOCK) {
            List<String> list = new ArrayList<>(members);
            list.remove(owner);
            list.removeAll(admins);
            return list;
        }
    }

    public List<String> getAdminList() {
        synchronized (EMServer.LOCK) { return new ArrayList<>(admins); }
    }

    public int getMemberCount() {
        synchronized (EMServer.LOCK) { return members.size(); }
    }

    public boolean isAllMemberMuted() {
        synchronized (EMServer.LOCK) { return allMuted; }
    }

    /** Whether the signed-in user blocked this group's messages. */
    public boolean isMsgBlocked() {
        String me = EMClient.getInstance().getCurrentUser();
        synchronized (EMServer.LOCK) { return me != null && msgBlockedBy.contains(me); }
    }
}
