// Stand-ins for the MoEngage SDK's database rows, which no registry serves: a user attribute, a
// device attribute, a batch of events to send, a tracked data point and an inbox message, as its
// tables hold them (an id of -1 is not yet stored).
package storage

import org.json.JSONObject

data class UserAttribute(val name: String, val value: String, val lastTrackedTs: Long, val datatype: String)

data class DeviceAttribute(val key: String, val value: String)

data class BatchData(val id: Long, val data: JSONObject)

data class DataPoint(val id: Long, val gtime: Long, val details: String)

data class InboxData(
    val id: Long,
    val message: String,
    val receivedTime: Long,
    val clickStatus: Int,
    val ttl: Long,
    val tag: String,
    val campaignId: String,
)
