package app.bootstrap

/**
 * The version code of this build (its version name is 2.8.2); VersionChecker compares it with the
 * code stored on the previous run.
 */
object AppVersion {
    const val versionCode: Int = 68
}
