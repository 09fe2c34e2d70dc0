/*
 * Keeps pending uploads in one SQLite table: content text, class name and an autoincrement key.
 * Rows come back in key order, which is insertion order, and a row is deleted by key. Every data
 * method uses the handle that open() sets and close() clears, so calling one outside that window
 * throws NullPointerException.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 商城的本地上传缓存（SQLite）：要上传到服务端的数据（JSON文本及其类名）先存在这里，
 * 上传成功后删除；没传成功的由定时任务重传。用前open()，用后close()。
 */
public class CacheStore extends SQLiteOpenHelper
{
	public static final String DB_NAME = "mall_upload_cache.db";
	public static final String TABLE = "upload_cache";

	private SQLiteDatabase db = null;

	public CacheStore(Context context)
	{
		// Version 1: onCreate runs once, when the database file is first created.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// With AUTOINCREMENT SQLite never reuses a deleted key, so key order stays insertion order
		// even after deletions.
		db.execSQL("CREATE TABLE " + TABLE + " (key_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, cls_name TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	public void open()
	{
		db = getWritableDatabase();
	}

	@Override
	public synchronized void close()
	{
		db = null;
		super.close();
	}

	/** 所有待上传的数据（列：key_id、content、cls_name）。 */
	public Cursor query()
	{
		// The caller must close the returned cursor.
		return db.query(TABLE, new String[] { "key_id", "content", "cls_name" }, null, null, null, null, "key_id");
	}

	/**
	 * 存入一条待上传的数据。
	 *
	 * @return 其key_id
	 */
	public long save(String content, String clsName)
	{
		ContentValues values = new ContentValues();
		values.put("content", content);
		values.put("cls_name", clsName);
		// SQLiteDatabase.insert returns -1 on failure instead of throwing.
		return db.insert(TABLE, null, values);
	}

	/** 一条数据的类名，无此条时为null。 */
	public String getClsName(String keyId)
	{
		Cursor c = db.query(TABLE, new String[] { "cls_name" }, "key_id=?", new String[] { keyId }, null, null, null);
		try
		{
			// Null both when no row matches and when the stored class name is null.
			return c.moveToFirst() ? c.getString(0) : null;
		}
		finally
		{
			c.close();
		}
	}

	/** 标记一条数据已上传（从缓存中删除）。 */
	public void write(String keyId)
	{
		// A key with no matching row deletes nothing and raises no error.
		db.delete(TABLE, "key_id=?", new String[] { keyId });
	}
}
