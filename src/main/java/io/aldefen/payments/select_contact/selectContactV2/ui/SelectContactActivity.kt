/*
 * Drives the screen where the user picks one or more contacts to send money to or request money
 * from, then hands the choice to the payment confirmation screen. User actions are pushed into
 * relays that getIntents merges into one stream for the view model, after a leading Init that
 * carries the amount and action from the launch intent. render receives each view state and hands
 * its parts to small consumer classes that update the views and adapters. These consumers share
 * state held on the activity: the selected chip list, the selected GIF id and the adapters, which
 * onCreate must create before any render or permission handling touches them. Contacts permission
 * is also handled here, switching between the runtime prompt and the app settings screen depending
 * on whether the system will still show the prompt.
 */
package io.aldefen.payments.select_contact.selectContactV2.ui

import contacts.ui.ContactListAdapter
import contacts.ui.SyncedContactListAdapter
import contacts.ui.MemberContactListAdapter as AldefenContactListAdapter
import analytics.AnalyticsFacade
import android.Manifest.permission.READ_CONTACTS
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.core.models.enums.RenditionType
import com.giphy.sdk.ui.GPHContentType
import com.giphy.sdk.ui.GPHSettings
import com.giphy.sdk.ui.themes.GPHTheme
import com.giphy.sdk.ui.views.GiphyDialogFragment
import com.google.android.flexbox.FlexboxLayoutManager
import com.jakewharton.rxbinding3.view.touches
import payment.state.PaymentPayload
import app.contacts.model.Contact
import app.ui.binding2.ScreenSearchBinding
import app.dialog.PermissionDialog
import app.dialog.showErrorDialog
import app.ui.extensions.getColorCompat as color
import app.ui.extensions.hide as gone
import app.ui.extensions.hasPermission
import app.ui.extensions.hideKeyboard
import extensions.hideKeyboardOnScroll
import app.ui.extensions.putParcelableExtra
import app.ui.extensions.requestPermission
import extensions.showKeyboard
import app.ui.extensions.show as visible
import app.money.MonetaryValueFormatter
import io.aldefen.payments.R
import io.aldefen.payments.confirm.ConfirmPaymentActivity
import io.aldefen.payments.select_contact.selectContactV2.presentation.SelectContactViewModel
import app.ui.list.ListItem
import app.ui.list.LocalContactItem
import app.ui.list.SyncedContactListItem as SyncedContactItem
import app.ui.list.AldefenContactItem
import app.models.ui.ReferralDataUiModel
import selectcontact.CallToAction
import contacts.select.ContactsPayload
import contacts.select.GifButtonHighlightViewState
import contacts.select.InitPayload
import contacts.select.InitViewState
import contacts.select.SelectContactError
import contacts.select.SelectContactAction as SelectContactIntent
import contacts.select.SelectContactViewState
import contacts.select.SelectedContactPayload
import sendrequest.SendRequestType
import extensions.lazyNone as lazyValue
import viewstate.BaseConsumer

/**
 * Also acts as the Giphy selection listener: onGifSelected, didSearchTerm and onDismissed are its
 * callbacks.
 */
class SelectContactActivity :
    SelectContactV2BaseActivity<SelectContactIntent, SelectContactViewState, ScreenSearchBinding>(),
    GiphyDialogFragment.GifSelectionListener {

    /**
     * Starts the GIF button highlight only when enabled and while the GIF button is visible; a
     * false value or a hidden button hides the highlight image instead.
     */
    private class HighlightConsumer(private val binding: ScreenSearchBinding, private val activity: SelectContactActivity) :
        (Boolean) -> Unit {
        override fun invoke(enable: Boolean) {
            if (enable && binding.gifBtn.isVisible) {
                activity.startHighlightAnimation()
            } else {
                binding.highlightIv.gone()
            }
        }
    }

    /**
     * Adapts the GIF highlight state for render by passing a HighlightConsumer to the state's
     * consume, so the highlight logic uses this binding and activity.
     */
    private class HighlightBinder(private val binding: ScreenSearchBinding, private val activity: SelectContactActivity) :
        (BaseConsumer<Boolean, Unit>) -> Unit {
        override fun invoke(consumer: BaseConsumer<Boolean, Unit>) {
            consumer.consume(HighlightConsumer(binding, activity))
        }
    }

    /**
     * Applies the list left after a contact is deselected. It replaces the shared list, redraws
     * the chips and recomputes the title. Once no SelectedContact items remain, it resets the
     * compose area: GIF button hidden, note text emptied, GIF cleared and call to action hidden.
     */
    private class SelectedContactsConsumer(
        private val activity: SelectContactActivity,
        private val binding: ScreenSearchBinding,
        private val initState: InitViewState,
    ) : (List<ContactListItem>) -> Unit {
        override fun invoke(selectedContacts: List<ContactListItem>) {

            // Stored first because the confirm launchers read this field, not the payload, when
            // they build the payment.
            activity.selectedContactList = selectedContacts

            // Shows the contact list again after the search input's focus listener has hidden it.
            binding.contactsRv.visible()

            // Update title
            val selectedAmountTitleText = selectedContacts.size - 1
            // One entry is taken off the list size before the title is chosen. For example, 4
            // items give 3, so selected_count is filled with 3 and the formatted amount, while 2
            // items give 1 and only the amount is shown. requireNotNull throws if the init state
            // has no payload.
            if (selectedAmountTitleText > 1) {
                val text = activity.getString(
                    R.string.selected_count,
                    selectedAmountTitleText,
                    MonetaryValueFormatter.formatWithCurrency(requireNotNull(initState.payload).amount, activity),
                )
                binding.selectedAmount.text = text
            } else {
                binding.selectedAmount.text =
                    MonetaryValueFormatter.formatWithCurrency(requireNotNull(initState.payload).amount, activity)
            }

            activity.searchItemContactItemAdapter.submitList(selectedContacts)

            // Only SelectedContact items count here; other item kinds left in the list do not keep
            // the compose controls visible.
            val isEmpty = selectedContacts.filterIsInstance<ContactListItem.SelectedContact>().isEmpty()

            if (isEmpty) {
                binding.gifBtn.gone()
                binding.searchInput.setText("")
                activity.clearGifSelection()
                binding.callToActionBtn.gone()
            }

            activity.showKeyboard()
        }
    }

    /**
     * Maps each error case to a message string, filling in the limit for
     * MaxSelectedContactsReached, and shows the message in an error dialog.
     */
    private class ErrorMessageConsumer(private val activity: SelectContactActivity) : (SelectContactError) -> Unit {
        override fun invoke(it: SelectContactError) {
            val message = when (it) {
                SelectContactError.Unknown ->
                    activity.getString(R.string.error_unknown)
                is SelectContactError.MaxSelectedContactsReached -> activity.getString(
                    R.string.max_contacts,
                    it.maxNumberOfContacts,
                )
            }

            activity.showErrorDialog(message)
        }
    }

    /**
     * Used for the search state's error side: whatever the value, the search results section is
     * emptied.
     */
    private class SearchClearedConsumer(private val activity: SelectContactActivity) : (Any?) -> Unit {
        override fun invoke(value: Any?) {
            activity.searchContactsAdapter.submitList(emptyList())
        }
    }

    private class AldefenContactFoundConsumer(private val activity: SelectContactActivity) :
        (Contact.RemoteAldefenContact) -> Unit {
        /**
         * A found remote user becomes the only search result, under the uppercased
         * not_in_your_contacts_title text, and replaces whatever the search adapter held.
         */
        override fun invoke(aldefenContact: Contact.RemoteAldefenContact) {
            activity.searchContactsAdapter.submitList(
                listOf(
                    SyncedContactItem.TextItem(
                        activity.getString(R.string.not_in_your_contacts_title).uppercase(),
                    ),
                    SyncedContactItem.SyncedContactItem(aldefenContact),
                ),
            )
        }
    }

    private class ContactsLoadedConsumer(private val activity: SelectContactActivity) : (ContactsPayload) -> Unit {

        /**
         * Only local and Aldefen contacts can appear in these lists. Any other subtype throws, and
         * state is used only in the exception message.
         */
        private fun Contact.toListItem(state: ContactsPayload): ListItem =
            when (this) {
                is Contact.LocalContact -> LocalContactItem(this)
                is Contact.AldefenContact -> AldefenContactItem(this)
                else -> throw IllegalStateException("unsupported type $state")
            }

        override fun invoke(state: ContactsPayload) {
            // Nothing is submitted without READ_CONTACTS, so the permission rows set by
            // showContactsHeaders stay in place.
            if (activity.hasPermission(READ_CONTACTS)) {
                // Each non-empty list gets a header built with its size, followed by one row per
                // contact, so 12 contacts give a header built with 12 and then 12 rows. An empty
                // list clears the section instead of showing a header with 0.
                if (state.allContacts.isNotEmpty()) {
                    val allButtonTitle =
                        ListItem.HeaderItem(title = activity.getString(R.string.payments_contacts_number_title, state.allContacts.size))
                    activity.allContactsAdapter.submitList(listOf(allButtonTitle) + state.allContacts.map { it.toListItem(state) })
                } else {
                    activity.allContactsAdapter.submitList(emptyList())
                }

                if (state.recentContacts.isNotEmpty()) {
                    val title = ListItem.HeaderItem(title = activity.getString(R.string.recent_contacts_title, state.recentContacts.size))
                    activity.recentContactsAdapter.submitList(listOf(title) + state.recentContacts.map { it.toListItem(state) })
                } else {
                    activity.recentContactsAdapter.submitList(emptyList())
                }
            }
        }
    }

    private class SearchStateRenderer(private val activity: SelectContactActivity, private val binding: ScreenSearchBinding) :
        (InitPayload) -> Unit {
        /**
         * Applies the initial state. It stores the referral data, shows the plain amount, hides
         * the GIF controls and highlight, drops any chosen GIF, and seeds both the shared
         * selectedContactList and the chips adapter with the payload's contacts.
         */
        override fun invoke(searchState: InitPayload) {
            activity.selectedUser = searchState.referralData
            binding.selectedAmount.text = MonetaryValueFormatter.formatWithCurrency(searchState.amount, activity)
            binding.gifBtn.gone()
            binding.highlightIv.gone()
            activity.clearGifSelection()
            activity.selectedContactList = searchState.contacts
            activity.searchItemContactItemAdapter.submitList(searchState.contacts)
        }
    }

    /**
     * Applies a newly selected contact: it stores the list, reveals the GIF button, highlights the
     * button when the captured GIF state asks for it, and configures the call to action.
     */
    private class SelectedContactConsumer(
        private val activity: SelectContactActivity,
        private val binding: ScreenSearchBinding,
        private val gifState: GifButtonHighlightViewState,
        private val initState: InitViewState,
    ) : (SelectedContactPayload) -> Unit {

        override fun invoke(selectedContactPayload: SelectedContactPayload) {
            activity.selectedContactList = selectedContactPayload.contacts
            binding.gifBtn.visible()
            // The payload is compared with true, so a null payload counts as no highlight.
            if (gifState.payload == true) {
                activity.startHighlightAnimation()
            }
            activity.showKeyboard()

            // Send and Request each set their own label and click target. Any other value leaves
            // the button's label, listener and visibility as they were.
            when (selectedContactPayload.callToActionButton) {
                CallToAction.Send -> binding.callToActionBtn.apply {
                    setText(activity.getString(R.string.send_title))
                    // The listener captures this payload, so the amount comes from the selection
                    // that set up the button. The note, GIF and recipients are read at click time.
                    setOnClickListener { launchSendConfirm(activity, selectedContactPayload, binding, it) }
                    visible()
                }
                CallToAction.Request -> binding.callToActionBtn.apply {
                    setText(activity.getString(R.string.request_title))
                    setOnClickListener { launchRequestConfirm(activity, selectedContactPayload, binding, it) }
                    visible()
                }
                else -> {}
            }

            activity.searchItemContactItemAdapter.submitList(selectedContactPayload.contacts)

            // Update title
            val selectedAmountTitleText = selectedContactPayload.contacts.size - 1

            // Same title rule as in SelectedContactsConsumer: 3 items give 2 and the counted
            // title, while 2 items give 1 and just the amount.
            if (selectedAmountTitleText > 1) {
                val text = activity.getString(
                    R.string.selected_count,
                    selectedAmountTitleText,
                    MonetaryValueFormatter.formatWithCurrency(requireNotNull(initState.payload).amount, activity),
                )
                activity.getBinding().selectedAmount.text = text
            } else {
                activity.getBinding().selectedAmount.text =
                    MonetaryValueFormatter.formatWithCurrency(requireNotNull(initState.payload).amount, activity)
            }
        }

        /**
         * Builds a SendPayment from the payload amount, the search input text as the note, the
         * current GIF id (null if none) and only the SelectedContact entries of the shared list.
         * It then hides the keyboard and opens the confirmation screen.
         */
        private fun launchSendConfirm(activity: SelectContactActivity, selectedContactPayload: SelectedContactPayload, binding: ScreenSearchBinding, it: View) {
            activity.hideKeyboard()
            val amount = selectedContactPayload.selectedAmount
            val note = binding.searchInput.text.toString()
            val gifId = activity.selectedGifId
            activity.startActivity(
                ConfirmPaymentActivity.createIntent(activity, PaymentPayload.SendPayment(activity.selectedContactList.filterIsInstance<ContactListItem.SelectedContact>(), amount, note, gifId)),
            )
        }

        /**
         * Same as launchSendConfirm, but builds a RequestPayment.
         */
        private fun launchRequestConfirm(
            activity: SelectContactActivity,
            selectedContactPayload: SelectedContactPayload,
            binding: ScreenSearchBinding,
            it: View,
        ) {
            activity.hideKeyboard()
            val amount = selectedContactPayload.selectedAmount
            val note = binding.searchInput.text.toString()
            val gifId = activity.selectedGifId
            activity.startActivity(
                ConfirmPaymentActivity.createIntent(activity, PaymentPayload.RequestPayment(activity.selectedContactList.filterIsInstance<ContactListItem.SelectedContact>(), amount, note, gifId)),
            )
        }
    }

    /**
     * Registered on all four contact-list adapters. Any insert or removal in one of them scrolls
     * the combined list back to the top, so new results or headers are seen first.
     */
    private val scrollToTopObserver = object : RecyclerView.AdapterDataObserver() {

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            getBinding().contactsRv.scrollToPosition(0)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            getBinding().contactsRv.scrollToPosition(0)
        }
    }
    override fun createBinding() = ScreenSearchBinding.inflate(layoutInflater)

    override fun getViewModel(): SelectContactViewModel = viewModelLazy

    companion object {
        /**
         * Puts the amount and action under the keys that the amount and action properties read.
         * Both are required: reading either from an intent that lacks them throws.
         */
        fun createIntent(
            context: Context,
            amount: String,
            action: SendRequestType,
        ): Intent {
            return Intent(context, SelectContactActivity::class.java).apply {
                putExtra("EXTRA_AMOUNT", amount)
                putParcelableExtra("EXTRA_ACTION", action)
            }
        }
    }

    /**
     * Init is the first source and just emits as soon as it is subscribed, so it comes before the
     * relays' values in this merge. The BehaviorRelays replay their latest value to a new
     * subscriber, so a Reset accepted before subscription still arrives. gifSelectedRelay is a
     * PublishRelay and reaches only the subscribers present when it fires.
     */
    override fun getIntents(): io.reactivex.Observable<SelectContactIntent> {
        return io.reactivex.Observable.mergeArray(
            io.reactivex.Observable.just(SelectContactIntent.Init(amount, action)),
            permissionGrantedRelay,
            selectContactRelay,
            findUserRelay,
            deselectContactRelay,
            removeLastSelectedRelay,
            gifSelectedRelay,
        )
    }

    /**
     * Each part of the view state goes to its own consumer. The consumers that build titles
     * receive initState itself and read its payload with requireNotNull.
     */
    override fun render(viewState: SelectContactViewState) {
        val initState = viewState.initViewState
        val contactsState = viewState.contactsViewState
        val searchState = viewState.searchViewState
        val selectedContactState = viewState.selectedContact
        val updatedSelectedContacts = viewState.deSelectedContact
        val gifState = viewState.gifButtonHighlightViewState
        val binding = getBinding()

        initState.consume { consume(SearchStateRenderer(this@SelectContactActivity, binding)) }

        contactsState.consume { consume(ContactsLoadedConsumer(this@SelectContactActivity)) }

        // A found user fills the search section; the error side empties it.
        searchState.consume {
            consume(AldefenContactFoundConsumer(this@SelectContactActivity))
            consumeError(SearchClearedConsumer(this@SelectContactActivity))
        }

        selectedContactState.consume {
            consume(SelectedContactConsumer(this@SelectContactActivity, binding, gifState, initState))
            consumeError(ErrorMessageConsumer(this@SelectContactActivity))
        }

        updatedSelectedContacts.consume { consume(SelectedContactsConsumer(this@SelectContactActivity, binding, initState)) }

        // gifState is also captured by SelectedContactConsumer above, which reads its payload
        // directly when a contact is selected.
        gifState.consume(HighlightBinder(binding, this))
    }

    /**
     * These adapters are created in onCreate by setupContactAdapters and setupSearchAdapter; any
     * use before that throws.
     */
    private lateinit var allContactsAdapter: ContactListAdapter
    private lateinit var searchContactsAdapter: SyncedContactListAdapter
    private lateinit var syncedContactsAdapter: AldefenContactListAdapter
    private lateinit var recentContactsAdapter: ContactListAdapter
    private lateinit var searchItemContactItemAdapter: SelectContactAdapter
    /**
     * Assigned only by the render consumers; the confirm launchers read it when the call to action
     * is clicked.
     */
    private lateinit var selectedContactList: List<ContactListItem>
    private var selectedUser: ReferralDataUiModel? = null
    /**
     * Set in onGifSelected, cleared by clearGifSelection, and passed as the gifId of the payment
     * payload.
     */
    private var selectedGifId: String? = null
    /**
     * Run from the permission dialog. It starts as the runtime prompt with request code 100 and is
     * swapped to opening app settings when the system will no longer prompt.
     */
    private var onPermissionDeniedAction: () -> Unit = { requestPermission(READ_CONTACTS, 100) }
    private val viewModelLazy by viewModels<SelectContactViewModel>()
    /**
     * Feeds Reset into getIntents whenever contacts permission is available: at start, after a
     * grant, or on return from settings.
     */
    private val permissionGrantedRelay: com.jakewharton.rxrelay2.BehaviorRelay<SelectContactIntent.Reset> = com.jakewharton.rxrelay2.BehaviorRelay.create()
    private val selectContactRelay: com.jakewharton.rxrelay2.BehaviorRelay<SelectContactIntent.SelectContact> = com.jakewharton.rxrelay2.BehaviorRelay.create()
    private val deselectContactRelay: com.jakewharton.rxrelay2.BehaviorRelay<SelectContactIntent.DeselectContact> = com.jakewharton.rxrelay2.BehaviorRelay.create()
    private val findUserRelay: com.jakewharton.rxrelay2.BehaviorRelay<SelectContactIntent.FindUser> = com.jakewharton.rxrelay2.BehaviorRelay.create()
    private val removeLastSelectedRelay: com.jakewharton.rxrelay2.BehaviorRelay<SelectContactIntent.Back> = com.jakewharton.rxrelay2.BehaviorRelay.create()
    private val gifSelectedRelay: com.jakewharton.rxrelay2.PublishRelay<SelectContactIntent.Continue> = com.jakewharton.rxrelay2.PublishRelay.create()
    /**
     * Read lazily from the extras written by createIntent; requireNotNull throws if the activity
     * was started without them.
     */
    private val amount by lazyValue { requireNotNull(intent.getStringExtra("EXTRA_AMOUNT")) }
    private val action by lazyValue { requireNotNull(intent.getParcelableExtra<SendRequestType>("EXTRA_ACTION")) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = getBinding()

        // Reading action here forces the lazy extra, so a launch without EXTRA_ACTION fails during
        // creation.
        binding.titleText.text = when (action) {
            SendRequestType.SEND -> getString(R.string.select_contact_send_title)
            SendRequestType.REQUEST -> getString(R.string.select_contact_request_title)
        }

        // Must run before the permission check below, which may submit to allContactsAdapter
        // through showContactsHeaders.
        setupContactAdapters(binding)

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // Creates the chips adapter that render's consumers submit to.
        initSelectedContactsList()

        // Focusing the search input hides the contact list; the search adapter's visibility
        // callback and SelectedContactsConsumer show it again.
        binding.searchInput.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) binding.contactsRv.gone() }

        // Focus moves to the search input first, which also hides the contact list. The chosen GIF
        // comes back through onGifSelected.
        binding.gifBtn.setOnClickListener {
            binding.searchInput.requestFocus()
            val giphy = GiphyDialogFragment.newInstance(GPHSettings().apply {
                selectedContentType = GPHContentType.gif
                theme = GPHTheme.Light
            })
            giphy.show(supportFragmentManager, null)
        }

        binding.clearGifBtn.setOnClickListener {
            clearGifSelection()
        }

        // With permission, Reset is sent and the keyboard is raised. Without it, the contacts
        // section gets a zero-count header with a permission row and the dialog opens.
        if (hasPermission(READ_CONTACTS)) {
            permissionGrantedRelay.accept(SelectContactIntent.Reset)
            showKeyboard()
        } else {
            showContactsHeaders()
            showPermissionDialog()
        }
    }

    private fun initSelectedContactsList() {
        val binding = this.getBinding()
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.flexDirection = 0
        layoutManager.flexWrap = 0
        binding.selectedContactsRv.layoutManager = layoutManager

        setupSearchAdapter()
        binding.selectedContactsRv.adapter = searchItemContactItemAdapter

        // A tap on the chips list refreshes the input item at its end
        addDisposable(
            binding.selectedContactsRv.touches { event ->
                val up = event.action == MotionEvent.ACTION_UP
                // Returning true only for ACTION_UP marks just that event as handled; other touch
                // events are left to the list.
                if (up) {
                    // The last position is refreshed on each tap, so a list with 3 items refreshes
                    // position 2.
                    searchItemContactItemAdapter.notifyItemChanged(searchItemContactItemAdapter.itemCount - 1)
                }
                up
            }.subscribe(),
        )
    }

    /**
     * Resets every GIF control and the stored id. Called from the clear button, from the init
     * state, and when the last selected contact is removed.
     */
    private fun clearGifSelection() {
        getBinding().gifBtn.isSelected = false
        getBinding().gifView.gone()
        getBinding().highlightIv.gone()
        getBinding().clearGifBtn.gone()
        selectedGifId = null
    }

    private fun setupContactAdapters(binding: ScreenSearchBinding) {
        // All four lists send taps through onContactClickedFor and share scrollToTopObserver.
        allContactsAdapter = ContactListAdapter { onContactClickedFor(it) }
        allContactsAdapter.registerAdapterDataObserver(scrollToTopObserver)

        syncedContactsAdapter = AldefenContactListAdapter { onContactClickedFor(it) }
        syncedContactsAdapter.registerAdapterDataObserver(scrollToTopObserver)

        searchContactsAdapter = SyncedContactListAdapter { onContactClickedFor(it) }
        searchContactsAdapter.registerAdapterDataObserver(scrollToTopObserver)

        recentContactsAdapter = ContactListAdapter { onContactClickedFor(it) }
        recentContactsAdapter.registerAdapterDataObserver(scrollToTopObserver)

        // The combined list shows the sections in this order: search result, synced contacts,
        // recent contacts, then all contacts.
        binding.contactsRv.adapter =
            ConcatAdapter(
                searchContactsAdapter,
                syncedContactsAdapter,
                recentContactsAdapter,
                allContactsAdapter,
            )
        binding.contactsRv.hideKeyboardOnScroll(this)
    }

    private fun onContactClickedFor(contact: Contact) {
        // An unselected contact sends SelectContact and a selected one sends DeselectContact; the
        // view model decides the resulting list.
        if (!contact.isSelected) { selectContactRelay.accept(SelectContactIntent.SelectContact(contact)) } else deselectContactRelay.accept(SelectContactIntent.DeselectContact(contact))
    }

    private fun showPermissionDialog() {
        hideKeyboard()
        // The first callback runs whatever onPermissionDeniedAction holds when it is invoked, so a
        // later swap to the settings action also applies to a dialog already shown. The second
        // callback only records the dismissal.
        PermissionDialog.create(
            PermissionDialog.ViewEntity(
                R.drawable.ic_contacts,
                getString(R.string.payments_contacts_permission_title),
                getString(R.string.contacts_permission_subtitle),
                getString(R.string.enable_title),
                getString(R.string.not_now_title),
            ),
            { onPermissionDeniedAction() },
            {
                AnalyticsFacade.trackEvent("Payments Dismissed Contacts Permission")
            },
        ).show(supportFragmentManager, "PERMISSIONS_DIALOG")
    }

    /**
     * Placeholder for the all-contacts section while permission is missing; its permission row
     * reopens the dialog.
     */
    private fun showContactsHeaders() {
        allContactsAdapter.submitList(
            listOf(
                ListItem.HeaderItem(title = getString(R.string.payments_contacts_number_title, 0)),
                ListItem.PermissionRequiredItem { showPermissionDialog() },
            ),
        )
    }

    /**
     * Makes the highlight image visible, then sets and starts the highlight animation on it.
     * HighlightConsumer and clearGifSelection hide it again.
     */
    private fun startHighlightAnimation() {
        getBinding().highlightIv.visible()
        val anim = AnimationUtils.loadAnimation(this, R.anim.highlight)
        getBinding().highlightIv.animation = anim
        anim.start()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Only request code 100, the one used by onPermissionDeniedAction, is handled here; other
        // codes go to the superclass.
        if (requestCode == 100) {
            // An empty grantResults counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PERMISSION_GRANTED) {
                AnalyticsFacade.trackEvent("Payments Enabled Contacts Permission")
                permissionGrantedRelay.accept(SelectContactIntent.Reset)
            } else {
                // After a denial, a false rationale means the system will not show the prompt
                // again. The placeholder is therefore shown, and the dialog's action is switched
                // to opening this app's settings page with request code 200.
                if (!shouldShowRequestPermissionRationale(READ_CONTACTS)) {
                    allContactsAdapter.submitList(
                        listOf(
                            ListItem.HeaderItem(title = getString(R.string.payments_contacts_number_title, 0)),
                            ListItem.PermissionRequiredItem { showPermissionDialog() },
                        ),
                    )

                    onPermissionDeniedAction = {
                        val intent =
                            Intent(
                                ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", packageName, null),
                            )
                        startActivityForResult(intent, 200)
                    }
                } else {
                    // The prompt can still be shown, so the dialog keeps asking at runtime.
                    onPermissionDeniedAction = { requestPermission(READ_CONTACTS, 100) }
                    showContactsHeaders()
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The settings screen's resultCode is not used; the permission itself is checked when
        // request 200 returns. A return without the permission falls through to the superclass.
        if (requestCode == 200 && hasPermission(READ_CONTACTS)) {
            AnalyticsFacade.trackEvent("Payments Enabled Contacts Permission")
            permissionGrantedRelay.accept(SelectContactIntent.Reset)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onGifSelected(media: Media, searchTerm: String?, selectedContentType: GPHContentType) {
        // The original rendition is shown, with a grey drawable as placeholder.
        getBinding().gifView.setMedia(media, RenditionType.original, ColorDrawable(color(R.color.grey)))
        selectedGifId = media.id
        getBinding().gifView.visible()
        getBinding().clearGifBtn.visible()
        getBinding().gifBtn.isSelected = true
        // Continue is sent only after the GIF views and the stored id have been updated.
        gifSelectedRelay.accept(SelectContactIntent.Continue)
    }

    override fun didSearchTerm(term: String) = Unit

    override fun onDismissed(selectedContentType: GPHContentType) = Unit

    private fun setupSearchAdapter() {
        // The four callbacks handle the chip input: text changes, key presses, the list-visibility
        // signal and chip removal.
        searchItemContactItemAdapter = SelectContactAdapter(
            { text, editText ->
                when (text.firstOrNull()) {
                    '@' ->
                        editText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.text_accent))
                    else -> editText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.text_primary))
                }
                findUserRelay.accept(SelectContactIntent.FindUser(text.trim()))
            },
            { view, keyCode ->
                when (keyCode) {
                    // Delete on an empty input sends Back to remove the last selected contact;
                    // with text present, the key only edits the text.
                    KeyEvent.KEYCODE_DEL ->
                        if (view.text.isNullOrEmpty()) removeLastSelectedRelay.accept(SelectContactIntent.Back)
                }
            },
            { visible ->
                if (visible) {
                    // Only a true signal acts, and a false one leaves the list as it is. The show
                    // is posted to the view's message queue, so it runs after this callback
                    // returns rather than during it.
                    getBinding().contactsRv.post {
                        getBinding().contactsRv.visible()
                    }
                }
            },
            { contact -> deselectContactRelay.accept(SelectContactIntent.DeselectContact(contact)) },
        )
    }
}
