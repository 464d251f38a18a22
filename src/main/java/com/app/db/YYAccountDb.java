/*
 * Keeps saved login accounts in a SQLite table keyed by account name, opened through
 * SQLiteOpenHelper. saveAccountInfo writes one row and getAccountList reads every row back,
 * handing the list to a callback on the calling thread. Each call opens and closes the database
 * itself. getInstance builds a new helper on the application context each time instead of sharing
 * one.
 */
package com.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored accounts, one row per account name; a later save of the same account replaces it.
 */
public class YYAccountDb extends SQLiteOpenHelper {

    /**
     * Receives the result synchronously; getAccountList calls it before returning.
     */
    public interface IGetDBCallBack<T> {
        void callBack(T result);
    }

    private YYAccountDb(Context context) {
        // Sets the file name and schema version 1; onCreate runs only when that file does not
        // exist yet.
        super(context, "yy_account.db", null, 1);
    }

    public static YYAccountDb getInstance(Context context) {
        return new YYAccountDb(context.getApplicationContext());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // account is the primary key, and saveAccountInfo relies on it to overwrite an earlier row
        // for the same account.
        db.execSQL("CREATE TABLE account (account TEXT PRIMARY KEY, password TEXT, memberId TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Newest first, by the time each account was saved.
     */
    public void getAccountList(IGetDBCallBack<List<AccountInfo>> callBack) {
        List<AccountInfo> list = new ArrayList<AccountInfo>();
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor cursor = db.query("account", null, null, null, null, null, "time DESC")) {
            while (cursor.moveToNext()) {
                AccountInfo info = new AccountInfo();
                info.setAccount(cursor.getString(cursor.getColumnIndexOrThrow("account")));
                info.setPassword(cursor.getString(cursor.getColumnIndexOrThrow("password")));
                info.setMemberId(cursor.getString(cursor.getColumnIndexOrThrow("memberId")));
                info.setTime(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                list.add(info);
            }
        }
        // Runs after the database has been closed; an empty table gives an empty list, not null.
        callBack.callBack(list);
    }

    public void saveAccountInfo(AccountInfo info) {
        ContentValues values = new ContentValues();
        values.put("account", info.getAccount());
        values.put("password", info.getPassword());
        values.put("memberId", info.getMemberId());
        values.put("time", info.getTime());
        try (SQLiteDatabase db = getWritableDatabase()) {
            // Replace deletes any row with this account and inserts this one, so all four columns
            // take the new values, nulls included.
            db.insertWithOnConflict("account", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }
}
