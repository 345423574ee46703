/*
 * Groups the home screen's user info, app update and passcode migration states into one triple,
 * each defaulting to a freshly constructed state.
 */
package app.viewstate

import viewstate.base.ViewStateTriple

internal data class HomeViewState(
    val userInfoDetailsViewState: UserInfoDetailsViewState = UserInfoDetailsViewState(),
    val appUpdateViewState: AppUpdateViewState = AppUpdateViewState(),
    val passcodeMigrationViewState: PasscodeMigrationViewState = PasscodeMigrationViewState()
) : ViewStateTriple<
        UserInfoDetailsViewState,
        AppUpdateViewState,
        PasscodeMigrationViewState
        >(
    userInfoDetailsViewState,
    appUpdateViewState,
    passcodeMigrationViewState
)
