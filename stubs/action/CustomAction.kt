// Stand-in for the MoEngage in-app SDK's custom action model, which no registry serves: what a
// campaign hands the app for a custom action, its key-value pairs.
package action

data class CustomAction(val actionType: ActionType, val keyValuePairs: Map<String, Any>)
