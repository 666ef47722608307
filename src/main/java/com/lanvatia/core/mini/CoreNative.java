/*
 * Builds the native engine for CoreImpl through the four-argument load. It reads the JSON config
 * text and the VAD flag, reports error 961010 when the text is missing, and otherwise reports the
 * result of AIEngineProxy.aiengineNew with false as the third argument.
 */
package com.lanvatia.core.mini;

import android.content.Context;
import android.util.Log;

import com.lanvatia.AIEngineProxy;
import com.lanvatia.cube.param.CoreCreateParam;
import com.lanvatia.cube.param.CoreParam;
import com.lanvatia.cube.util.constant.ErrorCode;
import com.lanvatia.cube.util.logger.Logger2;

public final class CoreNative extends CoreImpl {

    public CoreNative() {
        // Marks this instance as the native variant for the inherited field.
        isOnline = false;
    }

    @Override
    protected final Object clone() throws CloneNotSupportedException {
        // Delegates to CoreImpl.clone, which always throws CloneNotSupportedException.
        return super.clone();
    }

    @Override
    public void load(Context context, CoreParam coreParam, LoadCallback loadCallback) {
        throw new RuntimeException("Initialize a native engine in CoreService.");
    }

    /**
     * The same precondition applies as for the cloud path: coreParam must be a CoreCreateParam,
     * because the cast in the last call is outside the try block.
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
        // If getCoreCreateParams throws, cfgTex stays null and becomes 961010 below; if only the
        // cast throws, cfgTex is kept and vad stays false.
        try {
            cfgTex = coreParam.getCoreCreateParams();
            vad=((CoreCreateParam)coreParam).isVadEnable();
        } catch (Exception e) {
            line = Thread.currentThread().getStackTrace()[medStackIndex].getLineNumber();
            Logger2.error(e, className + "." + methodName + "(" + fileName + ":" + line + ")" + " load native engine json cfg text error.");
        }
        // A null or empty text reports 961010 and returns before aiengineNew runs.
        if (null == cfgTex || "".equals(cfgTex)) {
            line = Thread.currentThread().getStackTrace()[medStackIndex].getLineNumber();
            Logger2.warn(null, className + "." + methodName + "(" + fileName + ":" + line + ")" + " load native engine json cfg text null.");
            engineCallback.onResult(961010, ErrorCode.getErrorMsg(961010, 2));
            return;
        }
        // TAG is computed from getClass().getSimpleName(), so this writes the whole config text to
        // logcat under "CoreNative".
        Log.i(TAG,"cfgText->"+cfgTex);
        // Reports code 0 whatever aiengineNew returns, which NativeLoadCallback then stores as the
        // engine.
        engineCallback.onResult(0, AIEngineProxy.aiengineNew(cfgTex, context, false,vad,((CoreCreateParam)coreParam).getSupportCoreTypes()));
    }
}
