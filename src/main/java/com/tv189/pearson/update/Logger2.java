/*
 * Log sink taking a module tag and one message line.
 */
package com.tv189.pearson.update;

/**
 * 日志输出接口
 */
public interface Logger2 {
    void log(String module, String info);
}
