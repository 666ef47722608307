/*
 * Adapts the cloud engine result for the caller. On result code 0 it stores objects[0] into the
 * shared CoreImpl.engine field and then forwards that engine. On any other code it forwards the
 * ErrorMsg instead. Either way it writes a log line that uses the class, method and file names
 * captured when CoreImpl.load built this wrapper.
 */
package com.lanvatia.core.mini;

import com.lanvatia.core.Engine;
import com.lanvatia.cube.util.constant.ErrorCode;
import com.lanvatia.cube.util.logger.Logger2;

class CloudLoadCallback implements Core.LoadCallback {

    final CoreImpl coreImpl;
    final Core.LoadCallback callback;
    final String className;
    final String methodName;
    final String fileName;

    CloudLoadCallback(CoreImpl coreImpl, Core.LoadCallback callback, String className, String methodName, String fileName) {
        this.coreImpl = coreImpl;
        this.callback = callback;
        this.className = className;
        this.methodName = methodName;
        this.fileName = fileName;
    }

    @Override
    public void onResult(int resultCode, Object... objects) {
        // 如果创建在线引擎成功
        if (resultCode == 0) {
            coreImpl.engine = (Engine) objects[0];
            callback.onResult(0, coreImpl.engine);
            // Only the line number is read here, from the current stack at index medStackIndex, so
            // it comes from whoever called onResult. The class, method and file names in the
            // message still refer to the CoreImpl.load caller.
            int line = Thread.currentThread().getStackTrace()[coreImpl.medStackIndex].getLineNumber();
            Logger2.info(null, className + "." + methodName + "(" + fileName + ":" + line + ")" +
                    " cloud engine load successful, engine is " + coreImpl.engine);
        } else {
            ErrorCode.ErrorMsg errorMsg = (ErrorCode.ErrorMsg) objects[0];
            callback.onResult(resultCode, errorMsg);
            int line = Thread.currentThread().getStackTrace()[coreImpl.medStackIndex].getLineNumber();
            Logger2.error(null, className + "." + methodName + "(" + fileName + ":" + line + ")" +
                    " cloud engine load failed");
        }
    }
}
