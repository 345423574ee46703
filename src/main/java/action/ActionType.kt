/*
 * Kinds of action the app can perform, from dismissing to collecting user input.
 */
package action

enum class ActionType {
    DISMISS,
    TRACK_DATA,
    NAVIGATE,
    SHARE,
    COPY_TEXT,
    CALL,
    SMS,
    CUSTOM_ACTION,
    CONDITION_ACTION,
    USER_INPUT
}
