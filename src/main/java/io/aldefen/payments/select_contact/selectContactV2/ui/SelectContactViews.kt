package io.aldefen.payments.select_contact.selectContactV2.ui

import app.ui.binding2.ScreenSearchBinding
import app.ui.binding2.SearchInputBinding

// The picker's views under the names the picker gives them, in the screen_search and search_input
// layouts it binds.
internal val ScreenSearchBinding.titleText get() = caption
internal val ScreenSearchBinding.selectedAmount get() = hintText
internal val ScreenSearchBinding.callToActionBtn get() = submitButton
internal val ScreenSearchBinding.highlightIv get() = leadingImage
internal val ScreenSearchBinding.selectedContactsRv get() = suggestionsList
internal val ScreenSearchBinding.searchInput get() = messageInput
internal val ScreenSearchBinding.gifBtn get() = mediaIcon
internal val ScreenSearchBinding.clearGifBtn get() = mediaOverlay
internal val ScreenSearchBinding.contactsRv get() = resultsList
internal val SearchInputBinding.toEt get() = input
