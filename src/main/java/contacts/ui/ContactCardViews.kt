package contacts.ui

import app.ui.cards.MediaCardBinding

// The contact card's views under the names the contact lists give them (media_card layout).
internal val MediaCardBinding.syncedContactPictureIv get() = image
internal val MediaCardBinding.caption get() = text
