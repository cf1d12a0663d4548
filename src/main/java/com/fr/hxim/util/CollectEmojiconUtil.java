/*
 * Turns the cached collected-emoticon JSON into a single big-expression EaseUI emojicon group. It
 * returns null when the MMKV entry is empty or does not parse to a bean. Otherwise it builds one
 * entry per URL in the bean and keeps the last parsed bean in the static collecEmoticon field.
 */
package com.fr.hxim.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fr.hxim.ui.main.CollectEmoticonBean;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class CollectEmojiconUtil {

    public static CollectEmoticonBean collecEmoticon;

    public static EaseEmojiconGroupEntity createData() {
        String myEmojiconCach = MMKV.defaultMMKV().decodeString(Constants.MyCollectEmojiconCach);
        if(TextUtils.isEmpty(myEmojiconCach)){
            return null;
        }
        // collecEmoticon is overwritten only when the cache is non-empty; an empty cache returns
        // early and leaves the previous value in place.
        collecEmoticon = JSON.parseObject(myEmojiconCach, CollectEmoticonBean.class);

        if(collecEmoticon == null){
            return null;
        }
        EaseEmojiconGroupEntity data = new EaseEmojiconGroupEntity();
        List<EaseEmojicon> datas = new ArrayList<>();
        for(int j = 0; j < collecEmoticon.getEmoticon_url().size(); j++){
            // Each URL serves as the big image, the icon and the identity code, and every entry
            // gets the same fixed name.
            EaseEmojicon easeEmojicon = new EaseEmojicon(0, null, EaseEmojicon.Type.BIG_EXPRESSION);
            easeEmojicon.setBigIconPath(collecEmoticon.getEmoticon_url().get(j));
            easeEmojicon.setName("动画表情");
            easeEmojicon.setIconPath(collecEmoticon.getEmoticon_url().get(j));
            easeEmojicon.setIdentityCode(collecEmoticon.getEmoticon_url().get(j));
            datas.add(easeEmojicon);
        }
        data.setEmojiconList(datas);
        // The group's tab icon comes from the bean's image_url, separate from the emoticon URLs.
        data.setIconPath(collecEmoticon.getImage_url());
        data.setType(EaseEmojicon.Type.BIG_EXPRESSION);

        return data;
    }

}
