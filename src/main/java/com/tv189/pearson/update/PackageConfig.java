/*
 * Compares a unit package's config version exactly as VersionValue does, adding no behavior.
 */
package com.tv189.pearson.update;

/**
 * 单元资源包配置的版本标记，保存在单元目录的 package_updated.config 中（没有时为 "-1"）。
 */
public class PackageConfig extends VersionValue {

    public PackageConfig(String value) {
        super(value);
    }
}
