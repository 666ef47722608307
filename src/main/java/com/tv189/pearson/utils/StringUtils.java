package com.tv189.pearson.utils;

public class StringUtils
{
    /**
     * Null, empty or all-whitespace text, by String.trim, counts as blank.
     */
    public static boolean isBlank(String str)
    {
        if ((str == null) || ("".equals(str.trim())))
            return true;
        return false;
    }
}
