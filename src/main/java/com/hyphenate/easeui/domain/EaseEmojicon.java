/*
 * Holds one emoticon's data. icon, emojiText and type are fixed by the constructor. name,
 * iconPath, bigIconPath and identityCode stay null until their setters are called.
 */
package com.hyphenate.easeui.domain;

/** One emoticon: a small icon (icon or iconPath) and, for big expressions, the picture sent (bigIconPath). */
public class EaseEmojicon {
    /**
     * NORMAL or BIG_EXPRESSION. Only big expressions use bigIconPath.
     */
    public enum Type { NORMAL, BIG_EXPRESSION }

    /**
     * A drawable resource id, an alternative to iconPath.
     */
    private int icon;
    private String emojiText;
    private Type type;
    private String name;
    private String iconPath;
    private String bigIconPath;
    private String identityCode;

    public EaseEmojicon(int icon, String emojiText, Type type) {
        this.icon = icon;
        this.emojiText = emojiText;
        this.type = type;
    }

    public int getIcon() { return icon; }

    public String getEmojiText() { return emojiText; }

    public Type getType() { return type; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getIconPath() { return iconPath; }

    public void setIconPath(String iconPath) { this.iconPath = iconPath; }

    public String getBigIconPath() { return bigIconPath; }

    public void setBigIconPath(String bigIconPath) { this.bigIconPath = bigIconPath; }

    public String getIdentityCode() { return identityCode; }

    public void setIdentityCode(String identityCode) { this.identityCode = identityCode; }
}
