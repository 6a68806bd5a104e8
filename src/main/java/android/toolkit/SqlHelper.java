/*
 * Abstract SQLiteOpenHelper at schema version 4; subclasses supply table creation and upgrades,
 * and this class adds helpers for deleting, running SQL, counting and querying. Writes run inside
 * a transaction and are synchronized on the helper. On an exception they log, end the transaction
 * without marking success so the change rolls back, and return 0 or false.
 */
package android.toolkit;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

/**
 * 此类是一个通用的java方式的Sql辅助类, 实际的sql语句需要由subclass提供
 * 注意: 若是调用了execSql 或处理update以外的结果 那么对应的表xx一定要确保存在!!! 没表就创建一个
 * 
 */
public abstract class SqlHelper extends SQLiteOpenHelper {
	private static final String[] conflictSuffixes = { "", " OR ROLLBACK ",
			" OR ABORT ", " OR FAIL ", " OR IGNORE ", " OR REPLACE " };

	// 根据实际的dbfile来
	public SqlHelper(Context context, String dbFileName) {
		super(context, dbFileName, null, 4);
	}

	public final synchronized int delete(String table, String whereClause,
			String... params) {
		int r = 0;
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.beginTransaction();
			r = db.delete(table, whereClause, params);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Logger.error(e);
		} finally {
			db.endTransaction();
		}
		return r;
	}

	/**
	 * Returned cursors stay open and must be closed by the caller, for example with
	 * CommonUtils.closeCursor.
	 */
	public final Cursor query(String table) {
		SQLiteDatabase db = getReadableDatabase();
		return db.query(table, null, null, null, null, null, null);
	}

	public final Cursor rawQuery(String sql, String... selectionArgs) {
		SQLiteDatabase db = getWritableDatabase();
		return db.rawQuery(sql, selectionArgs);
	}

	public final synchronized boolean execSql(String sql,Object...bindArgs) {
		boolean r = true;
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.beginTransaction();
			db.execSQL(sql,bindArgs);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Logger.error(e);
			r = false;
		} finally {
			db.endTransaction();
		}
		return r;
	}

	public final long countRows(String table, String condition, String... whereValues) {
		long l = 0;
		SQLiteDatabase db = getReadableDatabase();
		try {
			// For example, table "msg", condition "uid=?" and value "5" build select count(*) from
			// msg where uid=? with 5 bound. An empty condition counts every row, and errors return
			// 0.
			String sql = "select count(*) from " + table
					+ (TextUtils.isEmpty(condition) ? "" : (" where " + condition));
			l = DatabaseUtils.longForQuery(db, sql, whereValues);
		} catch (Exception e) {
			Logger.error(e);
			l = 0;
		}
		return l;
	}

	public final Cursor queryWhere(String table,String where,String...whereValues){
		SQLiteDatabase db = getReadableDatabase();
		return db.query(table, null, where, whereValues, null, null, null);
	}
}
