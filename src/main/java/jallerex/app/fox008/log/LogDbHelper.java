/*
 * Opens the SQLite database named log at version 2 and defines its single applog table, keyed by
 * logId.
 */
package jallerex.app.fox008.log;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LogDbHelper extends SQLiteOpenHelper {

	private static String DB_NAME = "log";
	private static int DB_VERSION = 2;

	public LogDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS applog (logId integer primary key, logType varchar(30), thread varchar(30), content TEXT, username varchar(30), versionCode INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any upgrade drops the table and builds it again, so stored log rows are discarded.
		db.execSQL("DROP TABLE IF EXISTS applog");
		onCreate(db);
	}
}
