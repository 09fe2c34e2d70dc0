/*
 * Reference-counted singleton owning the SQLite helper for the chat, alarm history and group chat
 * tables. Each getInstance call must be matched by one close, and the helper is closed and the
 * singleton cleared only when the count reaches zero. Both methods lock on the class, so counting
 * and teardown cannot interleave. Any schema upgrade drops all three tables and recreates them
 * empty.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MessageDatabase
{
	public static final String TAG = "io0";

	/**
	 * Number of getInstance calls not yet matched by close.
	 */
	public static int refCount;

	public static MessageDatabase instance;


	public DatabaseOpenHelper dbHelper = null;


	public static synchronized MessageDatabase getInstance(Context ctx)
	{
		if(instance == null)
		{
			instance = new MessageDatabase(ctx);
		}

		// Counted even when the instance was just created, so the first caller also holds one
		// reference.
		refCount++;

		return instance;
	}


	public static class DatabaseOpenHelper extends SQLiteOpenHelper
	{
		public DatabaseOpenHelper(Context context)
		{

			// Schema version 12; opening a file stored with an older version triggers onUpgrade.
			super(context, "rainbowchat_pro.db", null, 12);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			Log.d(TAG	, "Create Database.");

			createTables(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db , int oldVersion, int newVersion)
		{
			Log.d(TAG	, "Upgrade Database.");

			// Upgrades keep no rows, because every table is dropped before onCreate rebuilds the
			// current schema.
			dropTables(db, oldVersion, newVersion);

			onCreate(db);
		}
	}


//CREATE TABLE section -- start
	public static void createTables(SQLiteDatabase db)
	{
		Log.d(TAG, "新建数据库表结构.");
		 
		//--- # 创建存放消息记录（离线的和历史的）--start
			String sql = "CREATE TABLE chat_msg"
					+" ( _id INTEGER PRIMARY KEY AUTOINCREMENT"
					+",_acount_uid TEXT  "
					+",_uid TEXT  "
					+",senderId TEXT"	//被消息的输入者id
					+",senderDisplayName TEXT"
					+",date INTEGER"	//消息日期就是时间戳
					+",msgType TEXT"
					+",finger_print_of_protocal TEXT"
					+",text TEXT"
					+",_update_time TIMESTAMP default (datetime('now', 'localtime'))"
					+")";
			// SQLite fills _update_time with local time at insert when no value is given.
			db.execSQL(sql);
		//--- # end

		//--- # 创建存放提醒记录--start
			sql = "CREATE TABLE alarms_history"
					+" ( _id INTEGER PRIMARY KEY AUTOINCREMENT"
					+",_acount_uid TEXT  "
					+",alarmType TEXT"
					+",dataId TEXT  "
					+",title TEXT"
					+",alarm_content TEXT"
					+",date INTEGER"
					+",flag_num TEXT"
					+",extra_string1 TEXT"
					+",is_always_top TEXT"
					+",subject_name TEXT"
					+",_update_time TIMESTAMP default (datetime('now', 'localtime'))"
					+")";
			db.execSQL(sql);
		//--- # end

		//--- # 创建存放群聊消息记录--start
			sql = "CREATE TABLE groupchat_msg"
					+" ( _id INTEGER PRIMARY KEY AUTOINCREMENT"
					+",_acount_uid TEXT  "
					+",_gid TEXT "
					+",senderId TEXT "
					+",senderDisplayName TEXT"
					+",date INTEGER"
					+",msgType TEXT"
					+",finger_print_of_protocal TEXT"
					+",finger_print_of_parent TEXT"
					+",text TEXT"
					+",_update_time TIMESTAMP default (datetime('now', 'localtime'))"
					+")";
			db.execSQL(sql);
		//--- # end

	}
	
	public static void dropTables(SQLiteDatabase db , int oldVersion, int newVersion)
	{
		Log.d(TAG, "开始删除之前的数据库表结构.");
		
		// The version arguments are ignored, and IF EXISTS lets this run even when a table was
		// never created.
		db.execSQL("DROP TABLE IF EXISTS chat_msg");
		db.execSQL("DROP TABLE IF EXISTS alarms_history");
		db.execSQL("DROP TABLE IF EXISTS groupchat_msg");
	}

// CREATE TABLE section -- end

	public MessageDatabase(Context context)
	{
		dbHelper = new DatabaseOpenHelper(context);
	}
	public void close()
	{
		synchronized(MessageDatabase.class)
		{
		// For example, two getInstance calls give 2; the first close leaves 1 with the connection
		// open, and the second reaches 0 and closes it.
		this.refCount--;
		
		/**
		 * 此逻辑的单例外的调用者，必须配对调用本close()方法以防止内存溢出泄露
		 * 本close()方法内的逻辑，确保了：
		 * 		1) 如果还有其它调用者在用本单例，则就不断开连接
		 * 		2) 如果仅本单例在用并且调用了本close()方法，将真正实现与dbHelper的close();
		 * 
		 * 因此，此逻辑确保了只要外部调用者调用了本class的getInstatce()方法，就一定要成对调用本close()
		 * 哪怕是发生异常，也一定要调用本close()来确保连接数归0
		 */
		if(this.refCount <= 0)
		{
			try
			{	
				if(instance != null)
				{
					this.dbHelper.close();
	
					// Clearing the singleton makes the next getInstance build a fresh helper
					// instead of handing out a closed one.
					instance = null;
				}
			}
			catch(Exception e)
			{
				Log.w(TAG, e);
			}
			finally
			{
				// Resetting to 0 stops extra close calls from leaving a negative count for later
				// users.
				this.refCount = 0;
			}
		}	
		}
	}

}
