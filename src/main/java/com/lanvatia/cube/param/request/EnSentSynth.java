/*
 * Builds the English sentence-synthesis request. Unlike the scoring types, its JSON holds only
 * coreType, refText and, when set, res; the stored user id is not written.
 */
package com.lanvatia.cube.param.request;

import com.lanvatia.core.CoreType;

import org.json.JSONObject;

/**
 * <strong>英文句子合成参数打包</strong>.
 * 句子合成参数
 * [coreType: 句子合成类型,{@link CoreType#en_sent_syn}]
 * refText: 句子合成文本
 * userId: 用户id,默认[AIConfig:userId]
 * res,默认[null]
 *
 */
public class EnSentSynth extends SynthParam {

    public EnSentSynth(String refText) {
        setCoreType(CoreType.en_sent_syn);
        setUserId(getConfig().getUserId());
        setRes(null);
        setRefText(refText);
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("coreType", (Object) getCoreType().getType());
            json.put("refText", (Object) getRefText());
            if (getRes() != null) {
                json.put("res", (Object) getRes());
            }
        } catch (Exception e) {
            // The trace is printed and the JSON built so far is returned; a null core type fails
            // right after the object is created, so an empty object comes back.
            e.printStackTrace();
        }
        return json;
    }

}
