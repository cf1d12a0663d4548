/*
 * Plain public-field holder pairing an Integer invitation value with image, inviting-user and
 * group-name strings.
 */
package com.fr.hxim.ui.main.contact.bean;

public class AccInvBean {
    public Integer invitation;
    public String image;
    public String invitationUser;
    public String groupname;
}
