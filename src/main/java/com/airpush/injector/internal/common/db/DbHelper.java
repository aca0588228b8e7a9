/*
 * Holds one process-wide helper, set by init and read through getInstance. The table's id
 * autoincrements, so reading rows in id order returns them oldest first.
 */
package com.airpush.injector.internal.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's database: impression URLs that are not sent yet.
 */
public class DbHelper extends SQLiteOpenHelper {
    public static final String TABLE_EVENTS = "pending_events";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_URL = "url";

    private static final String DB_NAME = "airpush.db";
    private static final int DB_VERSION = 1;
    /**
     * Null until init runs, so getInstance returns null before then.
     */
    private static DbHelper instance;

    private DbHelper(Context ctx) {
        super(ctx, DB_NAME, null, DB_VERSION);
    }

    public static synchronized void init(Context ctx) {
        // Each call replaces the helper. The application context keeps it from holding on to an
        // Activity.
        instance = new DbHelper(ctx.getApplicationContext());
    }

    public static synchronized DbHelper getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs this only when the database file does not exist yet. The url
        // column rejects null.
        db.execSQL("CREATE TABLE " + TABLE_EVENTS + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_URL + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
