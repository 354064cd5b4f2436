/*
 * In-memory SQLite content provider serving one table of audio rows. VoiceAndRecordTest registers
 * it under the "media" authority. insert decides each row's volume from its _data path, and query
 * restricts results to the volume named by the URI's first path segment, so rows inserted at one
 * URI still split into internal and external by path. delete and update act on the whole table
 * without that volume filter.
 */
package com.dranofen.fakecall2020.ui.voiceandringtone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The device's media store for the tests: audio rows under the "media" authority. As on a device, a
 * row's volume is where its file lies: system sounds (under /system) are the internal volume, all
 * other files external.
 */
public class MediaStoreTable extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database that lives only as long as this provider.
        db = SQLiteDatabase.create(null);
        // The column names follow MediaStore.Audio names; the extra internal column holds each
        // row's volume as 1 or 0.
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, title_key TEXT, _display_name TEXT,"
                + " track INTEGER, year INTEGER, duration INTEGER, _data TEXT, _size INTEGER, mime_type TEXT,"
                + " is_music INTEGER DEFAULT 0, is_ringtone INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0,"
                + " is_alarm INTEGER DEFAULT 0, artist TEXT, album TEXT, date_added INTEGER, internal INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String volume = "internal = " + (isInternal(uri) ? 1 : 0);
        // For example, the selection "is_ringtone = 1" on an internal URI becomes "(is_ringtone =
        // 1) AND internal = 1"; the parentheses keep an OR in the caller's selection from escaping
        // the volume filter.
        selection = selection == null ? volume : "(" + selection + ") AND " + volume;
        return db.query("audio", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The insert URI plays no part in the volume; only the path does. A row without _data
        // fails here with a NullPointerException.
        values.put("internal", values.getAsString("_data").startsWith("/system/"));
        // The new rowid is appended to the URI given, so the first row inserted gets id 1.
        return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
    }

    private static boolean isInternal(Uri uri) {
        return "internal".equals(uri.getPathSegments().get(0));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("audio", selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("audio", values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
