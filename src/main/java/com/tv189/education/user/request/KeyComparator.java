/*
 * Orders parameter names by String.compareTo, which gives the fixed key order the request signer
 * depends on.
 */
package com.tv189.education.user.request;

import java.util.Comparator;

class KeyComparator implements Comparator<String> {

    @Override
    public int compare(String key1, String key2) {
        return key1.compareTo(key2);
    }
}
