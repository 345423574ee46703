// Stand-in for the MoEngage in-app SDK's state holder, which no registry serves: when the last
// in-app of any campaign was shown.
package bk

class InAppStateHolder {
    @Volatile var lastShowTime: Long = 0
}
