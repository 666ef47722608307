/*
 * Names the SDK that reported data belongs to; its only constant is JANALYTICS.
 */
package cn.jiguang.api;

/**
 * 上报数据所属的SDK.
 */
public enum SdkType {
    JANALYTICS
}
