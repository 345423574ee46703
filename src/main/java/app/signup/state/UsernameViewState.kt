/*
 * Pairs the username-commit state with the authorization state so one screen state holds both,
 * with each defaulting to IDLE and holding no payload or error.
 */
package app.signup.state

import mvi.MviViewState.LoadStatus
import view.pair.ViewPair

data class UsernameViewState(
  val setUsernameAndCommitSignUpViewState: SetUsernameAndCommitSignUpViewState =
      SetUsernameAndCommitSignUpViewState(
        status = LoadStatus.IDLE
      ),
  val authorizeUserViewState: AuthorizeUserViewState =
      AuthorizeUserViewState(
        status = LoadStatus.IDLE
      ),
) : ViewPair<SetUsernameAndCommitSignUpViewState, AuthorizeUserViewState>(setUsernameAndCommitSignUpViewState, authorizeUserViewState)
