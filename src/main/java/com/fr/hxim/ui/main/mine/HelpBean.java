/*
 * Holds nickname, imname and logo strings as public fields.
 */
package com.fr.hxim.ui.main.mine;

public class HelpBean {
    public String nickname,imname;
    public String logo;
}
