// Stand-in for the Giphy UI SDK's dialog themes (no registry serves it); the app asks only for Light.
package com.giphy.sdk.ui.themes

enum class GPHTheme {
    Light,
}
