/*
 * Converts storage models to and from database rows: the cursor* methods read the current row of a
 * Cursor into a model, and the *ToContentValues methods build the values for a write. Most readers
 * take columns by position, so each depends on the column order of the query that made the cursor.
 * Only batch data is read by column name. The batch, data point and inbox writers add _id only
 * when the id is not -1.
 */
package app.database

import android.content.ContentValues
import android.database.Cursor
import org.json.JSONObject
import storage.BatchData
import storage.DataPoint
import storage.DeviceAttribute
import storage.InboxData
import storage.UserAttribute

internal class DatabaseMapper {

    /**
     * Reads columns 1 to 4 by position and skips column 0, so the query must list name, value,
     * last tracked time and datatype in that order.
     */
    fun cursorToUserAttribute(cursor: Cursor): UserAttribute = UserAttribute(
        name = cursor.getString(1),
        value = cursor.getString(2),
        lastTrackedTs = cursor.getLong(3),
        datatype = cursor.getString(4)
    )

    /**
     * Column 1 becomes key and column 2 becomes value; column 0 is not read.
     */
    fun cursorToDeviceAttribute(cursor: Cursor): DeviceAttribute = DeviceAttribute(
        key = cursor.getString(1),
        value = cursor.getString(2)
    )

    fun userAttributeToContentValues(userAttr: UserAttribute): ContentValues = ContentValues().also {
        it.put("name", userAttr.name)
        it.put("value", userAttr.value)
        it.put("last_tracked_time", userAttr.lastTrackedTs)
        it.put("datatype", userAttr.datatype)
    }

    /**
     * Looks columns up by name, so their order does not matter, but the stored batch_data text
     * must parse as JSON or the JSONObject constructor throws JSONException.
     */
    fun cursorToBatchData(cursor: Cursor): BatchData = BatchData(
        id = cursor.getLong(cursor.getColumnIndex("_id")),
        data = JSONObject(cursor.getString(cursor.getColumnIndex("batch_data")))
    )

    fun batchDataToContentValues(batchData: BatchData): ContentValues = ContentValues().also { contentValues ->
        // -1 means no id has been assigned yet
        if (batchData.id != -1L) {
            // For example, id 5 writes _id = 5 beside batch_data, while id -1 writes only
            // batch_data.
            contentValues.put("_id", batchData.id)
        }
        contentValues.put("batch_data", batchData.data.toString())
    }

    /**
     * Unlike the attribute readers, this reads column 0 as the id, then gtime and details from
     * columns 1 and 2.
     */
    fun cursorToDataPoint(cursor: Cursor): DataPoint = DataPoint(
        id = cursor.getLong(0),
        gtime = cursor.getLong(1),
        details = cursor.getString(2)
    )

    fun dataPointToContentValues(dataPoint: DataPoint): ContentValues = ContentValues().also { contentValues ->
        if (dataPoint.id != -1L) {
            contentValues.put("_id", dataPoint.id)
        }
        contentValues.put("gtime", dataPoint.gtime)
        contentValues.put("details", dataPoint.details)
    }

    /**
     * Device attributes carry no id, so nothing here is conditional; key is written under
     * attribute_name, while the reader takes it from column 1 by position.
     */
    fun deviceAttributeToContentValues(deviceAttribute: DeviceAttribute): ContentValues = ContentValues().also { contentValues ->
        contentValues.put("attribute_name", deviceAttribute.key)
        contentValues.put("attribute_value", deviceAttribute.value)
    }

    /**
     * Follows the same -1 id rule as batch data; the other six fields are always written, with
     * receivedTime stored under gtime and clickStatus under msgclicked.
     */
    fun inboxDataToContentValues(inboxData: InboxData): ContentValues =
        ContentValues().also { contentValues ->
            if (inboxData.id != -1L) {
                contentValues.put("_id", inboxData.id)
            }
            contentValues.put("msg", inboxData.message)
            contentValues.put("gtime", inboxData.receivedTime)
            contentValues.put("msgclicked", inboxData.clickStatus)
            contentValues.put("msgttl", inboxData.ttl)
            contentValues.put("msg_tag", inboxData.tag)
            contentValues.put("campaign_id", inboxData.campaignId)
        }
}
