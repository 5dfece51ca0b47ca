package com.wechat.tools.sdk.core.storage.config;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wechat.tools.sdk.core.storage.config.setup.ConfigInitializer;

/**
 * Reads the config entries from the SDK's database.
 */
public class ConfigStore {
    private final Context context;

    private ConfigStore(Context context) {
        this.context = context;
    }

    public static ConfigStore getInstance(Context context) {
        return new ConfigStore(context);
    }

    /** The entry stored for the URI, or null. */
    public ConfigEntry getConfig(String uri) {
        ConfigInitializer helper = new ConfigInitializer(context);
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = db.query(ConfigInitializer.TABLE_CONFIG,
                    new String[]{ConfigInitializer.COLUMN_PRIMARY_FLAG, ConfigInitializer.COLUMN_SECONDARY_FLAG},
                    ConfigInitializer.COLUMN_URI + " = ?", new String[]{uri}, null, null, null);
            try {
                return cursor.moveToFirst() ? new ConfigEntry(cursor.getInt(0), cursor.getInt(1)) : null;
            } finally {
                cursor.close();
            }
        } finally {
            helper.close();
        }
    }
}
