package com.fr.hxim.ui.main;

import java.util.List;

/**
 * The user's collected stickers (CollectEmojiconUtil caches it): a cover picture and the sticker addresses.
 */
public class CollectEmoticonBean {
    private String image_url;
    private List<String> emoticon_url;

    public String getImage_url() { return image_url; }
    public void setImage_url(String image_url) { this.image_url = image_url; }
    public List<String> getEmoticon_url() { return emoticon_url; }
    public void setEmoticon_url(List<String> emoticon_url) { this.emoticon_url = emoticon_url; }
}
