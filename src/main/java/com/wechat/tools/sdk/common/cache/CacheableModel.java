package com.wechat.tools.sdk.common.cache;

/**
 * A model that can be kept in a cache as text.
 */
public interface CacheableModel {
    String getCacheKey();

    long getValidCacheTime_ms();

    boolean deserialize(String input);

    String serialize();
}
