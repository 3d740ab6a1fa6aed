/*
 * One SQLite helper per application context holds three tables. The epg table has an index on
 * channelId and start_timestamp for the current and next lookups. The streams and categories
 * tables keep each row as JSON with its list position. The two DAOs are created with the helper
 * and share its connection.
 */
package com.mm.droid.livetv.btvapk.data.local

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The app's SQLite database: the EPG and the synced Xtream channels and categories. */
class AppDatabase private constructor(val context: Context) : SQLiteOpenHelper(context, "livetv.db", null, 1) {
    private val epgDao = EpgDao(this)
    private val xtreamDao = XtreamDao(this)

    fun epgDao(): EpgDao = epgDao

    fun xtreamDao(): XtreamDao = xtreamDao

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE epg (id INTEGER PRIMARY KEY AUTOINCREMENT, channelId INTEGER NOT NULL, title TEXT, " +
                "description TEXT, start_timestamp INTEGER NOT NULL, stop_timestamp INTEGER NOT NULL, startTimeStr TEXT, endTimeStr TEXT)"
        )
        db.execSQL("CREATE INDEX epg_channel_start ON epg (channelId, start_timestamp)")
        db.execSQL("CREATE TABLE streams (position INTEGER PRIMARY KEY, streamId INTEGER, isFavorite INTEGER NOT NULL, json TEXT NOT NULL)")
        db.execSQL("CREATE TABLE categories (position INTEGER PRIMARY KEY, json TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change drops and rebuilds every table, losing the guide, the channel list
        // and the favourites.
        listOf("epg", "streams", "categories").forEach { db.execSQL("DROP TABLE IF EXISTS $it") }
        onCreate(db)
    }

    companion object {
        private var instance: AppDatabase? = null

        @JvmStatic
        @Synchronized
        fun getDatabase(context: Context): AppDatabase {
            // applicationContext keeps the singleton from holding an activity; the passed context
            // is used only when that is null.
            val app = context.applicationContext ?: context
            // A different context closes the held helper and opens a new one; the same context
            // reuses it.
            instance?.let { if (it.context === app) return it else it.close() }
            return AppDatabase(app).also { instance = it }
        }
    }
}
