package standin.server

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import standin.server.StandInServer.Call
import standin.server.StandInServer.Fail

/**
 * The profile picture's upload target: the app PUTs the cropped picture to the `file_url` that
 * [Profile.pictureTarget] handed out; [Profile.commitPicture] then takes only a file that arrived.
 */
class Pictures(private val profile: Profile) {
    /** Uploaded pictures by file id. */
    val uploads = mutableMapOf<String, ByteArray>()

    fun upload(call: Call): JsonElement {
        val id = call.params.getValue("file_id")
        if (!profile.isTarget(id)) throw Fail(404, "No such upload target")
        if (call.bytes.isEmpty()) throw Fail(400, "The picture is empty")
        uploads[id] = call.bytes
        profile.uploaded += id
        return buildJsonObject {}
    }
}
