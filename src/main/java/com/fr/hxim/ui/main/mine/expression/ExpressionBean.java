package com.fr.hxim.ui.main.mine.expression;

/**
 * One emoticon package of the shop list (emoticonList).
 */
public class ExpressionBean {
    public String id;
    public String name;
    public String image_url;
}
