/*
 * Drives a contact-picker screen for sending or requesting a given amount. User actions are pushed
 * into relays, merged by getIntents into one stream for SelectContactViewModel, and render applies
 * each part of the resulting SelectContactViewState to the views. Three list adapters (search
 * results, synced contacts and all device contacts) share one RecyclerView through a
 * ConcatAdapter, while a separate flexbox list holds the chosen contacts and the text input. The
 * contacts permission is requested at start and asked again or sent to app settings depending on
 * the system's answer, and each grant emits a Back intent. The chosen contacts, amount, input text
 * and any Giphy GIF go into a PaymentPayload that opens ConfirmPaymentActivity.
 */
package io.aldefen.payments.select_contact.selectContactV1.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsFacade
import app.contacts.model.Contact
import app.models.ui.ReferralDataUiModel
import app.money.formatWithCurrency
import app.ui.binding2.ScreenSearchBinding
import app.ui.list.ListItem
import app.ui.list.LocalContactItem
import app.ui.list.SyncedContactListItem
import app.ui.list.AldefenContactItem
import app.ui.list.AldefenContactListItem
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.core.models.enums.RenditionType
import com.giphy.sdk.ui.GPHContentType
import com.giphy.sdk.ui.GPHSettings
import com.giphy.sdk.ui.themes.GPHTheme
import com.giphy.sdk.ui.views.GiphyDialogFragment
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import contacts.ui.ContactListAdapter
import contacts.ui.SyncedContactListAdapter
import contacts.ui.AldefenContactListAdapter
import extensions.lazyNone
import io.aldefen.payments.R
import io.aldefen.payments.confirm.ConfirmPaymentActivity
import io.aldefen.payments.select_contact.selectContactV1.presentation.SelectContactViewModel
import io.aldefen.payments.select_contact.selectContactV2.ui.ContactListItem
import io.aldefen.payments.select_contact.selectContactV2.ui.SelectContactAdapter
import com.jakewharton.rxbinding3.view.touches
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import payment.state.PaymentPayload
import paymentflow.ContactsIntent
import paymentflow.SelectContactError
import paymentflow.SelectContactIntent
import paymentflow.SelectContactViewState
import paymentflow.SelectedContactPayload
import sendrequest.SendRequestType
import vz.getColorFromRes
import vz.hasPermission
import vz.hide
import vz.hideKeyboard
import vz.putParcelable
import vz.requestPermission
import vz.restoreKeyboard
import vz.setupDividers
import vz.show
import io.reactivex.Observable
import app.dialog.PermissionDialog
import app.dialog.showErrorDialog

class SelectContactActivity : SelectContactV1BaseActivity<SelectContactIntent, SelectContactViewState, ScreenSearchBinding>(), GiphyDialogFragment.GifSelectionListener {

    companion object {
        /**
         * Builds the launch intent. amountLazy and actionLazy read the amount and action extras
         * back under the same keys, so both extras must be supplied or those reads throw.
         */
        fun createIntent(context: Context, amount: String, action: SendRequestType): Intent {
            val intent =
                Intent(context, SelectContactActivity::class.java)
            intent.putExtra("EXTRA_AMOUNT", amount)
            putParcelable(intent, "EXTRA_ACTION", action)
            return intent
        }
    }

    /**
     * viewModels scopes the view model to this activity, so it survives configuration changes, and
     * getViewModel hands out that same instance.
     */
    private val viewModelDelegate = viewModels<SelectContactViewModel>()

    /**
     * A BehaviorRelay keeps its latest value and replays it to a new subscriber, so an intent
     * accepted before the stream is subscribed is still delivered. This relay emits Back each time
     * contact access is found to be granted.
     */
    private val contactsPermissionGranted = BehaviorRelay.create<SelectContactIntent.Back>()
    private val contactToggleSubject = BehaviorRelay.create<SelectContactIntent.SelectContact>()
    private val deselectContactSubject = BehaviorRelay.create<SelectContactIntent.DeselectContact>()
    private val findUserSubject = BehaviorRelay.create<SelectContactIntent.FindUser>()
    private val removeLastSelectedSubject = BehaviorRelay.create<SelectContactIntent.RemoveLastSelectedContact>()
    /**
     * A PublishRelay does not replay, unlike the relays above, so a GifSelected accepted while
     * nothing is subscribed is not delivered.
     */
    private val gifSelectedSubject = PublishRelay.create<SelectContactIntent.GifSelected>()

    /**
     * Runs when the permission dialog's enable button is pressed. It starts as a runtime request
     * with code 100, and onRequestPermissionsResult may swap it for an app-settings launch.
     */
    private var permissionAction: () -> Unit = {
        requestPermission(this, Manifest.permission.READ_CONTACTS, 100)
    }
    /**
     * requireNotNull throws IllegalArgumentException when the extra is absent.
     */
    private val amountLazy = lazyNone { requireNotNull(intent.getStringExtra("EXTRA_AMOUNT")) }
    /**
     * The cast throws ClassCastException when the stored parcelable is not a SendRequestType.
     */
    private val actionLazy = lazyNone { requireNotNull(intent.getParcelableExtra<Parcelable>("EXTRA_ACTION")) as SendRequestType }
    private lateinit var syncedContactsAdapter: AldefenContactListAdapter
    private lateinit var allContactsAdapter: ContactListAdapter
    private lateinit var searchContactsAdapter: SyncedContactListAdapter
    /**
     * GIF id passed into the payment payload. A null value means no GIF, and clearGif sets it back
     * to null.
     */
    private var selectedGifId: String? = null
    /**
     * Holds the selected-strip items as last rendered. The send and request handlers filter it
     * down to SelectedContact entries, so a render must have set it before the call-to-action
     * button is clicked.
     */
    private lateinit var selectedContactList: List<ContactListItem>
    /**
     * Set only by the init state. A LocalContact click reads it, so such a click before that state
     * is rendered throws UninitializedPropertyAccessException.
     */
    private lateinit var referralData: ReferralDataUiModel

    private lateinit var searchItemContactItemAdapter: SelectContactAdapter

    override fun createBinding() = ScreenSearchBinding.inflate(layoutInflater)

    override fun getViewModel() = viewModelDelegate.value

    /**
     * Init is emitted once per subscription, carrying the amount and action, and the relays add
     * user actions as they happen. mergeArray passes them on in arrival order.
     */
    override fun getIntents(): Observable<SelectContactIntent> = Observable.mergeArray(
        Observable.just(SelectContactIntent.Init(getAmount(), getAction())),
        contactsPermissionGranted,
        contactToggleSubject,
        findUserSubject,
        deselectContactSubject,
        removeLastSelectedSubject,
        gifSelectedSubject
    )

    private fun getAmount() = amountLazy.value

    private fun getAction() = actionLazy.value

    override fun render(viewState: SelectContactViewState) {
        // The view state is destructured by position, so these names follow the component order of
        // SelectContactViewState, not its property names.
        val (
            initViewState,
            contactViewState,
            searchViewState,
            selectedContactState,
            deSelectedContactState,
            gifButtonHighlightViewState
        ) = viewState

        binding.apply {
            consume(initViewState) {
                // The init state resets the screen: the title shows the formatted amount, the GIF
                // controls are hidden and cleared, and the selected strip gets its starting list.
                observeState {
                    this@SelectContactActivity.referralData = it.referralData
                    titleText.text =
                        formatWithCurrency(it.selectedAmount, this@SelectContactActivity)
                    hide(gifBtn)
                    hide(highlightIv)
                    clearGif()
                    selectedContactList = it.selectedContacts
                    searchItemContactItemAdapter.submitList(it.selectedContacts)
                }
            }
            consume(contactViewState) {
                observeState {
                    // The lists are only filled while the contacts permission is held. Without it,
                    // the header and enable item from showContactsHeader stay in place.
                    if (hasPermission(this@SelectContactActivity, Manifest.permission.READ_CONTACTS)) {
                        if (it.allContacts.isNotEmpty()) {
                            // A header with the count comes first, so 12 contacts make a 13-item
                            // list. Any Contact other than the two handled kinds throws
                            // IllegalStateException.
                            allContactsAdapter.submitList(
                                listOf(ListItem.HeaderItem(title = getString(R.string.payments_contacts_number_title, it.allContacts.size))) +
                                    it.allContacts.map { contact ->
                                        when (contact) {
                                            is Contact.LocalContact -> LocalContactItem(contact)
                                            is Contact.AldefenContact -> AldefenContactItem(contact)
                                            else -> throw IllegalStateException("unsupported type $it")
                                        }
                                    }
                            )
                        } else {
                            // An empty result removes the header as well, so the section
                            // disappears instead of showing a count of zero.
                            allContactsAdapter.submitList(emptyList())
                        }
                        if (it.syncedContacts.isNotEmpty()) {
                            // Same layout as the all-contacts section: a counted header followed
                            // by one item per synced contact.
                            syncedContactsAdapter.submitList(
                                listOf(
                                    AldefenContactListItem.ContactHeaderItem(
                                        title = getString(R.string.contactsSyncedTitle, it.syncedContacts.size)
                                    )
                                ) + it.syncedContacts.map {
                                    AldefenContactListItem.ContactItem(
                                        it
                                    )
                                }
                            )
                        } else {
                            syncedContactsAdapter.submitList(emptyList())
                        }
                    }
                }
            }

            consume(searchViewState) {
                observeLoading {
                }
                // A search hit becomes a two-item section: an uppercased label, then the found
                // contact.
                observeState { aldefenContact ->
                    val list = listOf(
                        SyncedContactListItem.TextItem(getString(R.string.not_in_your_contacts_title).uppercase()),
                        SyncedContactListItem.SyncedContactItem(aldefenContact)
                    )
                    searchContactsAdapter.submitList(list)
                }
                // Any event from the search state clears that section.
                observeEvents {
                    searchContactsAdapter.submitList(emptyList())
                }
            }

            consume(selectedContactState) {
                // A selection shows the GIF button and plays the highlight only when the highlight
                // state is true. It also restores the keyboard and rebinds the call-to-action
                // button.
                observeState { selectedContactPayload ->
                    selectedContactList = selectedContactPayload.selectedContact
                    show(gifBtn)
                    if (gifButtonHighlightViewState.isHighlighted == true) {
                        startHighlightAnimation()
                    }
                    restoreKeyboard(this@SelectContactActivity)
                    val callToAction = selectedContactPayload.callToActionButton

                    // The button label and click handler come from callToActionButton:
                    // ClearContacts leads to the send flow and RefreshContacts to the request
                    // flow. Setting the listener again replaces the earlier one, so only the
                    // latest payload is used.
                    when (callToAction) {
                        ContactsIntent.ClearContacts -> {
                            callToActionBtn.apply {
                                text = getString(R.string.send_title)
                                setOnClickListener {
                                    onSendClicked(selectedContactPayload, binding)
                                }
                                show(this)
                            }
                        }
                        ContactsIntent.RefreshContacts -> {
                            callToActionBtn.apply {
                                text = getString(R.string.request_title)
                                setOnClickListener {
                                    onRequestClicked(selectedContactPayload, binding)
                                }
                                show(this)
                            }
                        }
                    }
                    searchItemContactItemAdapter.submitList(selectedContactPayload.selectedContact)
                    // One entry of the strip is not counted. A list of 3 items gives 2 and shows
                    // the count title, while 2 items give 1 and show only the amount.
                    // requireNotNull throws if the init state carries no payload yet.
                    val numberOfSelectedContacts = selectedContactPayload.selectedContact.size - 1
                    titleText.text = if (numberOfSelectedContacts > 1) {
                        getString(R.string.selectedCountTitle, numberOfSelectedContacts, formatWithCurrency(requireNotNull(initViewState.payload).selectedAmount, this@SelectContactActivity))
                    } else {
                        formatWithCurrency(requireNotNull(initViewState.payload).selectedAmount, this@SelectContactActivity)
                    }
                }

                observeEvents {
                    // The when covers both error kinds, and MaxContactsReached fills its limit
                    // into the message.
                    val message = when (it) {
                        SelectContactError.Unknown -> getString(R.string.unknownErrorMessage)
                        is SelectContactError.MaxContactsReached -> getString(R.string.maxContactsMessage, it.maxNumberOfContacts)
                    }
                    showErrorDialog(this@SelectContactActivity, message)
                }
            }

            consume(deSelectedContactState) {
                // Deselection stores the new list, shows the contacts list again and recomputes
                // the title with the same size-minus-one rule as selection.
                observeState {
                    selectedContactList = it
                    show(contactsRv)

                    val numberOfSelectedContacts = (it.size - 1)
                    titleText.text = if (numberOfSelectedContacts > 1) {
                        getString(R.string.selectedCountTitle, numberOfSelectedContacts, formatWithCurrency(requireNotNull(initViewState.payload).selectedAmount, this@SelectContactActivity))
                    } else {
                        formatWithCurrency(requireNotNull(initViewState.payload).selectedAmount, this@SelectContactActivity)
                    }
                    searchItemContactItemAdapter.submitList(it)
                    // When no SelectedContact entry is left, the input text, GIF and
                    // call-to-action button are reset, which returns the screen to its post-init
                    // look.
                    val selectedContactItems = it.filterIsInstance<ContactListItem.SelectedContact>()
                    if (selectedContactItems.isEmpty()) {
                        hide(gifBtn)
                        searchInput.setText("")
                        clearGif()
                        hide(callToActionBtn)
                    }
                    restoreKeyboard(this@SelectContactActivity)
                }
            }

            consume(gifButtonHighlightViewState) {
                observeState {
                    // The highlight plays only while the GIF button is visible. In every other
                    // case the highlight image is hidden.
                    if (it && gifBtn.visibility == View.VISIBLE) {
                        startHighlightAnimation()
                    } else {
                        hide(highlightIv)
                    }
                }
            }
        }
    }

    /**
     * Passes the SelectedContact entries of selectedContactList, the payload's amount, the input
     * text as reason and the current GIF id to the confirm screen as a SendPayment.
     */
    private fun onSendClicked(selectedContactPayload: SelectedContactPayload, binding: ScreenSearchBinding) {
        hideKeyboard(this)
        PaymentPayload.SendPayment(
            selectedContacts = selectedContactList.filterIsInstance<ContactListItem.SelectedContact>(),
            amount = selectedContactPayload.amount,
            reason = binding.searchInput.text.toString(),
            gifId = selectedGifId
        ).apply {
            startActivity(ConfirmPaymentActivity.createIntent(this@SelectContactActivity, this))
        }
    }

    /**
     * Works like onSendClicked but builds a RequestPayment.
     */
    private fun onRequestClicked(selectedContactPayload: SelectedContactPayload, binding: ScreenSearchBinding) {
        hideKeyboard(this)
        PaymentPayload.RequestPayment(
            selectedContacts = selectedContactList.filterIsInstance<ContactListItem.SelectedContact>(),
            amount = selectedContactPayload.amount,
            reason = binding.searchInput.text.toString(),
            gifId = selectedGifId
        ).apply {
            startActivity(ConfirmPaymentActivity.createIntent(this@SelectContactActivity, this))
        }
    }

    /**
     * Giphy calls this with the picked media, which is shown with the background color as
     * placeholder. The id is kept for the payload, the GIF button is marked selected and
     * GifSelected is emitted.
     */
    override fun onGifSelected(media: Media, searchTerm: String?, selectedContentType: GPHContentType) {
        binding.apply {
            gifView.setMedia(media, RenditionType.original, ColorDrawable(getColorFromRes(this@SelectContactActivity, R.color.background)))
            selectedGifId = media.id
            show(gifView)
            show(clearGifBtn)
            gifBtn.isSelected = true
            gifSelectedSubject.accept(SelectContactIntent.GifSelected)
        }
    }

    /**
     * Code 200 is the return from the app settings page. The permission is checked again because
     * the user may come back without granting it, and that case goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            requestCode == 200 &&
                hasPermission(this, Manifest.permission.READ_CONTACTS) -> {
                AnalyticsFacade.trackEvent("Payments Enabled Contacts Permission")
                contactsPermissionGranted.accept(SelectContactIntent.Back)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.apply {
            // The empty-list label depends on the action, and the when covers both SEND and
            // REQUEST.
            emptyText.text = when (getAction()) {
                SendRequestType.SEND -> getString(R.string.sendLabel)
                SendRequestType.REQUEST -> getString(R.string.requestLabel)
            }
            // Must run before the permission branch below, because showContactsHeader submits to
            // allContactsAdapter, which is lateinit.
            setupAdapters(this)
            toolbar.setNavigationOnClickListener { onBackPressed() }
            initSelectedContacts()
            // Focusing the input hides the contacts list. It comes back through the boolean
            // callback in setupSearchAdapter or on a deselection.
            searchInput.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    hide(contactsRv)
                }
            }
            gifBtn.setOnClickListener { openGifPicker() }
            clearGifBtn.setOnClickListener {
                clearGif()
            }
            // With the permission already held, Back is emitted at once. Otherwise the permission
            // header is shown and the dialog opens.
            if (hasPermission(this@SelectContactActivity, Manifest.permission.READ_CONTACTS)) {
                contactsPermissionGranted.accept(SelectContactIntent.Back)
                restoreKeyboard(this@SelectContactActivity)
            } else {
                showContactsHeader()
                showPermissionDialog()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            100 -> {
                // An empty grantResults counts as not granted, the same as a denial.
                if (grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED) {
                    AnalyticsFacade.trackEvent("Payments Enabled Contacts Permission")
                    contactsPermissionGranted.accept(SelectContactIntent.Back)
                } else if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                    permissionAction = {
                        startActivityForResult(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", packageName, null)
                            ),
                            200
                        )
                    }
                    showContactsHeader()
                } else {
                    // When a rationale may still be shown, the next enable press asks the system
                    // again with code 100.
                    permissionAction = {
                        requestPermission(
                            this,
                            Manifest.permission.READ_CONTACTS,
                            100
                        )
                    }
                    showContactsHeader()
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Fills the all-contacts section with a zero-count header and an item whose button reopens the
     * permission dialog.
     */
    private fun showContactsHeader() {
        allContactsAdapter.submitList(
            listOf(
                ListItem.HeaderItem(title = getString(R.string.payments_contacts_number_title, 0)),
                ListItem.PermissionRequiredItem(
                    onEnableClickListener = {
                        showPermissionDialog()
                    }
                )
            )
        )
    }

    /**
     * Enable runs whatever permissionAction holds at the moment of the click, so it follows the
     * latest swap. Dismiss only records an analytics event.
     */
    private fun showPermissionDialog() {
        hideKeyboard(this@SelectContactActivity)
        PermissionDialog.newInstance(
            viewEntity = PermissionDialog.ViewEntity(
                iconId = R.drawable.contactsPermissionIcon,
                title = getString(R.string.payments_contacts_permission_title),
                subTitle = getString(R.string.contacts_permission_subtitle),
                enablePermissionTitle = getString(R.string.enable_title),
                dismissButtonTitle = getString(R.string.not_now_title)
            ),
            onEnableClickListener = {
                permissionAction.invoke()
            },
            onDismissListener = {
                AnalyticsFacade.trackEvent("Payments Dismissed Contacts Permission")
            }
        ).show(supportFragmentManager, "PERMISSIONS_DIALOG")
    }

    /**
     * Assigning the loaded animation to highlightIv and starting it plays the highlight on that
     * image.
     */
    private fun startHighlightAnimation() {
        show(binding.highlightIv)
        val animation = AnimationUtils.loadAnimation(this, R.anim.highlightAnimation)
        binding.highlightIv.animation = animation
        animation.start()
    }

    /**
     * Each of the three adapters sends clicks to handleContactClick and registers adapterObserver.
     * The ConcatAdapter order below decides section order on screen.
     */
    private fun setupAdapters(binding: ScreenSearchBinding) {
        allContactsAdapter = ContactListAdapter { contact -> handleContactClick(contact) }.apply {
            registerAdapterDataObserver(adapterObserver)
        }
        syncedContactsAdapter = AldefenContactListAdapter { contact -> handleContactClick(contact) }.apply {
            registerAdapterDataObserver(adapterObserver)
        }
        searchContactsAdapter = SyncedContactListAdapter { contact -> handleContactClick(contact) }.apply {
            registerAdapterDataObserver(adapterObserver)
        }
        // Order of sections: search results first, then synced Aldefen contacts, then all device
        // contacts.
        binding.contactsRv.adapter =
            ConcatAdapter(
                searchContactsAdapter,
                syncedContactsAdapter,
                allContactsAdapter
            )
        binding.contactsRv.setupDividers(this)
    }

    // Keeps the contacts list scrolled to the top whenever its content changes
    private val adapterObserver = object : RecyclerView.AdapterDataObserver() {
        // Only insertions and removals scroll the list; changes in place keep the position. The
        // observer is created with the activity, before onCreate, so it already exists when
        // setupAdapters registers it.
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            binding.contactsRv.scrollToPosition(0)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            binding.contactsRv.scrollToPosition(0)
        }
    }

    /**
     * A LocalContact opens the not-synced popup with the referral data and action. The other two
     * kinds toggle selection: an unselected contact emits SelectContact, a selected one emits
     * DeselectContact.
     */
    private fun handleContactClick(contact: Contact) {
        when (contact) {
            is Contact.LocalContact -> {
                hideKeyboard(this)
                startActivity(NotAldefenContactPopupActivity.createIntent(this, contact, referralData, getAction()))
            }
            is Contact.RemoteAldefenContact, is Contact.AldefenContact -> {
                when (contact.isSelected) {
                    false -> {
                        contactToggleSubject.accept(SelectContactIntent.SelectContact(contact))
                    }
                    true -> {
                        deselectContactSubject.accept(SelectContactIntent.DeselectContact(contact))
                    }
                }
            }
        }
    }

    private fun initSelectedContacts() {
        binding.apply {
            // A flexbox layout in a single row with NOWRAP keeps the chosen contacts and the input
            // on one line.
            val flm = FlexboxLayoutManager(this@SelectContactActivity)
            flm.flexDirection = FlexDirection.ROW
            flm.flexWrap = FlexWrap.NOWRAP
            selectedContactsRv.layoutManager = flm
            setupSearchAdapter()
            selectedContactsRv.adapter = searchItemContactItemAdapter

            // On every finger lift the last item is rebound. Returning true marks that touch as
            // handled, so the RecyclerView does not also process it.
            selectedContactsRv.touches { event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    searchItemContactItemAdapter.notifyItemChanged(searchItemContactItemAdapter.itemCount - 1)
                    true
                } else {
                    false
                }
            }.subscribe()
                .addDisposable()
        }
    }

    private fun setupSearchAdapter() {
        // The four callbacks, in constructor order, handle text changes, key presses, a boolean
        // signal and the deselection of a tapped contact.
        searchItemContactItemAdapter =
            SelectContactAdapter(
                { input, editText ->
                    when (input.firstOrNull()) {
                        '@' -> editText.setTextColor(ContextCompat.getColor(this, R.color.textHighlight))
                        else -> editText.setTextColor(ContextCompat.getColor(this, R.color.textDefault))
                    }
                    // Every text change emits FindUser with the trimmed text, including an empty
                    // one.
                    findUserSubject.accept(SelectContactIntent.FindUser(input.trim().toString()))
                },
                { view, keyCode ->
                    when (keyCode) {
                        KeyEvent.KEYCODE_DEL -> {
                            // Pressing delete in an empty input removes the last selected contact.
                            if (view.text.isNullOrEmpty()) {
                                removeLastSelectedSubject.accept(SelectContactIntent.RemoveLastSelectedContact)
                            }
                        }
                    }
                },
                {
                    if (it) {
                        // post defers showing the list until the current message on the main
                        // thread has been handled.
                        binding.contactsRv.post {
                            show(binding.contactsRv)
                        }
                    }
                },
                { contact ->
                    deselectContactSubject.accept(SelectContactIntent.DeselectContact(contact))
                }
            )
    }

    /**
     * Resets the GIF button, hides the GIF, highlight and clear controls, and drops the id. Runs
     * on init, on the clear button and when the last contact is deselected.
     */
    private fun clearGif() {
        binding.apply {
            gifBtn.isSelected = false
            hide(gifView)
            hide(highlightIv)
            hide(clearGifBtn)
            this@SelectContactActivity.selectedGifId = null
        }
    }

    override fun didSearchTerm(term: String) {
        // nothing to do here
    }

    /**
     * Focuses the input, then opens the Giphy dialog limited to GIFs in the light theme. A pick
     * comes back through onGifSelected.
     */
    private fun openGifPicker() {
        binding.searchInput.requestFocus()
        val gfgSettings = GPHSettings().apply {
            selectedContentType = GPHContentType.gif
            theme = GPHTheme.Light
        }
        GiphyDialogFragment.newInstance(gfgSettings).show(supportFragmentManager, null)
    }

    override fun onDismissed(selectedContentType: GPHContentType) {
    }
}
