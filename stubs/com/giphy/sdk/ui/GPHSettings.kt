// Stand-in for the Giphy UI SDK's GPHSettings (no registry serves it): what the GIF dialog shows.
package com.giphy.sdk.ui

import com.giphy.sdk.ui.themes.GPHTheme

class GPHSettings {
    var selectedContentType: GPHContentType = GPHContentType.gif
    var theme: GPHTheme = GPHTheme.Light
}
