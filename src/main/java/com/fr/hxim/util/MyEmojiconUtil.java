/*
 * Converts the cached emoticon-pack JSON array into one big-expression EaseUI emojicon group per
 * pack. Returns null when the MMKV entry is empty or parses to an empty list. The parsed list is
 * kept in the static emoticons field.
 */
package com.fr.hxim.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fr.hxim.ui.main.EmoticonBean;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class MyEmojiconUtil {

    public static List<EmoticonBean> emoticons;

    public static List<EaseEmojiconGroupEntity> createData() {
        List<EaseEmojiconGroupEntity> datas = new ArrayList<>();
        String myEmojiconCach = MMKV.defaultMMKV().decodeString(Constants.MyEmojiconCach);
        if(TextUtils.isEmpty(myEmojiconCach)){
            return null;
        }
        // emoticons is replaced only when the cache is non-empty, so an empty cache leaves the
        // previous list in place; a parsed empty list does replace it before null is returned.
        emoticons = JSON.parseArray(myEmojiconCach, EmoticonBean.class);

        if(emoticons == null || emoticons.isEmpty()){
            return null;
        }

        for(int i = 0; i < emoticons.size(); i++){
            EaseEmojiconGroupEntity data = new EaseEmojiconGroupEntity();
            List<EaseEmojicon> datavs = new ArrayList<>();
            // Each entry's image_url is used as the big image, the icon and the identity code.
            // Each entry keeps its own name, unlike the collected group, where every entry gets a
            // fixed name.
            for(int j = 0; j < emoticons.get(i).getEmoticon_url().size(); j++){
                EaseEmojicon easeEmojicon = new EaseEmojicon(0, null, EaseEmojicon.Type.BIG_EXPRESSION);
                easeEmojicon.setBigIconPath(emoticons.get(i).getEmoticon_url().get(j).getImage_url());
                easeEmojicon.setName(emoticons.get(i).getEmoticon_url().get(j).getName());
                easeEmojicon.setIconPath(emoticons.get(i).getEmoticon_url().get(j).getImage_url());
                easeEmojicon.setIdentityCode(emoticons.get(i).getEmoticon_url().get(j).getImage_url());
                datavs.add(easeEmojicon);
            }
            data.setEmojiconList(datavs);
            // The pack's own image_url becomes the group's tab icon.
            data.setIconPath(emoticons.get(i).getImage_url());
            data.setType(EaseEmojicon.Type.BIG_EXPRESSION);
            datas.add(data);
        }

        return datas;
    }

}
