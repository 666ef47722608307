package com.tv189.pearson.update;

import java.io.File;

/**
 * A downloaded copy that can be unpacked into a directory; it also bounds the generic copy
 * parameters.
 */
public interface Copy {

    /**
     * Unpacks this copy into outputDir; false when it could not be unpacked.
     */
    boolean extract(File outputDir);

    String getZipPath();
}
