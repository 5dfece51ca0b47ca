package com.wechat.tools.sdk.core.storage.record;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wechat.tools.sdk.core.storage.config.setup.ConfigInitializer;

/**
 * Reads the launch records from the SDK's database.
 */
public class RecordStore {
    private final Context context;

    private RecordStore(Context context) {
        this.context = context;
    }

    public static RecordStore getInstance(Context context) {
        return new RecordStore(context);
    }

    /** The record of the URI, or null. */
    public LaunchRecord findRecord(String uri) {
        ConfigInitializer helper = new ConfigInitializer(context);
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = db.query(ConfigInitializer.TABLE_RECORD,
                    new String[]{ConfigInitializer.COLUMN_URI, ConfigInitializer.COLUMN_STATUS,
                            ConfigInitializer.COLUMN_LABEL, ConfigInitializer.COLUMN_DURATION},
                    ConfigInitializer.COLUMN_URI + " = ?", new String[]{uri}, null, null, null);
            try {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                LaunchRecord record = new LaunchRecord();
                record.setUri(cursor.getString(0));
                record.setStatus(cursor.getInt(1));
                record.setLabel(cursor.getString(2));
                record.setDurationMillis(cursor.getLong(3));
                return record;
            } finally {
                cursor.close();
            }
        } finally {
            helper.close();
        }
    }
}
