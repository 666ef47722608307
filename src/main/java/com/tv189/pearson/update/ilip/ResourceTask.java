/*
 * Wraps one package file under a unit directory as a UnitPackageHandler: the constructor checks
 * its arguments, then passes name, version, root, executor, logger and subdirectory to init.
 */
package com.tv189.pearson.update.ilip;

import com.tv189.pearson.update.Logger2;
import com.tv189.pearson.update.Version;
import com.tv189.pearson.update.download.UnitPackageHandler;

import java.io.File;
import java.util.concurrent.ExecutorService;

public class ResourceTask extends UnitPackageHandler {
    public ResourceTask(String name, File root, ExecutorService executor, Logger2 logger, Version versionValue, String subdir) {
        checkConfig(name, root, executor, logger, versionValue, subdir);
    }

    private void checkConfig(String name, File root, ExecutorService executor, Logger2 logger, Version versionValue, String subdir) {
        // A missing root or executor, or a root that is a plain file, fails at once with a
        // RuntimeException before init runs.
        if (root == null || executor == null) {
            throw new RuntimeException("please call config first!");
        }
        if (root.isFile()) {
            throw new RuntimeException(root.getAbsolutePath() + " is a File!");
        }
        File file = new File(root, name);
        if (root.isFile()) {
            throw new RuntimeException(file.getAbsolutePath() + " is a File!");
        }
        init(name, versionValue, root, executor, logger, subdir);
    }
}
