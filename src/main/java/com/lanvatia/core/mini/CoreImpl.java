/*
 * Dispatches engine loading. It reads the caller's location from the stack for logging, picks the
 * cloud or native subclass from coreParam.isOnline(), and hands it a wrapper callback. The wrapper
 * writes the created Engine into this instance's volatile engine field. Each subclass is created
 * on first use and kept for later calls.
 */
package com.lanvatia.core.mini;

import android.content.Context;

import com.lanvatia.core.Engine;
import com.lanvatia.cube.param.CoreParam;
import com.lanvatia.cube.util.logger.Logger2;

public class CoreImpl implements Core {

    private static final int SUCCESS = 0;

    protected Boolean isOnline;
    /**
     * Index into Thread.getStackTrace that selects the frame whose class, method, file or line
     * number the log messages in these classes report.
     */
    protected int medStackIndex = 2;

    //在线和离线引擎实现按需创建
    private CoreClouds mCoreClouds;
    private CoreNative mCoreNative;
    //持有的创建完成的_引擎的实体
    @SuppressWarnings("all")
    volatile Engine engine;
    protected String TAG = this.getClass().getSimpleName();

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Always throws, and the subclasses' clone overrides delegate here.
        throw new CloneNotSupportedException();
    }

    /**
     * Created on the first call and reused afterwards, so repeated cloud loads share one
     * CoreClouds instance.
     */
    public CoreClouds getCoreClouds() {
        if (mCoreClouds == null) {
            mCoreClouds = new CoreClouds();
        }
        return mCoreClouds;
    }

    public CoreNative getCoreNative() {
        if (mCoreNative == null) {
            mCoreNative = new CoreNative();
        }
        return mCoreNative;
    }

    @SuppressWarnings("all")
    @Override
    public void load(Context context, CoreParam coreParam, LoadCallback loadCallback) {
        int line = Thread.currentThread().getStackTrace()[medStackIndex].getLineNumber();
        String className = Thread.currentThread().getStackTrace()[medStackIndex].getClassName();
        String fileName = Thread.currentThread().getStackTrace()[medStackIndex].getFileName();
        String methodName = Thread.currentThread().getStackTrace()[medStackIndex].getMethodName();
        Logger2.trace(null, className + "." + methodName + "(" + fileName + ":" + line + ")" + " " + methodName + " invokes.");

        if (coreParam.isOnline()) {
            // Passes the names captured above so that the cloud wrapper's result log cites this
            // caller; the native wrapper takes no names and does not log.
            getCoreClouds().load(context, coreParam, loadCallback,
                    new CloudLoadCallback(this, loadCallback, className, methodName, fileName));
            // Both subclass loads call engineCallback before they return, so this "loading" line
            // is written after the success or failure line.
            Logger2.info(null, className + "." + methodName + "(" + fileName + ":" +
                    Thread.currentThread().getStackTrace()[medStackIndex].getLineNumber() + ")" + " cloud engine loading.");
        } else {
            getCoreNative().load(context, coreParam, loadCallback,
                    new NativeLoadCallback(this, loadCallback));
            Logger2.info(null, className + "." + methodName + "(" + fileName + ":" +
                    Thread.currentThread().getStackTrace()[medStackIndex].getLineNumber() + ")" + " native engine loading.");
        }
    }
}
