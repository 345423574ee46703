// Stand-in for the MoEngage in-app SDK's navigation action model, which no registry serves: where a
// campaign sends the user (a screen, a deep link or a rich landing page) and the extras it passes.
package action

data class NavigationAction(
    val actionType: ActionType,
    val navigationType: LinkType,
    val navigationUrl: String,
    val keyValuePairs: Map<String, Any>?
)
