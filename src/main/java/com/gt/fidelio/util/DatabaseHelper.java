package com.gt.fidelio.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens one database that holds one table: creates it with the given SQL, and makes it anew when
 * the version moves.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private String createSql;
	private String tableName;

	public DatabaseHelper(Context context, String dbName, String createSql, String tableName, int version) {
		super(context, dbName, null, version);
		this.createSql = createSql;
		this.tableName = tableName;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
		onCreate(db);
	}
}
