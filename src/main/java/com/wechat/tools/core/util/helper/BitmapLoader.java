package com.wechat.tools.core.util.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

// Stands where the SDK decoded its embedded pictures: it decodes nothing and gives the placeholder.
public class BitmapLoader {

    public static Bitmap load(String data) throws Exception {
        try (InputStream in = BitmapLoader.class.getResourceAsStream("placeholder.png")) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
