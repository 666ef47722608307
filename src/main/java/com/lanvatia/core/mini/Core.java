/*
 * Declares the engine-loading contract: the core-type constants, a load entry point that takes an
 * Android Context and a CoreParam, and LoadCallback, whose result code tells how to read
 * objects[0].
 */
package com.lanvatia.core.mini;

import android.content.Context;

import com.lanvatia.cube.param.CoreParam;

public interface Core {

    int CORE_EN_WORD_SCORE = 0x0c0;
    int CORE_EN_SENT_SCORE = 0x0c1;
    int CORE_EN_PRED_SCORE = 0x0c2;
    int CORE_CN_WORD_SCORE = 0x0c3;
    int CORE_CN_SENT_SCORE = 0x0c4;
    int CORE_EN_SENT_REC = 0x0c5;
    int CORE_EN_SENT_SYNTH = 0x0d5;
    int CORE_CN_SENT_SYNTH = 0x0d6;
    int CORE_EN_STRN_EXAM = 0x0e1;
    int CORE_EN_SCNE_EXAM = 0x0e2;
    int CORE_EN_PQAN_EXAM = 0x0e3;
    int CORE_EN_Q3A5_EXAM = 0x0e4;
    int CORE_EN_OESY_EXAM = 0x0e5;
    int CORE_EN_PICT_EXAM = 0x0e6;
    int CORE_EN_PRTL_EXAM = 0x0e7;

    /**
     * CoreImpl routes on coreParam.isOnline(), while CoreClouds and CoreNative throw from this
     * three-argument overload.
     */
    void load(Context context, CoreParam coreParam, LoadCallback loadCallback);

    interface LoadCallback {

        /**
         * 加载结果回调
         *
         * @param resultCode 结果码
         *
         * 当 resultCode = 0，即加载成功时，objects[0]:[engine:Engine]
         * 当 resultCode ≠ 0，即加载失败时，objects[0]:[error:ErrorMsg]
         */
        void onResult(int resultCode, Object... objects);
    }
}
