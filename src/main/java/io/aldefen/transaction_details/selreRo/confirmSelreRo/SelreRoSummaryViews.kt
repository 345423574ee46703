package io.aldefen.transaction_details.selreRo.confirmSelreRo

import databinding.EditTextBinding
import databinding.SelreRoBinding

// The selre_ro layout's views under the names the split summary gives them.
internal val SelreRoBinding.confirmBtn get() = loadingButton6
internal val SelreRoBinding.splitText get() = textView1
internal val SelreRoBinding.nameText get() = textView11
internal val SelreRoBinding.statusText get() = textView10
internal val SelreRoBinding.contactInitialsTv get() = textView12
internal val SelreRoBinding.transactionIv get() = imageView3
internal val SelreRoBinding.scrollLayout get() = scrollView2

// A row of the edit list (edit_text): who it is, their share, and the lock icon.
internal val EditTextBinding.amountTv get() = text
internal val EditTextBinding.suffixText get() = textView15
internal val EditTextBinding.helperText get() = textView2
internal val EditTextBinding.contactInitialTv get() = textView16
internal val EditTextBinding.contactPictureIv get() = imageView1
internal val EditTextBinding.trailingIcon get() = imageView4
