/*
 * Converts lists of reaction cache entries to and from JSON text with the injected Json instance,
 * whose configuration controls the format. Decoding malformed text throws a serialization
 * exception.
 */
package reactions

import io.aldefen.database.configs.models.ReactionCache
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class ReactionCacheConverter(private val json: Json) {

    fun serialize(reactionCache: List<ReactionCache>): String =
        json.encodeToString(reactionCache)

    fun deserialize(reactionJson: String): List<ReactionCache> =
        json.decodeFromString(reactionJson)
}
