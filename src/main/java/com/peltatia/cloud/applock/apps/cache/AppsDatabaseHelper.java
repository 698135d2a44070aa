/*
 * Handles the SQLite file behind the app list. It can seed the file from a bundled asset and
 * creates the table when the file is new. It also opens one static read-write connection that
 * every instance, subclasses included, reads through getDatabase. openDatabase must run first;
 * before that, getDatabase returns null.
 */
package com.peltatia.cloud.applock.apps.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.peltatia.cloud.applock.helper.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Works on a prebuilt SQLite file copied from assets, or, without one, on the schema that onCreate
 * makes (table installed_apps, as AppDao reads it). onUpgrade does nothing.
 */
public class AppsDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Replaced in the constructor by the folder that getDatabasePath gives, which also holds for a
     * secondary user or a work profile.
     */
    private static String dbDirectory = "//data//data//%s//databases//";
    private static String dbFileName = "cache_list_app.sqlite";
    /**
     * Uses the runtime class, so an AppDao instance logs as AppDao.
     */
    public final String TAG = this.getClass().getSimpleName();
    protected Context context;
    protected Gson gson;
    private static SQLiteDatabase database;
    private static AppsDatabaseHelper instance;

    public AppsDatabaseHelper(Context context) {
        // Version 1: onCreate runs when the opened file's schema version is still 0.
        super(context, dbFileName, null, 1);
        // Rewrites the static path to the folder openDatabase uses.
        dbDirectory = context.getDatabasePath(dbFileName).getParent() + File.separator;
        this.context = context;
        gson = new Gson();
    }

    public static AppsDatabaseHelper getInstance(Context mContext) {
        if (instance == null) {
            instance = new AppsDatabaseHelper(mContext.getApplicationContext());
        }
        return instance;
    }

    // Check if database already exists to avoid re-copying file each time you open the application.
    // return true if it exists, false if it doesn't
    private boolean databaseExists() {
        // Any exception while checking counts as missing, which makes prepareDatabase try the
        // copy.
        boolean dbExist = false;
        try {
            String myPath = dbDirectory + dbFileName;
            File dbFile = new File(myPath);
            dbExist = dbFile.exists();
        } catch (Exception ignored) {
        }
        return dbExist;
    }

    private void copyDatabaseFromAssets() throws IOException {
        InputStream myInput = context.getAssets().open(dbFileName);
        OutputStream myOutput = new FileOutputStream(dbDirectory + dbFileName);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop; the file is copied in chunks of
        // up to 1024 bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps this from failing when the table is already in the file.
        db.execSQL("CREATE TABLE IF NOT EXISTS installed_apps (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, appId TEXT, description TEXT, isSystemApp INTEGER, uri TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    protected String getColumnString(Cursor cursor, String column) {
        // getColumnIndex gives -1 for an absent column, and getString then throws; only
        // getColumnBoolean catches that.
        return cursor.getString(cursor.getColumnIndex(column));
    }


    public boolean prepareDatabase() {
        // Returns false only when the file was missing and the asset copy succeeded, and true when
        // the file existed or the copy threw. getReadableDatabase first creates the folder and a
        // file, which the copy then overwrites.
        boolean isCreatedDatabase = databaseExists();
        if (!isCreatedDatabase) {
            getReadableDatabase();
            try {
                copyDatabaseFromAssets();
                return false;
            } catch (Exception ex) {
                AppLog.logDebug("isCreatedDatabase ", "Error copying mDatabase: ");
            }
        }
        return true;
    }

    public SQLiteDatabase getDatabase() {
        if (database == null) {
            AppLog.logDebug(TAG, "SqliteDataController getDatabase failed, mDatabase is null");
        }
        return database;
    }


    protected boolean getColumnBoolean(Cursor cursor, String column) {
        int result;
        try {
            result = cursor.getInt(cursor.getColumnIndex(column));
        } catch (Exception e) {
            AppLog.logDebug(TAG, "getBoolean error: " + column + "|" + e.getMessage());
            return false;
        }
        // Only a stored 1 is true: 0, 2 or -1 all give false, as does any exception from the
        // lookup.
        return (result == 1);
    }
    //--------------
    // Open/Close
    //--------------

    public synchronized void openDatabase() {

        String path = context.getDatabasePath(dbFileName).getPath();
        // Creates the file with its schema (onCreate) the first time.
        getWritableDatabase();
        // closeDatabase does nothing, so once opened the connection stays open and later calls
        // return here.
        if (database != null && database.isOpen()) {
            AppLog.logDebug(TAG, "openDatabase : db is already opened");
            return;
        }
        // A second connection, separate from the one getWritableDatabase keeps inside the helper;
        // the corruption handler only logs.
        database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE, new DatabaseErrorHandler() {
            @Override
            public void onCorruption(SQLiteDatabase dbObj) {
                AppLog.logDebug(TAG, "openDatabase error onCorruption");
            }
        });
        AppLog.logDebug(TAG, "openDatabase ");
    }

    public void closeDatabase() {
    }

    @Override
    public synchronized void close() {
        // Closes the shared static connection, then the helper's own. The field keeps the closed
        // object, so a later openDatabase sees isOpen false and reopens.
        if (database != null) {
            database.close();
        }
        super.close();
    }
}
