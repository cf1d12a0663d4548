/*
 * Seven on/off settings held as strings such as "0"; no field is numeric, so compare them as text.
 */
package com.fr.hxim.bean;

public class FriendVerificationBean {

    /**
     * is_verification : 0
     * is_group_verification : 0
     * is_mobile_verification : 0
     * is_number_verification : 0
     * is_business_verification : 0
     * is_photo_verification : 0
     * is_show_time : 0
     */

    public String is_verification;
    public String is_group_verification;
    public String is_mobile_verification;
    public String is_number_verification;
    public String is_business_verification;
    public String is_photo_verification;
    public String is_show_time;

}
