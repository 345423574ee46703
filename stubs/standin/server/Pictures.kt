package standin.server

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import standin.server.StandInServer.Call
import standin.server.StandInServer.Fail

/**
 * The profile picture's upload target: the app PUTs the cropped picture to the `file_url` that
 * [Profile.pictureTarget] handed out; [Profile.commitPicture] then takes only a file that arrived.
 * The saved pictures and the avatars on offer are served back at the URLs the profile names.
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

    /** The picture at [path] (`uploads/{file_id}` as it was uploaded, `avatars/{id}.png`), or null if there is none. */
    fun file(path: List<String>): ByteArray? = when (path.firstOrNull()) {
        "uploads" -> path.takeIf { it.size == 2 }?.let { uploads[it[1]] }
        "avatars" -> Profile.AVATARS.indexOf(path.getOrNull(1)?.removeSuffix(".png")).takeIf { it >= 0 && path.size == 2 }?.let(::avatar)
        else -> null
    }

    /** Avatar [index]: a square of one colour of its own. */
    private fun avatar(index: Int) = square(AVATAR_COLOURS[index])

    companion object {
        private val AVATAR_COLOURS = listOf(Color(0x2E7D32), Color(0x1565C0), Color(0xC62828))

        /** A PNG square of one [colour]: the pictures this server hands out where it has none uploaded. */
        fun square(colour: Color): ByteArray {
            val image = BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB)
            image.createGraphics().apply { color = colour; fillRect(0, 0, 96, 96); dispose() }
            return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        }
    }
}
