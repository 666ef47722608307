/*
 * Classifies a JSON callback message into a numeric status by which keys it carries, and checks
 * whether text parses as a JSON object. A fixed list of exam type strings is also built once at
 * class load.
 */
package com.lanvatia.cube.util;

import com.lanvatia.core.CoreType;
import com.lanvatia.cube.output.JsonResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResultStatus {
    private static List<String> resultTypes = new ArrayList<String>();
    static {
      resultTypes.add(CoreType.en_scne_exam.getType());
      resultTypes.add(CoreType.en_prtl_exam.getType());
      resultTypes.add(CoreType.en_oesy_exam.getType());
      resultTypes.add(CoreType.en_q3a5_exam.getType());
      resultTypes.add(CoreType.en_strn_exam.getType());
      resultTypes.add(CoreType.en_pqan_exam.getType());
      resultTypes.add(CoreType.en_pict_exam.getType());
    }
    /**
     * Codes: 1 when errId is present, 2 for vad_status, 3 for sound_intensity, 4 when eof is not 1
     * and result has no details, 5 when eof is 1 or result has details, else 0. Example:
     * {"eof":0,"result":{}} gives 4, and {"vad_status":1,"errId":2} gives 1 because errId is
     * checked first.
     */
    public static int getResultStatus(JsonResult jsonResult){
        int status = 0;
        if (jsonResult != null){
            // Any parse or type error, including a result that is not an object, is swallowed;
            // each failing call comes while status is still 0, so 0 is returned.
            try {
                JSONObject j = new JSONObject(jsonResult.getJsonText());
                boolean hasResult = j.has("result");
                boolean hasEof = j.has("eof");
                // With eof present, errId, vad_status and sound_intensity are not looked at.
                if(hasEof) {
                    status = (j.getInt("eof") == 1) ? 5 : 0; // 最后一次的回调，不管结果是正常，还是异常，都标为结束
                    
                    if(status == 5) return status;
                    
                    if(hasResult){
                        JSONObject result = j.getJSONObject("result");
                        boolean hasDetails = result.has("details");
                        if(hasDetails) {
                            status = 5; // detail 内有结构化结果
                        } else {
                            // no detail;
                            status = 4;
                        }
                        
                    }
                    
                } else {
                    status = j.has("errId") ?1 : 0; // 错误
                    if(status == 1) return status;
                    
                    boolean hasVadStatus = j.has("vad_status");
                    boolean hasSoundIntensity = j.has("sound_intensity");
                    if(hasVadStatus) {
                        status = 2; // vad status
                    } else if (hasSoundIntensity) {
                        status = 3; // sound_intensity
                    }
                }
            } catch (Exception e) {
            }
          }
        return status;
      
    }
    
    /**
     * Returns false only when constructing JSONObject throws JSONException. Any other exception propagates.
     */
    public static boolean isValidJson(String jsonText){
        try {
            WeakReference<JSONObject> ref = new WeakReference<JSONObject>(new JSONObject(jsonText));
            System.out.println("ref->"+ref);
        } catch (JSONException e) {
            return false;
        }
        return true;
    }
}
