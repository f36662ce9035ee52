/*
 * Persists app lists and notification records in SQLite through one lazily created shared manager.
 * Three tables hold AppInfo rows written through toContentValues and read back through fromCursor,
 * so the package name and last-used time round-trip as package_name and _date. intercept_tbl
 * stores the same two columns but reads back only package names, and notification_tbl adds a _path
 * column. Each data method opens a database from the helper, runs one insert, query or delete, and
 * releases it through CursorUtils in finally. init must run before any data method, because every
 * one of them goes through the helper that init creates.
 */
package pro.clean.main.mode.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lb.library.CursorUtils;
import com.lb.library.LogUtil;

import java.util.ArrayList;
import java.util.List;

import pro.clean.main.model.AppInfo;
import pro.clean.main.model.NotificationEntity;

/**
 * Singleton over a SQLite helper that manages several tables, each keyed by package_name
 * (notifications by _path). Every method catches and prints exceptions, so a failed read comes
 * back as an empty list or false and a failed write does nothing. The data methods are
 * synchronized: each closes the one shared database, which a call on another thread may be using.
 */
public final class AppDatabaseManager {
	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static AppDatabaseManager instance;

	/**
	 * Null until init runs; a data call made before then throws NullPointerException inside its
	 * try, which is printed, so reads return an empty list or false and writes do nothing.
	 */
	private DatabaseHelper helper;
	private Context context;

	private AppDatabaseManager() {

	}

	/**
	 * The lock on the class means two threads racing the first call both receive the same
	 * instance.
	 */
	public static final synchronized AppDatabaseManager getInstance() {
		return instance == null ? instance = new AppDatabaseManager() : instance;
	}

	/**
	 * Not synchronized and not guarded against repeat calls: a second call replaces the helper,
	 * and later data calls use the newest one.
	 */
	public final void init(Context context) {
		this.context = context;
		helper = new DatabaseHelper(context);
	}

	public final synchronized void insertCacheWhitelist(AppInfo whitelistApp) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			// SQLiteDatabase.insert reports a rejected row by returning -1 rather than throwing,
			// so such a failure is neither stored nor printed.
			db.insert("cache_whitelist_tbl", null, toContentValues(whitelistApp));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Null goes in the cursor slot because a write opens no cursor.
			CursorUtils.close(null, db);
		}
	}

	public final synchronized List getCacheWhitelist() {
		Cursor c = null;
		List apps = new ArrayList();
		SQLiteDatabase db = null;
		try {
			db = helper.getReadableDatabase();
			// Rows come back with the highest _date first; for example, stored values 100, 300 and
			// 200 are returned as 300, 200, 100.
			c = db.rawQuery("select * from cache_whitelist_tbl order by _date desc", null);
			if (c != null) {
				while (c.moveToNext()) {
					// If a column is missing, getColumnIndex returns -1 and the getter throws;
					// rows added before that point stay in the returned list, so a failure can
					// produce a partial list.
					apps.add(fromCursor(c));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CursorUtils.close(c, db);
		}
		return apps;
	}

	public final synchronized void deleteCacheWhitelist(AppInfo whitelistApp) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			// The bound argument removes every row with this package name, not just one.
			db.delete("cache_whitelist_tbl", "package_name = ?", new String[]{whitelistApp.getPackName()});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CursorUtils.close(null, db);
		}
	}

	public final synchronized void insertProcessWhitelist(AppInfo whitelistApp) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			// Same column mapping and failure handling as insertCacheWhitelist, applied to a
			// different table.
			db.insert("process_whitelist_tbl", null, toContentValues(whitelistApp));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CursorUtils.close(null, db);
		}
	}

	public final synchronized List getProcessWhitelist() {
		Cursor c = null;
		List apps = new ArrayList();
		SQLiteDatabase db = null;
		try {
			db = helper.getReadableDatabase();
			c = db.rawQuery("select * from process_whitelist_tbl order by _date desc", null);
			if (c != null) {
				while (c.moveToNext()) {
					apps.add(fromCursor(c));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CursorUtils.close(c, db);
		}
		return apps;
	}

	public final synchronized void deleteProcessWhitelist(AppInfo whitelistApp) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			db.delete("process_whitelist_tbl", "package_name = ?", new String[]{whitelistApp.getPackName()});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CursorUtils.close(null, db);
		}
	}

	public final synchronized void insertLockedApp(AppInfo lockedApp) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			// Same column mapping as the two whitelist tables, so all three tables can be read
			// with fromCursor.
			db.insert("locked_app_tbl", null, toContentValues(lockedApp));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CursorUtils.close(null, db);
		}
	}

	public final synchronized List getLockedApps() {
		Cursor c = null;
		List lockedApps = new ArrayList();
		SQLiteDatabase db = null;
		try {
			db = helper.getReadableDatabase();
			c = db.rawQuery("select * from locked_app_tbl order by _date desc", null);
			if (c != null) {
				while (c.moveToNext()) {
					lockedApps.add(fromCursor(c));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CursorUtils.close(c, db);
		}
		return lockedApps;
	}

	public final synchronized void deleteLockedApp(AppInfo lockedApp) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			db.delete("locked_app_tbl", "package_name = ?", new String[]{lockedApp.getPackName()});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CursorUtils.close(null, db);
		}
	}

	public final synchronized void insertIntercept(AppInfo interceptApp) {
		SQLiteDatabase db = null;
		try {
			// Builds the same two columns that toContentValues would produce, inline.
			ContentValues values = new ContentValues();
			values.put("package_name", interceptApp.getPackName());
			values.put("_date", interceptApp.getLastUsed());
			db = helper.getWritableDatabase();
			db.insert("intercept_tbl", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CursorUtils.close(null, db);
		}
	}

	public final synchronized boolean isIntercepted(String packageName) {
		Cursor c = null;
		SQLiteDatabase db = null;
		try {
			db = helper.getReadableDatabase();
			c = db.rawQuery("select * from intercept_tbl where package_name = ?", new String[]{packageName});
			if (c != null) {
				// Only the row count matters, so any matching row yields true. Returning inside
				// try still runs finally, which closes the cursor and database before the value
				// reaches the caller.
				if (c.getCount() > 0) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CursorUtils.close(c, db);
		}
		// Reached only when an exception was caught, so a failed lookup reads as not intercepted.
		return false;
	}

	public final synchronized List getInterceptedApps() {
		Cursor c = null;
		List interceptedApps = new ArrayList();
		SQLiteDatabase db = null;
		try {
			db = helper.getReadableDatabase();
			c = db.rawQuery("select * from intercept_tbl order by _date desc", null);
			if (c != null) {
				while (c.moveToNext()) {
					// Only the package name is set; the stored _date is used for ordering but left
					// off the returned AppInfo.
					AppInfo app = new AppInfo();
					app.setPackName(c.getString(c.getColumnIndex("package_name")));
					interceptedApps.add(app);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CursorUtils.close(c, db);
		}
		// Logged after the resources are closed; on failure the count covers only the rows read
		// before the exception.
		LogUtil.log("NotificationDBManager", "queryInterceptAppList：" + interceptedApps.size());
		return interceptedApps;
	}

	public final synchronized void deleteIntercept(AppInfo interceptedApp) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			db.delete("intercept_tbl", "package_name = ?", new String[]{interceptedApp.getPackName()});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CursorUtils.close(null, db);
		}
	}

	public final synchronized List getNotifications() {
		Cursor c = null;
		List notifications = new ArrayList();
		SQLiteDatabase db = null;
		try {
			db = helper.getReadableDatabase();
			c = db.rawQuery("select * from notification_tbl order by _date desc", null);
			if (c != null) {
				while (c.moveToNext()) {
					NotificationEntity notification = new NotificationEntity();
					notification.packageName = c.getString(c.getColumnIndex("package_name"));
					notification.path = c.getString(c.getColumnIndex("_path"));
					// _date is read as a long, matching the value written by insertNotification.
					notification.date = c.getLong(c.getColumnIndex("_date"));
					notifications.add(notification);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CursorUtils.close(c, db);
		}
		LogUtil.log("NotificationDBManager", "queryNotificationList：" + notifications.size());
		return notifications;
	}

	public final synchronized void insertNotification(NotificationEntity notification) {
		SQLiteDatabase db = null;
		try {
			ContentValues values = new ContentValues();
			values.put("package_name", notification.packageName);
			values.put("_path", notification.path);
			values.put("_date", notification.date);
			db = helper.getWritableDatabase();
			db.insert("notification_tbl", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CursorUtils.close(null, db);
		}
	}

	public final synchronized void deleteNotification(NotificationEntity notification) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			// Matches on _path rather than package name, so every row sharing this path is
			// removed.
			db.delete("notification_tbl", "_path = ?", new String[]{notification.path});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CursorUtils.close(null, db);
		}
	}

	/**
	 * Looks up column indexes on each row; any table read this way must have both package_name and
	 * _date columns.
	 */
	private static AppInfo fromCursor(Cursor c) {
		AppInfo app = new AppInfo();
		app.setPackName(c.getString(c.getColumnIndex("package_name")));
		app.setLastUsed(c.getLong(c.getColumnIndex("_date")));
		return app;
	}

	/**
	 * These keys must match the column names that fromCursor reads back.
	 */
	private static ContentValues toContentValues(AppInfo app) {
		ContentValues values = new ContentValues();
		values.put("package_name", app.getPackName());
		values.put("_date", app.getLastUsed());
		return values;
	}
}
