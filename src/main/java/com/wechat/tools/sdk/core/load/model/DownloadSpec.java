package com.wechat.tools.sdk.core.load.model;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * One file to download: its URL, where it goes and what it should be. Specs are equal by URL, so
 * the managers and the loaders' trackers key on them.
 */
public class DownloadSpec {
    private final String url;
    private final String checksum;
    private String requestUrl;
    private long size;
    private File file;
    private File tempFile;

    public DownloadSpec(String url) {
        this(url, null);
    }

    /**
     * @param checksum the expected MD5 of the file, or null
     */
    public DownloadSpec(String url, String checksum) {
        this.url = url;
        this.checksum = checksum;
    }

    public String getUrl() {
        return url;
    }

    /** The URL as the caller asked for it: the URL itself unless a fetch resolved it to another. */
    public String getRequestUrl() {
        return requestUrl != null ? requestUrl : url;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getChecksum() {
        return checksum;
    }

    /** The expected length, 0 when unknown. */
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public File getTempFile() {
        return tempFile;
    }

    public void setTempFile(File tempFile) {
        this.tempFile = tempFile;
    }

    /** A file-name-safe key of the URL: its MD5 in hex. */
    public String getCacheKey() {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(url.hashCode());
        }
    }

    public boolean isValid() {
        return url != null && url.trim().length() > 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DownloadSpec && String.valueOf(url).equals(String.valueOf(((DownloadSpec) o).url));
    }

    @Override
    public int hashCode() {
        return String.valueOf(url).hashCode();
    }
}
