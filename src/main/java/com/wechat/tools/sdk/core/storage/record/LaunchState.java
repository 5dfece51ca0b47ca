package com.wechat.tools.sdk.core.storage.record;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wechat.tools.sdk.core.bridge.model.LaunchParams;
import com.wechat.tools.sdk.core.storage.config.setup.ConfigInitializer;

/**
 * The URIs already launched, kept in the SDK's database.
 */
public class LaunchState {

    /** Marks the URI launched. The params are not kept: nothing reads them back. */
    public static void markLaunched(Context context, String uri, LaunchParams params) {
        ContentValues values = new ContentValues();
        values.put(ConfigInitializer.COLUMN_URI, uri);
        ConfigInitializer helper = new ConfigInitializer(context);
        try {
            helper.getWritableDatabase().insertWithOnConflict(ConfigInitializer.TABLE_LAUNCHED, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            helper.close();
        }
    }

    public static boolean isLaunched(Context context, String uri) {
        ConfigInitializer helper = new ConfigInitializer(context);
        try {
            Cursor cursor = helper.getReadableDatabase().query(ConfigInitializer.TABLE_LAUNCHED,
                    new String[]{ConfigInitializer.COLUMN_URI}, ConfigInitializer.COLUMN_URI + " = ?",
                    new String[]{uri}, null, null, null);
            try {
                return cursor.moveToFirst();
            } finally {
                cursor.close();
            }
        } finally {
            helper.close();
        }
    }
}
