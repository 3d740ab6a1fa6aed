/*
 * Stores the panel's lists as JSON in the streams and categories tables, and each row's position
 * keeps the server's order. Favourite state lives in its own column. setFavorite sets it,
 * replaceStreams carries it over, and on reading it always overrides the flag inside the JSON.
 */
package com.mm.droid.livetv.btvapk.data.local

import android.content.ContentValues
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.Gson
import com.mm.droid.livetv.btvapk.data.XtreamGroup
import com.mm.droid.livetv.btvapk.data.XtreamStream

/** Synced channels and categories, in the server's order, each row kept as its JSON. */
class XtreamDao(private val helper: SQLiteOpenHelper) {
    private val gson = Gson()

    fun getAllStreams(): List<XtreamStream> =
        helper.readableDatabase.rawQuery("SELECT json, isFavorite FROM streams ORDER BY position", null).use { c ->
            List(c.count) {
                c.moveToNext()
                // The column wins over the JSON copy of isFavorite.
                gson.fromJson(c.getString(0), XtreamStream::class.java).apply { isFavorite = c.getInt(1) != 0 }
            }
        }

    fun getCategories(): List<XtreamGroup> =
        helper.readableDatabase.rawQuery("SELECT json FROM categories ORDER BY position", null).use { c ->
            List(c.count) { c.moveToNext(); gson.fromJson(c.getString(0), XtreamGroup::class.java) }
        }

    fun setFavorite(streamId: Int, isFavorite: Boolean) {
        // Only the column changes, and a channel with a null streamId never matches.
        helper.writableDatabase.execSQL("UPDATE streams SET isFavorite = ? WHERE streamId = ?", arrayOf<Any>(if (isFavorite) 1 else 0, streamId))
    }

    /** Replaces the channel list; channels that were favourites stay favourites. */
    fun replaceStreams(streams: List<XtreamStream>) {
        // Read before the table is cleared, since replace deletes every row first. Example: old
        // favourites 3 and 8 and a new list with 3 and 9 keep 3 marked, and 8 is gone.
        val favorites = getAllStreams().filter { it.isFavorite }.mapNotNull { it.streamId }.toSet()
        replace("streams", streams) { stream, values ->
            values.put("streamId", stream.streamId)
            // The Boolean is stored as 1 or 0 in the NOT NULL column.
            values.put("isFavorite", stream.isFavorite || stream.streamId in favorites)
        }
    }

    fun replaceCategories(groups: List<XtreamGroup>) = replace("categories", groups) { _, _ -> }

    private fun <T> replace(table: String, items: List<T>, fill: (T, ContentValues) -> Unit) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            // Deleting and inserting in one transaction means a failure rolls back to the old
            // rows.
            db.delete(table, null, null)
            items.forEachIndexed { i, item ->
                db.insert(table, null, ContentValues().apply {
                    // The index in the given list becomes the key that the reads order by.
                    put("position", i)
                    put("json", gson.toJson(item))
                    fill(item, this)
                })
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
