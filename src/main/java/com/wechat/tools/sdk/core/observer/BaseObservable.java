package com.wechat.tools.sdk.core.observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps listeners in a list that can be walked by index while other threads add to it.
 */
public class BaseObservable {
    private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<Object>();

    public void addListener(Object listener) {
        listeners.addIfAbsent(listener);
    }

    public List getListeners() {
        return listeners;
    }
}
