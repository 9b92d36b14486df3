/*
 * Stores the ad config string and a feedback record in SQLite, each as a single row with id 1 in
 * its own table. A single instance is created from FilterMgr's activity. Each save first reads the
 * current row and returns if nothing changed. Otherwise it deletes and inserts inside a
 * transaction, then closes the database. Reads return an empty string or null when no row exists.
 */
package org.cocos2dx.lib.filter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AdDataBase extends SQLiteOpenHelper {

	protected static final String DBNAME_CONFIG = "adconfig.db";
	protected static final String TABLENAME_CONFIG = "adconfig";
	protected static final String FEEDBACK_CONFIG = "fbconfig.db";
	protected static final String TABLENAME_FB = "feedbackconfig";
	private static final int VERSION = 1;

	/**
	 * Every query uses this id, so each table holds at most one row.
	 */
	private static final int ID_CONFIG = 1;

	private static AdDataBase instance = null;

	private AdDataBase(Context context) {
		super(context, DBNAME_CONFIG, null, VERSION);
	}

	/**
	 * Not synchronized. FilterMgr's activity must be set before the first call.
	 */
	public static AdDataBase getInstance() {
		if (instance == null) {
			instance = new AdDataBase(FilterMgr.getInstance().getActivity());
		}

		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS ").append(TABLENAME_CONFIG)
				.append(" (id integer primary key,value varchar(1000))");

		db.execSQL(sql.toString());

		sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS ").append(TABLENAME_FB)
				.append(" (id integer primary key,firstdate varchar(1000), opentimes integer)");

		db.execSQL(sql.toString());
	}

	/**
	 * Only the config table is dropped. The IF NOT EXISTS in onCreate leaves the feedback table
	 * and its row untouched.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLENAME_CONFIG);
		onCreate(db);
	}

	/**
	 * Returns "" when no row exists, which initPercent reads as no saved config.
	 */
	public synchronized String getLocalAdConfig() {
		SQLiteDatabase database = this.getReadableDatabase();
		String sql = "select value from " + TABLENAME_CONFIG + " where id=?";

		String id = Integer.toString(ID_CONFIG);
		Cursor cursor = database.rawQuery(sql, new String[] { id });

		String text = "";
		if (cursor.getCount() == 0) {
			cursor.close();
		} else {
			cursor.moveToFirst();
			text = cursor.getString(0);
			cursor.close();
		}

		return text;
	}

	public synchronized void saveLocalConfig(String config) {

		SQLiteDatabase database = this.getWritableDatabase();
		String sql = "select value from " + TABLENAME_CONFIG + " where id=?";

		String id = Integer.toString(ID_CONFIG);
		Cursor cursor = database.rawQuery(sql, new String[] { id });

		// An unchanged value returns before any transaction starts.
		if (cursor.moveToFirst()) {
			String text = cursor.getString(0);
			if (text.equals(config)) {
				cursor.close();
				return;
			}
		}

		database.beginTransaction();

		// The cursor from the first query is still open. Its count decides whether an old row must
		// go before the insert.
		int count = cursor.getCount();
		if (count != 0) {
			sql = "delete from " + TABLENAME_CONFIG + " where id=?";

			database.execSQL(sql, new Object[] { ID_CONFIG });
		}

		sql = "insert into " + TABLENAME_CONFIG + "(id,value) values(?,?)";

		database.execSQL(sql, new Object[] { ID_CONFIG, config });

		database.setTransactionSuccessful();
		database.endTransaction();
		cursor.close();
		// The database is closed after each write; the next get*Database call opens it again.
		database.close();
	}

	
	public synchronized void saveLocalFeedBack(FeedBack fb) {

		SQLiteDatabase database = this.getWritableDatabase();
		String sql = "select firstdate, opentimes from " + TABLENAME_FB + " where id=?";

		String id = Integer.toString(ID_CONFIG);
		Cursor cursor = database.rawQuery(sql, new String[] { id });

		if (cursor.moveToFirst()) {
			String date = cursor.getString(0);
			int times = cursor.getInt(1);
			
			// String.matches treats the stored date as a regular expression against the new date.
			if (fb.getDateTime().matches(date) && fb.getOpenTimes() == times) {
				cursor.close();
				return;
			}
		}

		database.beginTransaction();

		int count = cursor.getCount();
		if (count != 0) {
			sql = "delete from " + TABLENAME_FB + " where id=?";

			database.execSQL(sql, new Object[] { ID_CONFIG });
		}

		sql = "insert into " + TABLENAME_FB + "(id,firstdate,opentimes) values(?,?,?)";

		database.execSQL(sql, new Object[] { ID_CONFIG, fb.getDateTime(), fb.getOpenTimes() });

		database.setTransactionSuccessful();
		database.endTransaction();
		cursor.close();
		database.close();
	}

	public synchronized FeedBack getLocalFeedBack() {

		SQLiteDatabase database = this.getWritableDatabase();
		String sql = "select firstdate, opentimes from " + TABLENAME_FB + " where id=?";
		
		String id = Integer.toString(ID_CONFIG);
		Cursor cursor = database.rawQuery(sql, new String[] { id });
		
		FeedBack fb = null;
		// Returns null when there is no row, so callers must check before using the record.
		if (!cursor.moveToFirst() || cursor.getCount() == 0) {
			cursor.close();
			return fb;
		}
		
		fb = new FeedBack();
		fb.setId(ID_CONFIG);
		fb.setDateTime(cursor.getString(0));
		fb.setOpenTimes(cursor.getInt(1));
		cursor.close();
		
		return fb;
	}
}
