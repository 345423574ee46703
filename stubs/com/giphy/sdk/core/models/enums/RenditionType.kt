// Stand-in for the Giphy core SDK's rendition sizes (no registry serves it); the app asks only for
// the original.
package com.giphy.sdk.core.models.enums

enum class RenditionType {
    original,
}
