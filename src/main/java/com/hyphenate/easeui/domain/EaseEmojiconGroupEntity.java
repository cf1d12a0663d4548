/*
 * Holds one emoticon tab. emojiconList starts as an empty list, so getEmojiconList returns
 * non-null unless setEmojiconList is given null.
 */
package com.hyphenate.easeui.domain;

import java.util.ArrayList;
import java.util.List;

/** A tab of the emoticon panel: its icon and its emoticons. */
public class EaseEmojiconGroupEntity {
    private List<EaseEmojicon> emojiconList = new ArrayList<>();
    private String iconPath;
    private EaseEmojicon.Type type;

    public List<EaseEmojicon> getEmojiconList() { return emojiconList; }

    public void setEmojiconList(List<EaseEmojicon> emojiconList) { this.emojiconList = emojiconList; }

    public String getIconPath() { return iconPath; }

    public void setIconPath(String iconPath) { this.iconPath = iconPath; }

    public EaseEmojicon.Type getType() { return type; }

    public void setType(EaseEmojicon.Type type) { this.type = type; }
}
