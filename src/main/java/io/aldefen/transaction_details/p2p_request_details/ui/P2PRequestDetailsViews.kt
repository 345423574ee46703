/*
 * Extension properties that give the money-request details code role-based names for the views of
 * the generic media_picker binding. Each getter only returns the matching view from the binding,
 * so nothing is created or cached. A name stays right only while the layout keeps that view.
 */
package io.aldefen.transaction_details.p2p_request_details.ui

import databinding.MediaPickerBinding

// The media_picker layout's views under the names the money-request screen gives them.
internal val MediaPickerBinding.rdetailAcceptRequestButton get() = loadingButton1
internal val MediaPickerBinding.rejectReceivedRequestBtn get() = loadingButton2
internal val MediaPickerBinding.cancelSentP2pRequestBtn get() = loadingButton3
internal val MediaPickerBinding.sendP2pRequestReminderBtn get() = loadingButton4
internal val MediaPickerBinding.rParticipantTextView get() = textView1
internal val MediaPickerBinding.rdetailStatusTxt get() = textView2
internal val MediaPickerBinding.detailAmountTxt get() = textView3
internal val MediaPickerBinding.rdetailDateText get() = textView4
internal val MediaPickerBinding.rParticipantNote get() = textView5
internal val MediaPickerBinding.rdetailRequestNoteTxt get() = textView6
internal val MediaPickerBinding.statusTv get() = textView7
internal val MediaPickerBinding.contactPictureIv get() = imageView1
internal val MediaPickerBinding.rdetailImage get() = imageView2
internal val MediaPickerBinding.rdetailPaymentGifView get() = mediaView
internal val MediaPickerBinding.loading get() = progressBar1
internal val MediaPickerBinding.retryBtn get() = errorView
internal val MediaPickerBinding.p2pReceivedRequestActionsGroup get() = group1
