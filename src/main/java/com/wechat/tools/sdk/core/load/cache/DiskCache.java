package com.wechat.tools.sdk.core.load.cache;

import java.io.File;

/** A cache folder. */
public class DiskCache {
    private final File dir;

    public DiskCache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public File getFile(String name) {
        return new File(dir, name);
    }
}
