package com.wechat.tools.core.support.config;

// Stands where the SDK decoded its hidden strings: it decodes nothing and hands the text back as given.
public class ConfigReader {

    public static String read(String text, String key) {
        return text;
    }
}
