/*
 * Counts words by splitting trimmed text on non-word runs, and tells whether the build is release.
 */
package com.lanvatia.cube.util;

import com.lanvatia.core.CoreConfig;

public class CommonUtil {
    public static long countWords(String text) {
        return text.trim().split("\\W+").length;
    }
    
    public static boolean isRelease() {
      return CoreConfig.buildType==BuildType.release;
    }
}
