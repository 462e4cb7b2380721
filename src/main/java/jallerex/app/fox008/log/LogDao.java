/*
 * Stores log entries in the applog SQLite table and hands out their integer ids. Ids come from an
 * in-memory counter whose upper bound is saved to SharedPreferences in blocks of 20, so after a
 * restart numbering resumes above the saved bound. Each public method is synchronized on the
 * instance, opens the database through the helper, and closes both the database and the helper in
 * a finally block, so no connection stays open between calls.
 */
package jallerex.app.fox008.log;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import jallerex.app.fox008.LotteryApplication;

public class LogDao {

	/**
	 * Static, so every LogDao instance raises and saves its bound under this one lock.
	 */
	private static final Object LOCK = new Object();
	private static final int PAGE_ID_STEP = 20;
	private final AtomicInteger nextPageId;
	private final String nextPageIdKey = "nextPageId";
	private final SharedPreferences prefs;
	private int pageIdLimit;
	private final LogDbHelper dbHelper;

	public LogDao(LogDbHelper helper) {
		dbHelper = helper;
		prefs = LotteryApplication.getContext().getSharedPreferences("fivestar.log",
				Context.MODE_PRIVATE);
		nextPageId = new AtomicInteger(prefs.getInt(nextPageIdKey, 0));
		// The saved bound is raised by one block and written back at once. Example: a saved 40
		// starts the counter at 40, so the first id is 41, and 60 is committed, letting ids 41 to
		// 60 be issued with no further write.
		pageIdLimit = nextPageId.get() + PAGE_ID_STEP;
		prefs.edit().putInt(nextPageIdKey, pageIdLimit).commit();
	}

	/**
	 * 设置id主键，原子操作
	 *
	 * @return 当前Id
	 */
	protected int nextId() {
		final int id = nextPageId.incrementAndGet();
		if (id > pageIdLimit) {
			// 超出已保存的上限时加锁扩展上限并持久化
			synchronized (LOCK) {
				// incrementAndGet gives each caller a distinct id without the lock, and the lock
				// is taken only past the bound. The second check stops a thread that waited from
				// raising it again: with bound 20, ids 21 and 22 both enter, the first raises it
				// to 40, and the second then sees 22 <= 40 and skips the write.
				if (id > pageIdLimit) {
					pageIdLimit += PAGE_ID_STEP;
					prefs.edit().putInt(nextPageIdKey, pageIdLimit).commit();
				}
			}
		}
		return id;
	}

	/**
	 * Adds one applog row under the next id and returns that id.
	 */
	public synchronized int insertLog(String logType, String thread, String content, String username,
			int versionCode) {
		SQLiteDatabase sqlDb = dbHelper.getWritableDatabase();
		try {
			// The id is taken before the insert and returned even if the row is not stored,
			// because the value insert returns is not checked.
			int logId = nextId();
			ContentValues values = new ContentValues();
			values.put("logId", logId);
			values.put("logType", logType);
			values.put("thread", thread);
			values.put("content", content);
			values.put("username", username);
			values.put("versionCode", versionCode);
			sqlDb.insert("applog", null, values);
			return logId;
		} finally {
			if (sqlDb != null) {
				sqlDb.close();
			}
			dbHelper.close();
		}
	}

	public synchronized List<Integer> queryLogIds(int position, int limit) {
		SQLiteDatabase sqlDb = dbHelper.getReadableDatabase();
		List<Integer> ids;
		Cursor rs = null;
		try {
			ids = new ArrayList<Integer>();
			// In SQLite, limit a,b skips a rows and returns up to b, so position is a zero-based
			// offset in ascending logId order: position 20 with limit 10 gives the 21st to 30th
			// ids.
			rs = sqlDb.rawQuery(
					"select logId from applog order by logId asc limit ?,?",
					new String[]{String.valueOf(position),
							String.valueOf(limit)});
			while (rs.moveToNext()) {
				ids.add(rs.getInt(0));
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (sqlDb != null) {
				sqlDb.close();
			}
			dbHelper.close();
		}
		return ids;
	}

	public synchronized long count2() {
		SQLiteDatabase sqlDb = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = sqlDb.rawQuery("select count(*) from applog", null);
			if (cursor.moveToNext()) {
				return cursor.getLong(0);
			}
			return 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (sqlDb != null) {
				sqlDb.close();
			}
			dbHelper.close();
		}
	}

	/**
	 * 删除选定的Log
	 *
	 * @param logIds
	 */
	public synchronized void deleteLogs(Integer... logIds) {
		SQLiteDatabase sqlDb = dbHelper.getWritableDatabase();
		try {
			// With no ids, neither branch runs and nothing is deleted.
			if (logIds.length == 1) {
				sqlDb.delete("applog", "logId=?", new String[]{String.valueOf(logIds[0])});
			} else if (logIds.length > 1) {
				StringBuffer sb = new StringBuffer();
				String[] ss = new String[logIds.length];
				for (int i = 0; i < ss.length; i++) {
					sb.append('?').append(',');
					ss[i] = String.valueOf(logIds[i]);
				}
				// Every id gets its own placeholder: for 3 ids the loop builds "?,?,?,", the
				// trailing comma is removed here, and the clause becomes logId in(?,?,?).
				sb.deleteCharAt(sb.length() - 1);
				sqlDb.delete("applog", "logId in(" + sb.toString() + ")", ss);
			}
		} finally {
			if (sqlDb != null) {
				sqlDb.close();
			}
			dbHelper.close();
		}
	}
}
