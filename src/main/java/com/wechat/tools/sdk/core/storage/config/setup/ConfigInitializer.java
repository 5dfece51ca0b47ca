package com.wechat.tools.sdk.core.storage.config.setup;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's one database: config entries by URI, launch records and the URIs launched.
 */
public class ConfigInitializer extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "wechat_tools_sdk.db";
    private static final int DATABASE_VERSION = 1;

    public static final String TABLE_CONFIG = "config";
    public static final String TABLE_RECORD = "launch_record";
    public static final String TABLE_LAUNCHED = "launched";

    public static final String COLUMN_URI = "uri";
    public static final String COLUMN_PRIMARY_FLAG = "primary_flag";
    public static final String COLUMN_SECONDARY_FLAG = "secondary_flag";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_LABEL = "label";
    public static final String COLUMN_DURATION = "duration_millis";

    public ConfigInitializer(Context context) {
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    /** Creates the database's schema when it is not there yet. */
    public static void init(Context context) {
        ConfigInitializer helper = new ConfigInitializer(context);
        helper.getWritableDatabase();
        helper.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CONFIG + " (" + COLUMN_URI + " TEXT PRIMARY KEY, "
                + COLUMN_PRIMARY_FLAG + " INTEGER, " + COLUMN_SECONDARY_FLAG + " INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_RECORD + " (" + COLUMN_URI + " TEXT PRIMARY KEY, "
                + COLUMN_STATUS + " INTEGER, " + COLUMN_LABEL + " TEXT, " + COLUMN_DURATION + " INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_LAUNCHED + " (" + COLUMN_URI + " TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is only the first version.
    }
}
