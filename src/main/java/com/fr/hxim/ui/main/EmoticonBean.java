package com.fr.hxim.ui.main;

import java.util.List;

/**
 * One emoticon package the user added (MyEmojiconUtil caches a list of them): its cover and its pictures.
 */
public class EmoticonBean {
    private String id;
    private String image_url;
    private List<Item> emoticon_url;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getImage_url() { return image_url; }
    public void setImage_url(String image_url) { this.image_url = image_url; }
    public List<Item> getEmoticon_url() { return emoticon_url; }
    public void setEmoticon_url(List<Item> emoticon_url) { this.emoticon_url = emoticon_url; }

    /** One picture of the package. */
    public static class Item {
        private String name;
        private String image_url;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getImage_url() { return image_url; }
        public void setImage_url(String image_url) { this.image_url = image_url; }
    }
}
