package com.lanvatia.cube.util;

import com.lanvatia.core.CoreType;
import com.lanvatia.cube.output.JsonResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.a.b;
import org.a.c;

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
     * Codes: 0 means nothing recognised or the text failed to parse, 1 "errId", 2 "vad_status", 3
     * "sound_intensity", 4 "eof" with a "result" lacking "details", 5 "eof" equal to 1 or a result
     * with "details". Any exception keeps the status reached so far.
     */
    public static int getResultStatus(JsonResult jsonResult){
        int status = 0;
        if (jsonResult != null){
            try {
                c j = new c(jsonResult.getJsonText());
                boolean hasResult = j.i("result");
                boolean hasEof = j.i("eof");
                if(hasEof) {
                    status = (j.d("eof") == 1) ? 5 : 0; // 最后一次的回调，不管结果是正常，还是异常，都标为结束
                    
                    // An "eof" of 1 wins over anything inside "result".
                    if(status == 5) return status;
                    
                    if(hasResult){
                        c result = j.f("result");
                        boolean hasDetails = result.i("details");
                        if(hasDetails) {
                            status = 5; // detail 内有结构化结果
                        } else {
                            // no detail;
                            status = 4;
                        }
                        
                    }
                    
                } else {
                    // "errId" is only looked at when "eof" is absent, and it wins over the vad and
                    // intensity keys.
                    status = j.i("errId") ?1 : 0; // 错误
                    if(status == 1) return status;
                    
                    boolean hasVadStatus = j.i("vad_status");
                    boolean hasSoundIntensity = j.i("sound_intensity");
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
     * Returns false only when constructing c throws b. Any other exception propagates.
     */
    public static boolean isValidJson(String jsonText){
        try {
            WeakReference<c> ref = new WeakReference<c>(new c(jsonText));
            System.out.println("ref->"+ref);
        } catch (b e) {
            return false;
        }
        return true;
    }
}
