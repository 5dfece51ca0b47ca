package com.wechat.tools.sdk.core.storage.record;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.wechat.tools.sdk.core.storage.config.setup.ConfigInitializer;

/**
 * Writes launch records into the SDK's database.
 */
public class RecordWriter {

    /** Inserts the record, or replaces the one with the same URI. */
    public static void save(Context context, LaunchRecord record) {
        ContentValues values = new ContentValues();
        values.put(ConfigInitializer.COLUMN_URI, record.getUri());
        values.put(ConfigInitializer.COLUMN_STATUS, record.getStatus());
        values.put(ConfigInitializer.COLUMN_LABEL, record.getLabel());
        values.put(ConfigInitializer.COLUMN_DURATION, record.getDurationMillis());
        ConfigInitializer helper = new ConfigInitializer(context);
        try {
            helper.getWritableDatabase().insertWithOnConflict(ConfigInitializer.TABLE_RECORD, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            helper.close();
        }
    }
}
