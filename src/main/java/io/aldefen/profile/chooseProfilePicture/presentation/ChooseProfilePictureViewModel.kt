/*
 * Backs a screen where the user picks a profile picture from a list of avatars or a custom image,
 * or removes the current one. Actions arrive as a flow and are handled one after another inside
 * handleIntent. The state holds two parts: the avatar list (GetProfileAvatarsViewState) and the
 * picture status (ProfilePictureViewState). Selection intents only rewrite these in memory. The
 * save path reads the chosen status, calls the upload, save or delete use cases, refreshes the
 * user profile, and writes a Saved, Idle or failure status back.
 */
package io.aldefen.profile.chooseProfilePicture.presentation

import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import io.TertiaryRefresher
import io.aldefen.profile.chooseProfilePicture.ui.ChooseProfileItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import mvi.ViewError
import app.profile.usecase.GetProfileFromCache
import app.profile.usecase.ProfileCacheWriter
import app.profilepicture2.ChooseProfilePictureAction
import app.profilepicture2.ChooseProfilePictureViewState
import app.profilepicture2.GetProfileAvatarsViewState
import app.profilepicture2.ProfilePictureStatus
import app.profilepicture2.ProfilePictureViewState
import app.profilepicture2.toFailure
import app.profilepicture2.toLoading
import app.profilepicture2.toSuccess
import core.remote.result.ApiResult
import app.profile.DeleteProfilePictureUseCase
import app.profile.GetAvatarsFromCache
import app.profile.GetProfileAvatars
import app.profile.GetProfilePicture
import app.profile.SaveProfilePictureUseCase
import app.profile.SyncAvatars
import app.profile.UploadProfilePictureUseCase

/**
 * The starting state is a default ChooseProfilePictureViewState, so payloads may be null until the
 * first load or selection fills them.
 */
class ChooseProfilePictureViewModel(
    private val getProfileAvatarsUseCase: GetProfileAvatars,
    private val getProfileFromCache: GetProfileFromCache,
    private val getProfilePictureUploadUrlUseCase: GetProfilePicture,
    private val saveProfilePictureUseCase: SaveProfilePictureUseCase,
    private val uploadProfilePictureUseCase: UploadProfilePictureUseCase,
    private val syncProfile: ProfileCacheWriter,
    private val getAvatarsFormCache: GetAvatarsFromCache,
    private val syncAvatars: SyncAvatars,
    private val deleteProfilePicture: DeleteProfilePictureUseCase,
    private val refreshUserProfileUseCase: TertiaryRefresher
) : BaseViewModel<ChooseProfilePictureAction, ChooseProfilePictureViewState>(
    ChooseProfilePictureViewState()
) {

    /**
     * Sets the picture status from the cached profile and marks the list as loading. It then shows
     * cached avatars right away, fetches avatars from the server, and replaces the list with the
     * result or a failure.
     */
    private suspend fun handleInitIntent() {
        val pictureViewState = initProfilePictureViewState()
        setState {
            copy(
                profileAvatarsViewState = profileAvatarsViewState.toLoading(),
                profilePictureViewState = pictureViewState
            )
        }

        // local avatars
        val cached = getAvatarsFormCache()
        // An empty cache skips the early list, so the list stays in loading until the server
        // answers.
        if (cached.isNotEmpty()) {
            var localItems: List<ChooseProfileItem> =
                cached.map { ChooseProfileItem.AvatarItem(it) }

            val isCustomImageSet =
                pictureViewState.payload is ProfilePictureStatus.Existing
            // The delete entry is put first only when the cached profile already has an image,
            // since there is nothing to remove otherwise.
            if (isCustomImageSet) {
                localItems =
                    listOf(ChooseProfileItem.DeleteItem()) + localItems
            }

            setState {
                val profileAvatars = profileAvatarsViewState.toSuccess(localItems)
                copy(profileAvatarsViewState = profileAvatars)
            }
        }

        // server avatars
        val res = getProfileAvatarsUseCase()
        // An ApiError shows the server's userMessage, a NetworkError maps to EmptyError, and an
        // unknown result maps to UnknownError. Each failure is built from the list state as it is
        // now, which may already hold the cached items.
        val profileAvatarsViewState = when (res) {
            is ApiResult.ApiError -> currentState.profileAvatarsViewState.toFailure(
                error = ViewError.ApiError(res.body.userMessage)
            )

            is ApiResult.NetworkError -> currentState.profileAvatarsViewState.toFailure(error = ViewError.EmptyError)
            is ApiResult.Success -> {
                // The fresh server avatars are written back through syncAvatars so the next load
                // can show them from the cache.
                syncAvatars(res.body.avatars)
                // Reads the item selected in the list as it stands now. This keeps a selection
                // made before the server replied.
                val selectedItemIndex =
                    getAvatarItems().firstOrNull { it.selected }
                // Despite its name, this holds the selected avatar's fileId, or null when nothing
                // is selected or the selection is the delete entry.
                val index =
                    (selectedItemIndex as? ChooseProfileItem.AvatarItem)?.avatar?.fileId
                var items: List<ChooseProfileItem> = res.body.avatars.map { avatar ->
                    ChooseProfileItem.AvatarItem(
                        avatar = avatar,
                        selected = avatar.fileId == index
                    )
                }

                val isCustomImageSet =
                    pictureViewState.payload is ProfilePictureStatus.Existing
                if (isCustomImageSet) {
                    items = listOf(ChooseProfileItem.DeleteItem()) + items
                }

                // For example, if avatar "a2" was selected and the server returns a1, a2 and a3,
                // only a2 comes back with selected set to true.
                currentState.profileAvatarsViewState.toSuccess(items)
            }

            is ApiResult.UnknownError -> currentState.profileAvatarsViewState.toFailure(error = ViewError.UnknownError)
        }

        setState {
            copy(profileAvatarsViewState = profileAvatarsViewState)
        }
    }

    /**
     * Returns a copy of the current list with every selected flag cleared. Callers start from this
     * so that at most one item ends up selected.
     */
    private fun buildAvatarItems(): List<ChooseProfileItem> {
        return getAvatarItems().map { item ->
            when (item) {
                is ChooseProfileItem.AvatarItem -> item.copy(selected = false)
                is ChooseProfileItem.DeleteItem -> item.copy(selected = false)
            }
        }
    }

    /**
     * Derives the picture status from the cached profile only, with no network call. A null
     * profile, a null URL or an empty URL all give NoPicture, and any other URL gives Existing
     * with that URL.
     */
    private suspend fun initProfilePictureViewState(): ProfilePictureViewState {
        val profile =
            getProfileFromCache()

        val profileImageUrl =
            profile?.imageUrl
        if (profileImageUrl.isNullOrEmpty()) {
            return currentState.profilePictureViewState.toSuccess(
                payload = ProfilePictureStatus.NoPicture
            )
        } else {
            return currentState.profilePictureViewState.toSuccess(
                payload = ProfilePictureStatus.Existing(url = profileImageUrl)
            )
        }
    }

    /**
     * Persists the pending choice. A custom image gets an upload URL and is uploaded, an avatar
     * uses its own fileId, and Deleted calls the delete use case and returns early. The first two
     * then save the fileId and show the returned image URL.
     */
    private suspend fun processSaveProfilePictureIntent() {
        setState {
            copy(
                profilePictureViewState = profilePictureViewState.toLoading()
            )
        }

        // This reads the state after the loading update above, and the failure and success results
        // below are built from it.
        val pictureViewState = currentState.profilePictureViewState
        // fileId is a val assigned in exactly two branches; every other branch returns or throws,
        // so it is always set by the time the save call below runs.
        val fileId: String
        var isAvatar = false
        when (val status = pictureViewState.payload) {
            // In these statuses there is no pending selection. error throws an
            // IllegalStateException, which ends the call without updating the state.
            ProfilePictureStatus.Idle,
            ProfilePictureStatus.NoPicture,
            is ProfilePictureStatus.Existing,
            is ProfilePictureStatus.Saved,
            null -> error("Can't click save in these states!")

            is ProfilePictureStatus.CustomSelected -> {
                // Fetches a fileId and a fileUrl for the upload. A failure at this step or at the
                // upload step sets a matching failure on the picture state and returns before the
                // save.
                val res = getProfilePictureUploadUrlUseCase()
                when (res) {
                    is ApiResult.ApiError -> {
                        setState(
                            updateState(
                                profilePictureViewState = pictureViewState.toFailure(
                                    error = ViewError.ApiError(res.body.userMessage)
                                )
                            )
                        )
                        return
                    }

                    is ApiResult.NetworkError -> {
                        setState(
                            updateState(
                                profilePictureViewState = pictureViewState.toFailure(
                                    error = ViewError.EmptyError
                                )
                            )
                        )
                        return
                    }

                    is ApiResult.Success -> {
                        fileId = res.body.fileId
                        // Sends the image at the chosen uri to the fileUrl from the previous
                        // response. Only a Success result lets control fall through to the save.
                        val uploadRes = uploadProfilePictureUseCase(
                            res.body.fileUrl,
                            status.uri,
                        )

                        when (uploadRes) {
                            is ApiResult.ApiError -> {
                                setState(
                                    updateState(
                                        profilePictureViewState = pictureViewState.toFailure(
                                            error = ViewError.ApiError(uploadRes.body.userMessage)
                                        )
                                    )
                                )
                                return
                            }

                            is ApiResult.NetworkError -> {
                                setState(
                                    updateState(
                                        profilePictureViewState = pictureViewState.toFailure(
                                            error = ViewError.EmptyError
                                        )
                                    )
                                )
                                return
                            }

                            is ApiResult.Success -> {}
                            is ApiResult.UnknownError -> {
                                setState(
                                    updateState(
                                        profilePictureViewState = pictureViewState.toFailure(
                                            error = ViewError.UnknownError
                                        )
                                    )
                                )
                                return
                            }
                        }
                    }

                    is ApiResult.UnknownError -> {
                        setState(
                            updateState(
                                profilePictureViewState = pictureViewState.toFailure(
                                    error = ViewError.UnknownError
                                )
                            )
                        )
                        return
                    }

                }
            }

            is ProfilePictureStatus.AvatarSelected -> {
                // A built-in avatar needs no upload because it already has a fileId.
                fileId = status.avatar.fileId
                // Saved with default set to true so the save call can tell a built-in avatar from
                // an uploaded image.
                isAvatar = true
            }

            // Removal has its own full path. On success it refreshes the profile and sets the
            // status to Idle without calling the save use case or rebuilding the list.
            ProfilePictureStatus.Deleted -> {
                val res = deleteProfilePicture()
                when (res) {
                    is ApiResult.ApiError -> {
                        setState(
                            updateState(
                                profilePictureViewState = currentState.profilePictureViewState.toFailure(
                                    error = ViewError.ApiError(res.body.userMessage)
                                )
                            )
                        )
                        return
                    }

                    is ApiResult.NetworkError -> {
                        setState(
                            updateState(
                                profilePictureViewState = currentState.profilePictureViewState.toFailure(
                                    error = ViewError.EmptyError
                                )
                            )
                        )
                        return
                    }

                    is ApiResult.Success -> {
                        refreshUserProfileUseCase.refresh()
                        setState(
                            updateState(
                                profilePictureViewState =
                                currentState.profilePictureViewState
                                    .toSuccess(payload = ProfilePictureStatus.Idle)
                            )
                        )
                        return
                    }

                    is ApiResult.UnknownError -> {
                        setState(
                            updateState(
                                profilePictureViewState = currentState.profilePictureViewState.toFailure(
                                    error = ViewError.UnknownError
                                )
                            )
                        )
                        return
                    }
                }
            }
        }

        // Reached only from the custom-image and avatar branches. A Success result refreshes the
        // profile and hands on its body, and every failure sets an error and returns.
        val res = saveProfilePictureUseCase(fileId = fileId, default = isAvatar)
        val response = when (res) {
            is ApiResult.ApiError -> {
                setState(
                    updateState(
                        profilePictureViewState = pictureViewState.toFailure(
                            error = ViewError.ApiError(res.body.userMessage)
                        )
                    )
                )
                return
            }

            is ApiResult.NetworkError -> {
                setState(
                    updateState(
                        profilePictureViewState = pictureViewState.toFailure(
                            error = ViewError.EmptyError
                        )
                    )
                )
                return
            }

            is ApiResult.Success -> {
                refreshUserProfileUseCase.refresh()
                res.body
            }

            is ApiResult.UnknownError -> {
                setState(
                    updateState(
                        profilePictureViewState = pictureViewState.toFailure(
                            error = ViewError.UnknownError
                        )
                    )
                )
                return
            }
        }

        // The saved image URL is read from the response, not from the cache. A null or empty URL
        // is shown as UnknownError even though the save succeeded.
        val url =
            response.profile.imageUrl

        if (url.isNullOrEmpty()) {
            setState(
                updateState(
                    profilePictureViewState = pictureViewState.toFailure(
                        error = ViewError.UnknownError
                    )
                )
            )
        } else {
            // After a save the list is shown with no item selected, and the status becomes Saved
            // with the new URL.
            val unselectedAvatarItems =
                buildAvatarItems()
            val profilePictureStatus =
                ProfilePictureStatus.Saved(url = url)
            this@ChooseProfilePictureViewModel.setState(
                updateState(
                    profilePictureViewState = pictureViewState.toSuccess(
                        payload = profilePictureStatus
                    ),
                    profileAvatarsViewState = currentState.profileAvatarsViewState.toSuccess(
                        payload = unselectedAvatarItems
                    )
                )
            )
        }
    }

    /**
     * Replaces both sub-states in one copy of the current currentState. The avatar state defaults to the
     * current one, so a caller that passes only the picture state leaves the list unchanged.
     */
    private fun updateState(
        profilePictureViewState: ProfilePictureViewState,
        profileAvatarsViewState: GetProfileAvatarsViewState = currentState.profileAvatarsViewState
    ): ChooseProfilePictureViewState {
        return currentState.copy(
            profilePictureViewState = profilePictureViewState,
            profileAvatarsViewState = profileAvatarsViewState
        )
    }

    /**
     * Returns an empty list while the avatar payload is still null, so callers can map over it
     * before anything has loaded.
     */
    private fun getAvatarItems() = currentState.profileAvatarsViewState.payload ?: emptyList()

    /**
     * Selection changes only touch the in-memory state; nothing is sent to the server until the
     * save action.
     */
    private suspend fun processSetProfilePictureIntent(
        intent: ChooseProfilePictureAction.SelectProfilePictureIntent
    ) {
        // Choosing a custom image clears every list selection and stores the image uri in
        // CustomSelected.
        if (intent is ChooseProfilePictureAction.SelectProfilePictureIntent.SelectCustomProfilePictureIntent) {
            setState {
                copy(
                    profileAvatarsViewState = profileAvatarsViewState.toSuccess(
                        payload = buildAvatarItems()
                    ),
                    profilePictureViewState = profilePictureViewState.toSuccess(
                        payload = ProfilePictureStatus.CustomSelected(intent.uri)
                    )
                )
            }
            return
        }

        // Any other kind of selection intent is ignored.
        if (intent !is ChooseProfilePictureAction.SelectProfilePictureIntent.SelectProfilePictureFromAvatarIntent) return

        val newSelectedValue = intent.item

        var tempAvatarStatus: ProfilePictureViewState
        // Toggles the tapped item against its state in the intent, after clearing all others. For
        // example, with [Delete, A (selected), B], tapping B gives only B selected. Tapping A
        // again sends selected as true, so A is cleared and nothing stays selected.
        val items = buildAvatarItems().map { item ->
            if (item.itemId == newSelectedValue.itemId) {
                when (item) {
                    is ChooseProfileItem.AvatarItem -> item.copy(
                        selected = !intent.item.selected
                    )

                    is ChooseProfileItem.DeleteItem -> item.copy(
                        selected = !intent.item.selected
                    )
                }
            } else {
                item
            }
        }
        // Looks the item up by itemId. first throws NoSuchElementException if the tapped item is
        // not in the list.
        val newSelectedItem = items.first { it.itemId == newSelectedValue.itemId }
        // A selected avatar becomes AvatarSelected and a selected delete entry becomes Deleted.
        // When the tap cleared the selection, the status goes back to what the cached profile
        // holds.
        if (newSelectedItem.selected) {
            tempAvatarStatus = currentState.profilePictureViewState.toSuccess(
                payload = when (newSelectedItem) {
                    is ChooseProfileItem.AvatarItem -> ProfilePictureStatus.AvatarSelected(
                        newSelectedItem.avatar
                    )

                    is ChooseProfileItem.DeleteItem -> ProfilePictureStatus.Deleted
                }
            )
        } else {
            tempAvatarStatus = initProfilePictureViewState()
        }

        // Both the list and the status change in one update, so the picture status and the list
        // selection are shown together.
        setState {
            copy(
                profileAvatarsViewState = currentState.profileAvatarsViewState.toSuccess(
                    payload = items
                ),
                profilePictureViewState = tempAvatarStatus
            )
        }
    }

    /**
     * Intents are handled one at a time, in the order they arrive. A suspending handler delays
     * every intent behind it until it returns.
     */
    override suspend fun handleIntent(intents: Flow<ChooseProfilePictureAction>) {
        intents.collect { intent ->
            when (intent) {
                ChooseProfilePictureAction.DismissAction -> {
                    // The load runs in its own coroutine in viewModelScope, so selection and save
                    // intents are still collected while the avatars are being fetched.
                    viewModelScope.launch {
                        handleInitIntent()
                    }
                }

                is ChooseProfilePictureAction.SelectProfilePictureIntent -> {
                    // Runs inline; it suspends only for the cache read when a tap clears the
                    // selection.
                    processSetProfilePictureIntent(intent)
                }

                ChooseProfilePictureAction.BackAction -> {
                    // Runs inline. Because of that, later intents wait until the whole upload and
                    // save sequence ends.
                    processSaveProfilePictureIntent()
                }
            }
        }
    }
}
