/*
 * Native counterpart of the cloud wrapper. On result code 0 it saves objects[0] as CoreImpl.engine
 * and forwards it; otherwise it forwards the ErrorMsg. It writes no log.
 */
package com.lanvatia.core.mini;

import com.lanvatia.core.Engine;
import com.lanvatia.cube.util.constant.ErrorCode;

class NativeLoadCallback implements Core.LoadCallback {

    final CoreImpl coreImpl;
    final Core.LoadCallback callback;

    NativeLoadCallback(CoreImpl coreImpl, Core.LoadCallback callback) {
        this.coreImpl = coreImpl;
        this.callback = callback;
    }

    @Override
    public void onResult(int resultCode, Object... objects) {
        if (resultCode == 0) {
            // objects[0] must be an Engine or null, or this cast throws ClassCastException before
            // the caller is told.
            coreImpl.engine = (Engine) objects[0];
            callback.onResult(resultCode, coreImpl.engine);
        } else {
            ErrorCode.ErrorMsg errorMsg = (ErrorCode.ErrorMsg) objects[0];
            callback.onResult(resultCode, errorMsg);
        }
    }
}
