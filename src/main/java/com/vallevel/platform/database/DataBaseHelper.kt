/*
 * Keeps pending behaviour logs in one SQLite table and exposes insert, read-all, delete-by-id and
 * delete-all as Observables. Each call wraps its work in fromCallable and subscribeOn(io): nothing
 * touches the database until someone subscribes, and the work then runs on an io thread. Rows go
 * in through insetLogInfo and come back with their _id through selectLogInfoList. Those ids are
 * what deleteLogInfoList removes. getInstance hands out one helper per application object.
 */
package com.vallevel.platform.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.vallevel.platform.AppApplication

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * The app's local database: the behaviour logs waiting to be uploaded. Every call runs on the io
 * scheduler and reports through the returned Observable.
 */
class DataBaseHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        // AUTOINCREMENT keeps _id growing and never reuses an id, so ordering by _id follows
        // insertion order.
        db.execSQL(
            "CREATE TABLE $TABLE_LOG (" +
                    "$COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "source_device TEXT, source_device_version TEXT, system_version TEXT, " +
                    "create_date TEXT, session_token TEXT, page_token TEXT, log_object_type TEXT, " +
                    "time_on_page INTEGER, log_content TEXT)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Raising DATABASE_VERSION leads here, and every log not yet uploaded is discarded.
        db.execSQL("DROP TABLE IF EXISTS $TABLE_LOG")
        onCreate(db)
    }

    /** Stores one log; emits its row id. */
    fun insetLogInfo(bean: TkLogBean): Observable<Long> {
        return Observable.fromCallable {
            val values = ContentValues().apply {
                put("source_device", bean.source_device)
                put("source_device_version", bean.source_device_version)
                put("system_version", bean.system_version)
                put("create_date", bean.create_date)
                put("session_token", bean.session_token)
                put("page_token", bean.page_token)
                put("log_object_type", bean.log_object_type)
                put("time_on_page", bean.time_on_page)
                put("log_content", bean.log_content)
            }
            // insert returns the new row id, or -1 if SQLite refuses the row. A -1 is emitted as a
            // normal value, not as an error.
            writableDatabase.insert(TABLE_LOG, null, values)
        }.subscribeOn(Schedulers.io())
    }

    /** Emits every stored log, oldest first. */
    fun selectLogInfoList(): Observable<List<TkLogBean>> {
        return Observable.fromCallable {
            val list = ArrayList<TkLogBean>()
            // use closes the cursor even when a read throws. An empty table yields an empty list.
            readableDatabase.query(TABLE_LOG, null, null, null, null, null, "$COLUMN_ID ASC").use { cursor ->
                while (cursor.moveToNext()) {
                    list.add(TkLogBean().apply {
                        // getColumnIndexOrThrow fails the Observable if a column is missing,
                        // instead of reading a wrong index.
                        id = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_ID))
                        source_device = cursor.getString(cursor.getColumnIndexOrThrow("source_device"))
                        source_device_version = cursor.getString(cursor.getColumnIndexOrThrow("source_device_version"))
                        system_version = cursor.getString(cursor.getColumnIndexOrThrow("system_version"))
                        create_date = cursor.getString(cursor.getColumnIndexOrThrow("create_date"))
                        session_token = cursor.getString(cursor.getColumnIndexOrThrow("session_token"))
                        page_token = cursor.getString(cursor.getColumnIndexOrThrow("page_token"))
                        log_object_type = cursor.getString(cursor.getColumnIndexOrThrow("log_object_type"))
                        time_on_page = cursor.getInt(cursor.getColumnIndexOrThrow("time_on_page"))
                        log_content = cursor.getString(cursor.getColumnIndexOrThrow("log_content"))
                    })
                }
            }
            list as List<TkLogBean>
        }.subscribeOn(Schedulers.io())
    }

    /** Removes logs that were uploaded; emits how many rows went. */
    fun deleteLogInfoList(beans: List<TkLogBean>): Observable<Int> {
        return Observable.fromCallable {
            val db = writableDatabase
            var count = 0
            // The transaction makes all deletes land together. If one throws, endTransaction runs
            // without setTransactionSuccessful, and every delete in the batch is rolled back and
            // the error is emitted instead of a count.
            db.beginTransaction()
            try {
                for (bean in beans) {
                    // Counts the rows actually removed. For ids 3, 3 and 5 with rows 3 and 5
                    // present, the count is 1 + 0 + 1 = 2. An empty list gives 0.
                    count += db.delete(TABLE_LOG, "$COLUMN_ID = ?", arrayOf(bean.id.toString()))
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
            count
        }.subscribeOn(Schedulers.io())
    }

    /**
     * On the way to signing in again: the logs kept so far belong to the previous user's session
     * and are dropped. Emits how many rows went.
     */
    fun loginOutClean(): Observable<Int> {
        return Observable.fromCallable {
            // A null where clause deletes every row and returns how many rows went.
            writableDatabase.delete(TABLE_LOG, null, null)
        }.subscribeOn(Schedulers.io())
    }

    companion object {
        private const val DATABASE_NAME = "tk_app.db"
        private const val DATABASE_VERSION = 1
        private const val TABLE_LOG = "tk_log"
        private const val COLUMN_ID = "_id"

        private var sInstance: DataBaseHelper? = null
        private var sApplication: AppApplication? = null

        /** The database of the running application (a new process or a test's application opens it anew). */
        @Synchronized
        fun getInstance(): DataBaseHelper {
            // @Synchronized on the companion lets only one caller check and replace sInstance at a
            // time, so two threads cannot each build a helper.
            val application = AppApplication.getInstance()
            val instance = sInstance
            // This is an identity check on the application object. A different application object
            // gets a new helper bound to it.
            if (instance != null && sApplication === application) {
                return instance
            }
            return DataBaseHelper(application).also {
                sInstance = it
                sApplication = application
            }
        }
    }
}
