/*
 * Runs a contact picker for a transaction: it lists the device's and Aldefen contacts, searches
 * for a single user by typed text, keeps a row of chosen contacts, and opens
 * SelreRoSummaryActivity with the transaction details and that selection. User input becomes
 * actions through four relays and the debounced search field, all merged in getIntents for the
 * view model. The view model's state comes back through render as three slices: contact retrieval,
 * search and selection. Reading contacts is gated on READ_CONTACTS; without it the main list holds
 * a single permission item, and a Clear action is sent once the permission is held. onCreate must
 * build both adapters before anything renders or submits to them.
 */
package io.aldefen.transaction_details.selreRo.selectContact

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import databinding.FormListBinding
import com.jakewharton.rxbinding3.widget.textChanges
import common.R
import contacts.ui.ContactListAdapter
import app.contacts.model.Contact
import app.dialog.PermissionDialog
import app.ui.extensions.getColorCompat as color
import app.ui.extensions.disable
import app.ui.extensions.dpToPx
import app.ui.extensions.hide as gone
import app.ui.extensions.hasPermission
import views.KeyboardHelper
import app.ui.extensions.requestPermission
import extensions.setupRecyclerView as setupWithWrapContentHeight
import app.ui.extensions.show
import extensions.toInitials
import io.aldefen.transaction_details.selreRo.confirmSelreRo.SelreRoSummaryActivity
import io.aldefen.transaction_details.selreRo.selectContact.presentation.SelreRoSelectContactViewModel
import java.util.concurrent.TimeUnit
import app.ui.list.ListItem
import app.ui.list.LocalContactItem
import app.ui.list.AldefenContactItem
import app.selectcontact.SearchPayload
import app.selectcontact.SelectContactAction
import app.selectcontact.SelreRoSelectContactViewState
import app.label.Transaction.TransactionDetails
import extensions.lazyNone

/**
 * Binds the base activity's three type parameters: the actions emitted by getIntents, the state
 * passed to render, and the binding returned by createBinding.
 */
class SelreRoSelectContactActivity :
    SelreRoSelectContactBaseActivity<
            SelectContactAction,
            SelreRoSelectContactViewState,
            FormListBinding
            >() {

    companion object {
        /**
         * Key written by createIntent and read back by transactionDetails, so both sides must use
         * the same constant.
         */
        private const val TRANSACTION_DETAILS_EXTRA = "TRANSACTION_DETAILS_EXTRA"
        private const val PERMISSIONS_DIALOG = "PERMISSIONS_DIALOG"
        /**
         * onRequestPermissionsResult handles only this code itself and passes any other code to
         * super.
         */
        private const val PERMISSION_REQUEST_CODE = 100

        /**
         * TransactionDetails travels as a parcelable extra; starting the activity by any route
         * that skips this extra makes the first read of transactionDetails throw.
         */
        internal fun createIntent(context: Context, transactionDetails: TransactionDetails): Intent {
            return Intent(context, SelreRoSelectContactActivity::class.java)
                .apply { putExtra(TRANSACTION_DETAILS_EXTRA, transactionDetails) }
        }
    }

    // Scoped to this activity by viewModels(), so the same instance survives configuration
    // changes.
    override val viewModel: SelreRoSelectContactViewModel by viewModels()

    // Read lazily, so a missing extra throws IllegalArgumentException only on first use, in a
    // click handler or the continue button, not at launch.
    private val transactionDetails by lazyNone {
        requireNotNull(intent.getParcelableExtra<TransactionDetails>(TRANSACTION_DETAILS_EXTRA))
    }

    // BehaviorRelay replays its latest value to new subscribers, so a Clear accepted in onCreate
    // before the merged stream is subscribed would still reach the view model.
    private val permissionGrantedSubject = com.jakewharton.rxrelay2.BehaviorRelay.create<SelectContactAction.Clear>()
    private val selectContactSubject = com.jakewharton.rxrelay2.BehaviorRelay.create<SelectContactAction.SelectContact>()
    private val deselectContactSubject = com.jakewharton.rxrelay2.BehaviorRelay.create<SelectContactAction.DeselectContact>()

    private lateinit var allContactsAdapter: ContactListAdapter

    // Run by the dialog's enable button; it starts as a runtime permission request and is swapped
    // for opening the app settings once the system stops prompting.
    private var permissionRequestAction: () -> Unit = {
        requestPermission(Manifest.permission.READ_CONTACTS, PERMISSION_REQUEST_CODE)
    }

    private lateinit var selectedContactsAdapter: SelectedContactsAdapter

    // Registered in a field initializer so registration happens while the activity is being
    // constructed, before it is started, as the Activity Result API requires; results go to
    // onPermissionResult.
    private val settingsLauncher = registerSettingsLauncher()

    // RxBinding's textChanges also emits the current text on subscription, so an empty FindUser
    // follows about 200 ms after the stream starts. The debounce only lets through the text left
    // after 200 ms without typing.
    override fun getIntents(): io.reactivex.Observable<SelectContactAction> {
        val searchQuery = binding.searchEt.textChanges()
            .debounce(200, TimeUnit.MILLISECONDS)
            .map {
                // Besides building the FindUser action, this recolors the search field as a side
                // effect.
                onSearchTextChanged(it)
            }
        return io.reactivex.Observable.merge(
            listOf(
                permissionGrantedSubject,
                selectContactSubject,
                deselectContactSubject,
                searchQuery
            )
        )
    }

    override fun render(viewState: SelreRoSelectContactViewState) {
        with(viewState) {
            consume(retrieveContactState) {
                observeLoading { isLoading ->
                    if (isLoading) {
                        // While contacts load, the list is hidden and the shimmer placeholder is
                        // shown and animated; the else branch stops the shimmer before hiding it.
                        binding.contactsRv.gone()
                        binding.contactsShimmer.shimmerLayout.apply {
                            show()
                            startShimmer()
                        }
                    } else {
                        binding.contactsRv.show()
                        binding.contactsShimmer.shimmerLayout.apply {
                            stopShimmer()
                            gone()
                        }
                    }
                }
                // Each contact becomes a local or Aldefen list item. A RemoteAldefenContact throws
                // IllegalStateException here, so the retrieval payload must not contain one. The
                // list's minimum height is 70 dp once there is at least one contact and 0 when the
                // list is empty.
                observeState { payload ->
                    allContactsAdapter.submitList(
                        payload.contacts.map { contact ->
                            when (contact) {
                                is Contact.LocalContact -> LocalContactItem(contact)
                                is Contact.AldefenContact -> AldefenContactItem(contact)
                                is Contact.RemoteAldefenContact -> error("unsupported type $payload")
                            }
                        }
                    )
                    (binding.contactsRv.layoutParams as ConstraintLayout.LayoutParams).matchConstraintMinHeight =
                        if (payload.contacts.isEmpty()) 0 else dpToPx(70f).toInt()
                    // For example, 3 contacts fill the contacts_count string with 3.
                    binding.contactsTitleTv.text =
                        getString(R.string.contacts_count, payload.contacts.size)
                }
            }
            consume(searchState) {
                observeLoading { isLoading ->
                    binding.searchProgressBar.apply {
                        // The progress bar is visible only while a search is loading.
                        if (isLoading) show() else gone()
                    }
                }
                observeState { payload ->
                    with(binding) {
                        // FoundUser fills and fades in the single result card; NotFound fades it
                        // out.
                        when (payload) {
                            is SearchPayload.FoundUser -> {
                                // Local copy of the found contact; the click listener reads the
                                // shown tick to choose between deselect and select.
                                var aldefenContact = payload.contact
                                aldefenContactItem.contactNameTv.text = aldefenContact.name
                                aldefenContactItem.contactUsernameTv.text =
                                    getString(R.string.username_format, aldefenContact.username)
                                aldefenContactItem.contactInitialsTv.text = aldefenContact.name.toInitials()
                                // The click handler decides by whether the tick is currently
                                // shown, not by the payload. The tick itself changes only when a
                                // selection state is rendered. After a select, the local copy
                                // carries isSelected = true. After a deselect, it carries
                                // isSelected = false, and a later select sends that copy.
                                aldefenContactItem.root.setOnClickListener {
                                    if (aldefenContactItem.selectedIv.visibility == View.VISIBLE) {
                                        deselectContactSubject.accept(
                                            SelectContactAction.DeselectContact(
                                                contactId = aldefenContact.id,
                                                transactionAmount = transactionDetails.amount
                                            )
                                        )
                                        aldefenContact = aldefenContact.copy(isSelected = false)
                                    } else {
                                        selectContactSubject.accept(
                                            SelectContactAction.SelectContact(
                                                contact = aldefenContact,
                                                transactionAmount = transactionDetails.amount
                                            )
                                        )
                                        aldefenContact = aldefenContact.copy(isSelected = true)
                                    }
                                }
                                aldefenContactItem.selectedIv.apply {
                                    // The initial tick follows the found contact's own isSelected
                                    // flag.
                                    if (payload.contact.isSelected) show() else gone()
                                }
                                // One fade-in animation is shared by the card, its label and the
                                // divider and started once, so the three fade together before the
                                // group is shown.
                                val animation = AnimationUtils.loadAnimation(
                                    this@SelreRoSelectContactActivity,
                                    R.anim.fade_in
                                )
                                aldefenContactItem.root.animation = animation
                                aldefenContactLabel.animation = animation
                                contactsDivider.animation = animation
                                animation.start()
                                remoteAldefenContactGroup.show()
                            }

                            SearchPayload.NotFound -> {
                                // The fade-out runs only while the group is visible, so repeated
                                // NotFound results do not animate views that are already hidden.
                                if (remoteAldefenContactGroup.visibility == View.VISIBLE) {
                                    val animation = AnimationUtils.loadAnimation(
                                        this@SelreRoSelectContactActivity,
                                        R.anim.fade_out
                                    )
                                    aldefenContactItem.root.animation = animation
                                    aldefenContactLabel.animation = animation
                                    contactsDivider.animation = animation
                                    animation.start()
                                    remoteAldefenContactGroup.gone()
                                }
                            }
                        }
                    }
                }
            }
            consume(updateSelectedContactsState) {
                observeState { payload ->
                    selectedContactsAdapter.submitList(payload.selectedContacts)
                    // Continue is enabled only while at least one contact is selected; with an
                    // empty list it is disabled again.
                    binding.continueBtn.isEnabled = !payload.selectedContacts.isEmpty()
                    if (binding.remoteAldefenContactGroup.visibility == View.VISIBLE) {
                        // Mark the searched Aldefen contact when it is among the selected ones
                        val isRemoteContactSelected = payload.selectedContacts.firstOrNull {
                            // A selected entry matches when it is a RemoteAldefenContact whose
                            // username equals the shown username text with one leading "@"
                            // removed. For example, shown "@ana" matches username "ana".
                            it.contact is Contact.RemoteAldefenContact &&
                                (it.contact as Contact.RemoteAldefenContact).username ==
                                binding.aldefenContactItem.contactUsernameTv.text.removePrefix("@")
                        } != null
                        binding.aldefenContactItem.selectedIv.apply {
                            if (isRemoteContactSelected) show() else gone()
                        }
                    }
                    // The listener is replaced on every selection render, so continue always sends
                    // the most recently rendered selection together with the transaction details.
                    binding.continueBtn.setOnClickListener {
                        startActivity(
                            SelreRoSummaryActivity.createIntent(
                                this@SelreRoSelectContactActivity,
                                transactionDetails,
                                payload.selectedContacts
                            )
                        )
                    }
                }
            }
        }
    }

    // Continue starts disabled and is enabled only by a selection render. Both adapters are
    // lateinit, so they are created and attached before the permission branch, which submits to
    // allContactsAdapter.
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.searchEt.requestFocus()
        binding.continueBtn.disable()

        allContactsAdapter = ContactListAdapter {
            // A tapped contact toggles by its own isSelected flag: a selected contact sends
            // DeselectContact by id, any other sends SelectContact with the full contact.
            if (it.isSelected) {
                deselectContactSubject.accept(
                    SelectContactAction.DeselectContact(
                        contactId = it.id,
                        transactionAmount = transactionDetails.amount
                    )
                )
            } else {
                selectContactSubject.accept(
                    SelectContactAction.SelectContact(
                        contact = it,
                        transactionAmount = transactionDetails.amount
                    )
                )
            }
        }.apply {
            // Keeps the list scrolled to the top whenever items are inserted or removed, for
            // example after a new search filters it.
            registerAdapterDataObserver(allContactsObserver)
        }
        binding.contactsRv.adapter = allContactsAdapter
        binding.contactsRv.setupWithWrapContentHeight(this)
        binding.selectedContactsRv.setupWithWrapContentHeight(this)
        // Tapping a chip in the selected row can only deselect that contact.
        selectedContactsAdapter = SelectedContactsAdapter {
            deselectContactSubject.accept(
                SelectContactAction.DeselectContact(
                    contactId = it.id,
                    transactionAmount = transactionDetails.amount
                )
            )
        }.apply {
            this.registerAdapterDataObserver(selectedContactsObserver)
        }

        binding.selectedContactsRv.adapter = selectedContactsAdapter

        // Without the permission, the list shows only the permission item and the dialog opens.
        // With it, Clear is sent and the keyboard is raised for typing in the focused search
        // field.
        if (hasPermission(Manifest.permission.READ_CONTACTS).not()) {
            addPermissionItem()
            showPermissionDialog()
        } else {
            permissionGrantedSubject.accept(SelectContactAction.Clear)
            KeyboardHelper.showKeyboard(this)
        }

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                // An empty grantResults array, which the platform gives when the request is
                // interrupted, is treated the same as a denial.
                if (grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED) {
                    permissionGrantedSubject.accept(SelectContactAction.Clear)
                } else {
                    val shouldShowRequestPermission =
                        shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)
                    // After a denial, a false rationale means the system will not show the prompt
                    // again, so only the settings screen can grant it.
                    if (shouldShowRequestPermission.not()) {
                        // The system will not ask again, so the dialog now leads to the app settings
                        permissionRequestAction = {
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                val uri = Uri.fromParts("package", packageName, null)
                                data = uri
                            }.let {
                                settingsLauncher.launch(it)
                            }
                        }
                        // The list is replaced by a single permission item. Tapping it reopens the
                        // dialog, whose enable button now opens the settings.
                        allContactsAdapter.submitList(
                            listOf(
                                ListItem.PermissionRequiredItem {
                                    showPermissionDialog()
                                }
                            )
                        )
                    } else {
                        // The system may still prompt, so the dialog goes back to asking directly.
                        permissionRequestAction = {
                            requestPermission(Manifest.permission.READ_CONTACTS, PERMISSION_REQUEST_CODE)
                        }
                        addPermissionItem()
                    }
                }
            }

            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    // The field turns primary-colored when the text starts with "@" and main-colored otherwise,
    // including when it is empty. For example, "@ana" is primary and "ana" is main. The action
    // keeps the full text, "@" included.
    private fun onSearchTextChanged(sequence: CharSequence): SelectContactAction.FindUser {
        val firstChar = sequence.toString().firstOrNull()
        // debounce emits on RxJava's computation scheduler by default, so this runs off the main
        // thread; posting moves the color change back onto the view's thread.
        binding.searchEt.post {
            if (firstChar != '@') {
                binding.searchEt.setTextColor(color(R.color.main))
            } else {
                binding.searchEt.setTextColor(color(R.color.primary))
            }
        }
        return SelectContactAction.FindUser(sequence.toString())
    }

    // Runs when the user comes back from the app settings screen opened by settingsLauncher.
    private fun onPermissionResult(it: ActivityResult) {
        // Clear is sent only when the permission is now held after returning from the settings
        // screen. Any other return leaves the permission item in place.
        if (hasPermission(Manifest.permission.READ_CONTACTS)) {
            permissionGrantedSubject.accept(SelectContactAction.Clear)
        }
    }

    private val allContactsObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            binding.contactsRv.scrollToPosition(0)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            binding.contactsRv.scrollToPosition(0)
        }
    }

    private val selectedContactsObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            // Scrolls to the first newly added chip. For example, a contact inserted at position 4
            // brings position 4 into view.
            binding.selectedContactsRv.scrollToPosition(positionStart)
        }
    }

    private fun showPermissionDialog() {
        // The keyboard is hidden first so it does not cover the dialog.
        KeyboardHelper.hideKeyboard(this)
        PermissionDialog.create(
            viewEntity = PermissionDialog.ViewEntity(
                icon = R.drawable.contacts_teldacoil,
                title = getString(R.string.payment_contacts_permission_title),
                subTitle = getString(R.string.contacts_permission_subtitle),
                enableButtonTitle = getString(R.string.enable_title),
                dismissButtonTitle = getString(R.string.not_now_title)
            ),
            enableButton = { permissionRequestAction() },
            dismissButton = {}
        ).show(supportFragmentManager, PERMISSIONS_DIALOG)
    }

    private fun addPermissionItem() {
        // Replaces the entire list with the one permission item, dropping any contacts it held.
        allContactsAdapter.submitList(
            listOf(
                ListItem.PermissionRequiredItem {
                    showPermissionDialog()
                }
            )
        )
    }

    private fun registerSettingsLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onPermissionResult
        )
    }

    override fun createBinding(): FormListBinding {
        // Called by the base activity to inflate the layout that every binding reference here
        // relies on.
        return FormListBinding.inflate(layoutInflater)
    }

}
