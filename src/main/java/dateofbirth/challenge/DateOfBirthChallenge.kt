package dateofbirth.challenge

import mvi.MviViewState.LoadStatus

/**
 * Utility extension function which is used to propagate success status with a Unit payload and no error
 * */
fun DateOfBirthChallengeInitViewState.markSuccess() =
    copy(status = LoadStatus.SUCCESS, payload = Unit, error = null)
