package pro.clean.main.mode.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the tables AppDatabaseManager reads and writes: three app lists and the intercept list
 * keyed by package_name with a _date, and the saved notifications keyed by _path.
 */
final class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "app_data.db";
	private static final int DATABASE_VERSION = 1;

	/**
	 * All four tables get the same columns. onCreate runs only when the database file is first
	 * made, so a name added here gets its table on new installs only.
	 */
	private static final String[] APP_TABLES = {"cache_whitelist_tbl", "process_whitelist_tbl", "locked_app_tbl", "intercept_tbl"};

	DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String table : APP_TABLES) {
			db.execSQL("create table if not exists " + table + " (_id integer primary key autoincrement, package_name text, _date integer)");
		}
		db.execSQL("create table if not exists notification_tbl (_id integer primary key autoincrement, package_name text, _path text, _date integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 is the only one, so there is nothing to upgrade.
	}
}
