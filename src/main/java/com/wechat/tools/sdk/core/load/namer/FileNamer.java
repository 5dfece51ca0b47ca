package com.wechat.tools.sdk.core.load.namer;

import com.wechat.tools.sdk.core.load.model.DownloadSpec;

/** Names the cache file of a download. */
public class FileNamer {

    /** The hint when it is a usable file name, else the spec's cache key. */
    public String getFileName(DownloadSpec downloadSpec, String hint) {
        if (hint != null && hint.trim().length() > 0 && !hint.contains("/") && !hint.contains("\\")
                && !hint.equals(".") && !hint.equals("..")) {
            return hint.trim();
        }
        return downloadSpec.getCacheKey();
    }
}
