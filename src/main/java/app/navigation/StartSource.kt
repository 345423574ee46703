package app.navigation

/**
 * Where a link that opens a screen came from: a deep link from outside, or a banner in the app.
 */
enum class StartSource { DEEPLINK, BANNER }
