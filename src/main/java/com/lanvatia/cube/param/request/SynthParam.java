package com.lanvatia.cube.param.request;

/**
 * <strong>合成参数基类型</strong>.
 * 合成请求沿用ScoreParam的coreType, refText, userId, res字段, 序列化由子类决定.
 */
public class SynthParam extends ScoreParam {

}
