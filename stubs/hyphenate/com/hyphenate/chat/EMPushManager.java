/* Stand-in for the Hyphenate IM SDK (not served): the members this app calls, written from its callers. */
package com.hyphenate.chat;

public class EMPushManager {
    EMPushManager() {
    }

    /** The name shown in others' push notices (EMServer.getPushNickname); false when signed out. */
    public boolean updatePushNickname(String nickname) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null || nickname == null) return false;
        EMServer.setPushNickname(me, nickname);
        return true;
    }
}
