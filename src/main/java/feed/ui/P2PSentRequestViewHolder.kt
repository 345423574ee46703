/*
 * Binds one row for a peer-to-peer money request the user sent: the contact's initials and photo,
 * a status line and a description chosen by the request status. Completed and requested requests
 * share the sent description with the status in primary colour. Rejected, cancelled and expired
 * requests share the failed description with the status in secondary colour. An unspecified status
 * clears both lines. On tap, the listener builds a P2PRequestInfo from the item, derives a
 * background colour and username from the contact type, maps RequestStatus to the matching
 * P2PRequestState, and passes the result to onRequestClick.
 */
package feed.ui

import android.content.Context
import app.feed.mapper.FeedItem
import app.home.bindings.SentRequestRowBinding
import app.label.FeedItem.P2PRequestInfo
import app.label.FeedItem.P2PRequestInfo.P2PRequestState
import app.label.FeedItem.P2PRequestInfo.P2PRequestType
import app.contacts.model.Contact.LocalContact
import app.contacts.model.Contact.RemoteAldefenContact
import app.contacts.model.Contact.AldefenContact
import app.model.enums.RequestStatus
import app.money.MonetaryValueFormatter
import com.bumptech.glide.Glide
import extensions.toInitials
import io.aldefen.home.ColorRes
import io.aldefen.home.DrawableRes
import io.aldefen.home.StringRes
import androidx.core.content.ContextCompat
import app.ui.extensions.hide
import app.ui.extensions.show

class P2PSentRequestViewHolder(
    private val binding: SentRequestRowBinding,
) : BaseViewHolder(binding.root) {

    fun bindItem(
        sentRequest: FeedItem.P2PSentRequestItem,
        onRequestClick: ((P2PRequestInfo) -> Unit),
    ) {
        val context = binding.root.context

        // The initials come from the contact's full name through toInitials and are written before
        // the photo is handled, so the text is set whether or not a photo URL exists.
        bindRequester(
            context = context,
            photoUrl = sentRequest.contact.imageUrl,
            name = sentRequest.contact.name.toInitials()
        )

        // Every branch below writes both the status text and the description, so a recycled row
        // never keeps the text of an earlier request.
        when (sentRequest.state) {
            RequestStatus.COMPLETED -> {
                binding.p2pRequestStatusTv.run {
                    text = context.getString(StringRes.request_completed)
                    setTextColor(ContextCompat.getColor(context, DrawableRes.primary_text))
                }

                binding.p2pRequestDescriptionTv.run {
                    // The string takes the amount formatted with its currency as the first
                    // argument and the contact's name as the second.
                    text = context.getString(
                        StringRes.request_sent_description,
                        MonetaryValueFormatter.formatWithCurrency(sentRequest.money, context),
                        sentRequest.contact.name
                    )
                }
            }

            // A pending request uses the same sent description and primary colour as a completed
            // one; only the status text differs.
            RequestStatus.REQUESTED -> {
                binding.p2pRequestStatusTv.run {
                    text = context.getString(StringRes.request_pending)
                    setTextColor(ContextCompat.getColor(context, DrawableRes.primary_text))
                }

                binding.p2pRequestDescriptionTv.run {
                    text = context.getString(
                        StringRes.request_sent_description,
                        MonetaryValueFormatter.formatWithCurrency(sentRequest.money, context),
                        sentRequest.contact.name
                    )
                }
            }

            // Rejected, cancelled and expired requests differ only in their status text; all three
            // use the failed description and the secondary colour.
            RequestStatus.REJECTED -> {
                binding.p2pRequestStatusTv.run {
                    text = context.getString(StringRes.request_rejected)
                    setTextColor(ContextCompat.getColor(context, DrawableRes.secondary_text))
                }

                binding.p2pRequestDescriptionTv.run {
                    text = context.getString(
                        StringRes.request_failed_description,
                        MonetaryValueFormatter.formatWithCurrency(sentRequest.money, context),
                        sentRequest.contact.name
                    )
                }
            }

            RequestStatus.CANCELLED -> {
                binding.p2pRequestStatusTv.run {
                    text = context.getString(StringRes.request_cancelled)
                    setTextColor(ContextCompat.getColor(context, DrawableRes.secondary_text))
                }

                binding.p2pRequestDescriptionTv.run {
                    text = context.getString(
                        StringRes.request_failed_description,
                        MonetaryValueFormatter.formatWithCurrency(sentRequest.money, context),
                        sentRequest.contact.name
                    )
                }
            }

            RequestStatus.EXPIRED -> {
                binding.p2pRequestStatusTv.run {
                    text = context.getString(StringRes.request_expired)
                    setTextColor(ContextCompat.getColor(context, DrawableRes.secondary_text))
                }

                binding.p2pRequestDescriptionTv.run {
                    text = context.getString(
                        StringRes.request_failed_description,
                        MonetaryValueFormatter.formatWithCurrency(sentRequest.money, context),
                        sentRequest.contact.name
                    )
                }
            }

            // With no known status, both text lines are set to null instead of being filled with a
            // status or description.
            RequestStatus.STATE_UNSPECIFIED -> {
                binding.p2pRequestStatusTv.text = null
                binding.p2pRequestDescriptionTv.text = null
            }
        }

        binding.root.setOnClickListener { view ->
            run {
                val contact = sentRequest.contact

                // Requests can only be sent to Aldefen contacts
                val (colorRes, userName) = when (contact) {
                    is AldefenContact -> {
                        // Each of the two accepted contact types pairs its own background colour
                        // with its username; the pair is destructured into colorRes and userName
                        // for P2PRequestInfo.
                        ColorRes.bg_aldefen_contact to contact.username
                    }

                    is RemoteAldefenContact -> {
                        ColorRes.bg_remote_contact to contact.username
                    }

                    is LocalContact -> {
                        // error throws IllegalStateException, so a tap on a request whose contact
                        // is a LocalContact ends in an exception and onRequestClick is never
                        // called.
                        error("cannot send a p2p request to a ${LocalContact::class.simpleName}")
                    }
                }

                // isLocalContact is true for a AldefenContact and false for a RemoteAldefenContact. A
                // LocalContact never gets this far.
                onRequestClick(
                    P2PRequestInfo(
                        id = sentRequest.requestId,
                        amount = sentRequest.money,
                        peerName = contact.name,
                        peerPhotoUrl = contact.imageUrl,
                        peerUsername = userName,
                        contactNameEndIcon = colorRes,
                        isPeerALocalContact = contact !is RemoteAldefenContact,
                        state = when (sentRequest.state) {
                            // This when is used as a value, so it must cover every RequestStatus;
                            // adding a status breaks compilation until a branch is added. Each
                            // status maps by name to the P2PRequestState of the same name. The
                            // request type is always SENT_REQUEST, and the raw date is passed
                            // rather than the formatted one.
                            RequestStatus.COMPLETED -> {
                                P2PRequestState.COMPLETED
                            }

                            RequestStatus.REQUESTED -> {
                                P2PRequestState.REQUESTED
                            }

                            RequestStatus.REJECTED -> {
                                P2PRequestState.REJECTED
                            }

                            RequestStatus.CANCELLED -> {
                                P2PRequestState.CANCELLED
                            }

                            RequestStatus.EXPIRED -> {
                                P2PRequestState.EXPIRED
                            }

                            RequestStatus.STATE_UNSPECIFIED -> {
                                P2PRequestState.STATE_UNSPECIFIED
                            }
                        },
                        p2pRequestType = P2PRequestType.SENT_REQUEST,
                        date = sentRequest.date.rawDate,
                        note = sentRequest.note,
                        gifId = sentRequest.gifId,
                        canSendRemind = sentRequest.canSendReminder
                    )
                )
            }
        }
    }

    private fun bindRequester(
        context: Context,
        photoUrl: String?,
        name: String?,
    ) {
        binding.p2pRequestUserInitialsTv.text = name

        // A null or empty URL hides the photo view and starts no Glide load. Any other URL shows
        // the view again, which matters when the view was last bound without a photo, and then
        // loads the image cropped to a circle.
        if (photoUrl.isNullOrEmpty()) {
            binding.p2pRequestUserPhotoIv.hide()
        } else {
            binding.p2pRequestUserPhotoIv.show()
            Glide.with(context)
                .load(photoUrl)
                .apply(com.bumptech.glide.request.RequestOptions().circleCrop())
                .into(binding.p2pRequestUserPhotoIv)
        }
    }
}
