/*
 * Two stateless payload variants that mark the splash outcome as ready or empty.
 */
package splash.state

sealed class SplashPayload {
    object SplashPayloadReady : SplashPayload()

    object SplashPayloadEmpty : SplashPayload()
}
