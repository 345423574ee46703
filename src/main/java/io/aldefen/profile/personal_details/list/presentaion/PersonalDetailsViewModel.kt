package io.aldefen.profile.personal_details.list.presentaion

import app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import app.profile.mapping.ProfileMapper
import app.profile2.ProfileNone
import app.profile2.ProfileViewState
import app.profile2.withSuccess
import app.profile.usecase.GetProfileFromCache

internal class PersonalDetailsViewModel(
    private val getProfileFromCache: GetProfileFromCache,
) :  BaseViewModel<ProfileNone, ProfileViewState>(ProfileViewState()) {

    override suspend fun handleIntent(intents: Flow<ProfileNone>) = intents.collect {
        // Throws if the cache holds no profile, which ends the collection.
        val profile = requireNotNull(getProfileFromCache())
        setState {
            withSuccess(ProfileMapper.toDomain(profile))
        }
    }
}
