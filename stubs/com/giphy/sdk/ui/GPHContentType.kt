// Stand-in for the Giphy UI SDK's content types (no registry serves it); the app asks only for GIFs.
package com.giphy.sdk.ui

enum class GPHContentType {
    gif,
}
