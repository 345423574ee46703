package io.aldefen.transaction_details.selreRo.selectContact

import app.ui.cards.MediaCardBinding
import databinding.FormListBinding
import databinding.ImageTextBinding

// The form_list layout's views under the names the split's contact picker gives them.
internal val FormListBinding.contactsShimmer get() = shimmer
internal val FormListBinding.contactsRv get() = recyclerView1
internal val FormListBinding.continueBtn get() = loadingButton5
internal val FormListBinding.contactsTitleTv get() = textView8
internal val FormListBinding.aldefenContactLabel get() = textView9
internal val FormListBinding.remoteAldefenContactGroup get() = group2
internal val FormListBinding.searchEt get() = inputEditText
internal val FormListBinding.searchProgressBar get() = progressBar2
internal val FormListBinding.selectedContactsRv get() = recyclerView2
internal val FormListBinding.contactsDivider get() = view
internal val FormListBinding.aldefenContactItem get() = mediaCard

// The searched Aldefen user's row (media_card), laid out as the contact list's member rows.
internal val MediaCardBinding.contactNameTv get() = subtitle
internal val MediaCardBinding.contactInitialsTv get() = title
internal val MediaCardBinding.contactUsernameTv get() = text
internal val MediaCardBinding.selectedIv get() = icon

// A selected contact's row (image_text): name, share, initials or photo, and the remove button.
internal val ImageTextBinding.valueText get() = text
internal val ImageTextBinding.titleText get() = textView17
internal val ImageTextBinding.contactInitialsTv get() = textView1
internal val ImageTextBinding.contactWarningIv get() = imageView5
internal val ImageTextBinding.contactPhotoIv get() = imageView6
internal val ImageTextBinding.rightIcon get() = imageView7
