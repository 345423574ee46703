// Stand-in for the MoEngage SDK's AppStatus, which no registry serves: whether this launch follows a
// fresh install or an update.
package com.moengage.core.model

enum class AppStatus { INSTALL, UPDATE }
