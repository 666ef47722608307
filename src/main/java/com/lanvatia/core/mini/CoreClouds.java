/*
 * Builds the cloud engine for CoreImpl through the four-argument load. It reads the JSON config
 * text and the VAD flag from the parameter. It then reports to engineCallback either error 960010
 * when the text is missing, or the result of AIEngineProxy.aiengineNew.
 */
package com.lanvatia.core.mini;

import android.content.Context;

import com.lanvatia.AIEngineProxy;
import com.lanvatia.cube.param.CoreCreateParam;
import com.lanvatia.cube.param.CoreParam;
import com.lanvatia.cube.util.constant.ErrorCode;
import com.lanvatia.cube.util.logger.Logger2;

public final class CoreClouds extends CoreImpl {

    public CoreClouds() {
        // Sets the inherited Boolean field to mark this instance as the cloud variant.
        isOnline = true;
    }

    @Override
    protected final Object clone() throws CloneNotSupportedException {
        // Delegates to CoreImpl.clone, which always throws CloneNotSupportedException.
        return super.clone();
    }

    @Override
    public void load(Context context, CoreParam coreParam, LoadCallback loadCallback) {
        throw new RuntimeException("Initialize a cloud engine in CoreService.");
    }

    /**
     * coreParam must be a CoreCreateParam, because the cast in the final call sits outside the try
     * block.
     */
    @SuppressWarnings("all")
    protected void load(Context context, CoreParam coreParam, LoadCallback outCallback, LoadCallback engineCallback) {
        int line = Thread.currentThread().getStackTrace()[medStackIndex].getLineNumber();
        String className = Thread.currentThread().getStackTrace()[medStackIndex].getClassName();
        String fileName = Thread.currentThread().getStackTrace()[medStackIndex].getFileName();
        String methodName = Thread.currentThread().getStackTrace()[medStackIndex].getMethodName();
        Logger2.trace(null, className + "." + methodName + "(" + fileName + ":" + line + ")" + " " + methodName + " invokes.");

        //请求配置文件
        String cfgTex = null;
        boolean vad=false;
        // An exception from either call is only logged. If getCoreCreateParams threw, cfgTex stays
        // null and the check below reports 960010; if the cast threw, cfgTex is kept and vad stays
        // false.
        try {
            cfgTex = coreParam.getCoreCreateParams();
            vad=((CoreCreateParam)coreParam).isVadEnable();
        } catch (Exception e) {
            int ln = Thread.currentThread().getStackTrace()[medStackIndex].getLineNumber();
            Logger2.error(e, className + "." + methodName + "(" + fileName + ":" + ln + ")" + " load cloud engine json cfg text error.");
        }
        // A null or empty config text reports 960010 and returns, so aiengineNew is never called.
        if (null == cfgTex || "".equals(cfgTex)) {
            int ln = Thread.currentThread().getStackTrace()[medStackIndex].getLineNumber();
            Logger2.warn(null, className + "." + methodName + "(" + fileName + ":" + ln + ")" + " load cloud engine json cfg text null.");
            engineCallback.onResult(960010, ErrorCode.getErrorMsg(960010, 2));
            return;
        }
        // Reports 0 whatever aiengineNew returns. The third argument is true here, where
        // CoreNative passes false.
        engineCallback.onResult(0, AIEngineProxy.aiengineNew(cfgTex, context, true,vad,((CoreCreateParam) coreParam).getSupportCoreTypes()));
    }
}
