/*
 * Immutable value that ReportDatabase.readRecord builds from one table row. The constructor is
 * package-private, so only code in this package creates records, and each getter returns its
 * column unchanged.
 */
package cn.jiguang.report.data;

/**
 * One row of the stats store: counts of one request type of one app, channel and SDK version.
 */
public final class ReportRecord {

    private final String key;
    private final String appId;
    private final String channel;
    private final String version;
    private final String type;
    private final int failureCount;
    /**
     * Includes the failed requests: getTotal counts successes as totalCount minus failureCount.
     */
    private final int totalCount;
    /**
     * fast, medium and slow are the timed buckets whose sum queryStatRecords tests; otherCount is
     * not part of that sum.
     */
    private final int fastCount;
    private final int mediumCount;
    private final int slowCount;
    private final int otherCount;

    /**
     * The parameter order matches the table's column order, which readRecord fills from indexes 0
     * to 10.
     */
    ReportRecord(String key, String appId, String channel, String version, String type, int failureCount,
            int totalCount, int fastCount, int mediumCount, int slowCount, int otherCount) {
        this.key = key;
        this.appId = appId;
        this.channel = channel;
        this.version = version;
        this.type = type;
        this.failureCount = failureCount;
        this.totalCount = totalCount;
        this.fastCount = fastCount;
        this.mediumCount = mediumCount;
        this.slowCount = slowCount;
        this.otherCount = otherCount;
    }

    public String getKey() { return key; }
    public String getAppId() { return appId; }
    public String getChannel() { return channel; }
    public String getVersion() { return version; }
    public String getType() { return type; }
    public int getFailureCount() { return failureCount; }
    public int getTotalCount() { return totalCount; }
    public int getFastCount() { return fastCount; }
    public int getMediumCount() { return mediumCount; }
    public int getSlowCount() { return slowCount; }
    public int getOtherCount() { return otherCount; }
}
