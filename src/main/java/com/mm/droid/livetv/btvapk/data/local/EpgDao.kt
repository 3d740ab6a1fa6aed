/*
 * Reads and writes the epg table through the shared helper. Only insertAll adds rows, and
 * removeDuplicates and deleteEpgOlderThan trim them later. The lookups read a cursor fully into
 * EpgEntity objects and close it. All times are epoch seconds.
 */
package com.mm.droid.livetv.btvapk.data.local

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteOpenHelper

class EpgDao(private val helper: SQLiteOpenHelper) {

    /**
     * All rows go in one transaction, and an empty list commits nothing. The id is left out, so
     * SQLite assigns it.
     */
    fun insertAll(entities: List<EpgEntity>) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            for (e in entities) {
                // insert returns -1 rather than throwing when a row fails, so the remaining rows
                // still commit.
                db.insert("epg", null, ContentValues().apply {
                    put("channelId", e.channelId)
                    put("title", e.title)
                    put("description", e.description)
                    put("start_timestamp", e.start_timestamp)
                    put("stop_timestamp", e.stop_timestamp)
                    put("startTimeStr", e.startTimeStr)
                    put("endTimeStr", e.endTimeStr)
                })
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    fun getEpgByStreamId(streamId: Int): List<EpgEntity> =
        query("channelId = ?", arrayOf(streamId.toString()), "start_timestamp", null)

    /**
     * Example: with rows for 20:00 to 21:00 and 21:00 to 22:00 and now at 21:00, the second row is
     * picked, since stop must be after now. Of overlapping rows, the latest start wins.
     */
    fun getCurrentProgram(streamId: Int, now: Long): EpgEntity? =
        query("channelId = ? AND start_timestamp <= ? AND stop_timestamp > ?", arrayOf(streamId.toString(), now.toString(), now.toString()), "start_timestamp DESC", "1").firstOrNull()

    /**
     * Returns the earliest row starting strictly after now, so a programme starting this very
     * second counts as current, not next.
     */
    fun getNextProgram(streamId: Int, now: Long): EpgEntity? =
        query("channelId = ? AND start_timestamp > ?", arrayOf(streamId.toString(), now.toString()), "start_timestamp", "1").firstOrNull()

    /** Keeps the newest row of each channel and start time. */
    fun removeDuplicates(): Int =
        helper.writableDatabase.delete("epg", "id NOT IN (SELECT MAX(id) FROM epg GROUP BY channelId, start_timestamp)", null)

    /** Removes the programmes that ended before [cutoff] (epoch seconds). */
    fun deleteEpgOlderThan(cutoff: Long): Int =
        helper.writableDatabase.delete("epg", "stop_timestamp < ?", arrayOf(cutoff.toString()))

    fun getTotalCount(): Int = DatabaseUtils.queryNumEntries(helper.readableDatabase, "epg").toInt()

    fun getChannelsWithEpg(): List<Int> =
        helper.readableDatabase.rawQuery("SELECT DISTINCT channelId FROM epg", null).use { c ->
            List(c.count) { c.moveToNext(); c.getInt(0) }
        }

    /**
     * List(c.count) steps the cursor once per row, and use closes it even if reading throws.
     */
    private fun query(where: String, args: Array<String>, orderBy: String, limit: String?): List<EpgEntity> =
        helper.readableDatabase.query("epg", null, where, args, null, null, orderBy, limit).use { c ->
            List(c.count) { c.moveToNext(); entity(c) }
        }

    /**
     * Columns are found by name, and a NULL text column reads as null.
     */
    private fun entity(c: Cursor) = EpgEntity(
        id = c.getLong(c.getColumnIndexOrThrow("id")),
        channelId = c.getInt(c.getColumnIndexOrThrow("channelId")),
        title = c.getString(c.getColumnIndexOrThrow("title")),
        description = c.getString(c.getColumnIndexOrThrow("description")),
        start_timestamp = c.getLong(c.getColumnIndexOrThrow("start_timestamp")),
        stop_timestamp = c.getLong(c.getColumnIndexOrThrow("stop_timestamp")),
        startTimeStr = c.getString(c.getColumnIndexOrThrow("startTimeStr")),
        endTimeStr = c.getString(c.getColumnIndexOrThrow("endTimeStr")),
    )
}
