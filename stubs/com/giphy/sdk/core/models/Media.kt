// Stand-in for the Giphy core SDK's Media (no registry serves it): one GIF, known here by its id.
package com.giphy.sdk.core.models

data class Media(val id: String)
