package com.tv189.pearson.update;

/**
 * 以文本表示的版本号，如 "1.2.10"。按点分段逐段比较，数字段按数值比较，其余按字符串比较。
 * toString returns the text as given: it names the downloaded "<version>.zip" and is written to
 * unit.txt.
 */
public class VersionValue extends Version {
    private final String value;

    public VersionValue(String value) {
        this.value = value == null ? "" : value.trim();
    }

    @Override
    protected int compareVersion(Version another) {
        if (another == null) {
            return 1;
        }
        String[] mine = value.split("\\.");
        String[] other = another.toString().trim().split("\\.");
        int n = Math.max(mine.length, other.length);
        for (int i = 0; i < n; i++) {
            String a = i < mine.length ? mine[i] : "0";
            String b = i < other.length ? other[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(a), Long.parseLong(b));
            } catch (NumberFormatException e) {
                c = a.compareTo(b);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Equal to another version, or to a plain String, with the same text.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Version || o instanceof String) {
            return value.equals(o.toString().trim());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
