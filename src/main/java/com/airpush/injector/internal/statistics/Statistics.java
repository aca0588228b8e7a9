/*
 * init creates the instance and its single-thread executor. logEvent stores a URL on the caller's
 * thread and then queues a send pass. Each pass reads the whole table, oldest first. DbHelper must
 * be initialized before init or logEvent runs.
 */
package com.airpush.injector.internal.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.airpush.injector.internal.common.Logger;
import com.airpush.injector.internal.common.db.DbHelper;
import com.airpush.injector.internal.common.utils.EnvironmentStateUtils;
import com.airpush.injector.internal.common.utils.NetworkUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps impression URLs in DbHelper's table and sends them, one at a time on a background thread,
 * while the network is connected. A URL is deleted once its server has answered.
 */
public class Statistics {
    private static Statistics instance;
    /**
     * One worker runs passes in the order they were queued, so two passes never read the table at
     * the same time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized void init(Context ctx) {
        instance = new Statistics();
        // Sends what an earlier run left in the table.
        instance.sendPending();
    }

    public static synchronized Statistics getInstance() {
        return instance;
    }

    /**
     * An empty URL, the parser's default when an ad has no beacon, is not sent.
     */
    public void logEvent(StatisticsEvent event) {
        if (event.getUrl().isEmpty()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(DbHelper.COLUMN_URL, event.getUrl());
        // The row is inserted before the pass is queued, so that pass sees it.
        DbHelper.getInstance().getWritableDatabase().insert(DbHelper.TABLE_EVENTS, null, values);
        sendPending();
    }

    private void sendPending() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // When offline, the pass ends, and rows wait until the next logEvent or init
                // queues another pass.
                if (!EnvironmentStateUtils.isNetworkConnected()) {
                    return;
                }
                SQLiteDatabase db = DbHelper.getInstance().getWritableDatabase();
                // Ordered by _id, which autoincrements, so the oldest URL is sent first.
                Cursor cursor = db.query(DbHelper.TABLE_EVENTS, null, null, null, null, null, DbHelper.COLUMN_ID);
                try {
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(cursor.getColumnIndexOrThrow(DbHelper.COLUMN_ID));
                        send(cursor.getString(cursor.getColumnIndexOrThrow(DbHelper.COLUMN_URL)));
                        // The row is deleted only after send returns. If the process stops between
                        // the two steps, the URL is sent again later.
                        db.delete(DbHelper.TABLE_EVENTS, DbHelper.COLUMN_ID + " = ?", new String[]{id});
                    }
                } catch (IOException e) {
                    // The rest stays in the table for the next send.
                    Logger.logInternalError(e);
                } finally {
                    cursor.close();
                }
            }
        });
    }

    private void send(String url) throws IOException {
        HttpURLConnection connection = NetworkUtils.openConnection(url);
        try {
            // Reading the response code performs the request and waits for the status. Any status
            // counts, and the body is never read.
            connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }
}
