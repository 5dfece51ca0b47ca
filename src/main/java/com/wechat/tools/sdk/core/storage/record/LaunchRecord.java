package com.wechat.tools.sdk.core.storage.record;

/**
 * The record of a launch by URI: its status (1 launched, 0 not counted), label and duration.
 */
public class LaunchRecord {
    private String uri;
    private int status;
    private String label;
    private long durationMillis;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }
}
