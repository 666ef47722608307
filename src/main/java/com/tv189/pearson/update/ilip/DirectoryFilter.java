/*
 * Accepts only directories and skips those named "cache" or "resource", so the remaining
 * subdirectories can be treated as unit directories.
 */
package com.tv189.pearson.update.ilip;

import java.io.File;
import java.io.FileFilter;

class DirectoryFilter implements FileFilter {

    final LocalCopyManager manager;

    DirectoryFilter(LocalCopyManager localcopymanager) {
        this.manager = localcopymanager;
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory() &&
                !"cache".equals(file.getName()) &&
                !"resource".equals(file.getName());
    }
}
