/*
 * Lists the device's contacts so the user can pick one and submit it, and asks for READ_CONTACTS
 * before anything can load. User actions reach the view model as one stream that getIntents builds
 * from two relays and the search field's text changes. The view model's results come back through
 * render as four separate sub-states: loaded contacts, select, deselect and submit. Clicking a
 * local contact opens a confirmation dialog, whose callback pushes a submit intent. The permission
 * callbacks swap permissionAction between a runtime request (code 100) and opening the app
 * settings screen (code 200), and both paths end by pushing ResetContactIntent to load the
 * contacts.
 */
package io.aldefen.home.minoMex.selectMinoMexContact

import contacts.ui.ContactListAdapter
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import contacts.state.ContactIntent as SelectMinoMexContactIntent
import contacts.state.SelectMinoMexContactViewState
import app.home.bindings.SearchInputBinding
import app.dialog.PermissionDialog
import app.dialog.showErrorDialog
import app.ui.extensions.hasPermission
import app.ui.extensions.hideKeyboard
import app.ui.extensions.requestPermission
import app.ui.extensions.toggleKeyboard as showKeyboard
import extensions.setupRecyclerView
import extensions.showKeyboardFor
import io.aldefen.home.R
import io.aldefen.home.minoMex.selectMinoMexContact.presentation.SelectMinoMexContactViewModel
import app.ui.list.ListItem
import app.ui.list.LocalContactItem
import app.ui.list.AldefenContactItem
import com.jakewharton.rxbinding3.widget.textChanges
import com.jakewharton.rxrelay2.BehaviorRelay
import app.contacts.model.Contact
import mvi.ViewError
import app.navigation.HomeIntents
import app.ui.resultsheet.ResultMessageBottomSheet

class SelectMinoMexContactActivity :
    SelectMinoMexContactBaseActivity<SelectMinoMexContactIntent, SelectMinoMexContactViewState, SearchInputBinding>() {

    companion object {
        fun createIntent(context: Context) = Intent(context, SelectMinoMexContactActivity::class.java)
    }

    private lateinit var allContactsAdapter: ContactListAdapter
    /**
     * BehaviorRelay replays its latest value to new subscribers, so a ResetContactIntent accepted
     * in onCreate is still delivered if the merged intent stream is subscribed later.
     */
    private val contactsIntents = BehaviorRelay.create<SelectMinoMexContactIntent.ResetContactIntent>()
    private val submitContactIntents = BehaviorRelay.create<SelectMinoMexContactIntent.SubmitMinoMexContact>()

    /**
     * Builds the intent from the input field's current text and ignores the query argument.
     */
    private fun mapSearchQuery(query: CharSequence) =
        SelectMinoMexContactIntent.SearchContactIntent(binding.inputField.text.toString())
    private fun navigateBack(v: View?) = onBackPressed()

    /**
     * Starts as a runtime permission request whose request code 100 is checked in
     * onRequestPermissionsResult, and is reassigned there once the user denies.
     */
    private var permissionAction: () -> Unit = {
        requestPermission(Manifest.permission.READ_CONTACTS, 100)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only local contacts react to a click: the keyboard is hidden and a confirmation dialog
        // opens, which emits the submit intent. Clicks on the other two contact types do nothing.
        allContactsAdapter = ContactListAdapter(onContactClickListener = { contact ->
            hideKeyboard()
            when (contact) {
                is Contact.LocalContact -> {
                    SelectMinoMexContactDialog.newInstance(contact, {
                        submitContactIntents.accept(
                            SelectMinoMexContactIntent.SubmitMinoMexContact(contact)
                        )
                    })
                        .show(supportFragmentManager, null)
                }

                is Contact.AldefenContact -> {}
                is Contact.RemoteAldefenContact -> {}
            }
        })
        binding.recyclerView.apply {
            setupRecyclerView(this@SelectMinoMexContactActivity)
            adapter = allContactsAdapter
        }

        // Without the permission, the list shows only the banner and the dialog opens right away.
        // Contacts load only after a grant arrives through one of the result callbacks.
        if (hasPermission(Manifest.permission.READ_CONTACTS)) {
            contactsIntents.accept(SelectMinoMexContactIntent.ResetContactIntent)
        } else {
            showPermissionBanner()
            showContactsPermissionDialog()
        }

        binding.toolbar.setNavigationOnClickListener(::navigateBack)
    }

    /**
     * The enable button runs whatever permissionAction holds at click time, so the same dialog
     * either asks for the permission again or opens the settings screen.
     */
    private fun showContactsPermissionDialog() {
        hideKeyboard()
        val viewEntity = PermissionDialog.ViewEntity(
            icon = R.drawable.contacts_permission_icon,
            title = getString(R.string.payment_contacts_permission_title),
            subTitle = getString(R.string.contacts_permission_subtitle),
            enableButtonTitle = getString(R.string.enable_title),
            dismissButtonTitle = getString(R.string.not_now_title)
        )
        PermissionDialog.create(
            viewEntity = viewEntity,
            enableButton = { permissionAction.invoke() },
            dismissButton = {}
        ).show(supportFragmentManager, null)
    }

    /**
     * Replaces the whole list with a single banner item, whose button reopens the permission
     * dialog.
     */
    private fun showPermissionBanner() {
        val permissionRequiredItem = ListItem.PermissionRequiredItem(
            onEnableClickListener = {
                showContactsPermissionDialog()
            }
        )
        allContactsAdapter.submitList(listOf(permissionRequiredItem))
    }

    /**
     * Each sub-state is observed on its own, and all four write to the same adapter or progress
     * bar, so the last one to emit decides what is shown.
     */
    override fun render(viewState: SelectMinoMexContactViewState) {

        val resetContactViewState = viewState.localContacts
        val selectContactViewState = viewState.selectContactViewState
        val deselectContactViewState = viewState.deselectContactViewState
        val submitMinoMexContactViewState = viewState.submitMinoMexContactViewState

        resetContactViewState.observeResult {
            observeLoading {
                binding.progressBar.isVisible = it
            }
            observeState {

                // Once contacts arrive, the search field takes focus and the keyboard is raised so
                // the user can filter at once.
                binding.inputField.showKeyboardFor()
                binding.inputField.requestFocus()
                showKeyboard()

                val contactListItems = it.map { contact ->
                    LocalContactItem(contact)
                }
                // The count is the number of loaded contacts, before any search filter is applied;
                // with 12 contacts, 12 is passed as the format argument.
                binding.titleText.text = getString(R.string.contacts_count_title, contactListItems.size)
                allContactsAdapter.submitList(contactListItems)
            }
        }

        selectContactViewState.observeResult {
            observeLoading {
                binding.progressBar.isVisible = it
            }

            observeState {
                // Only local and Aldefen contacts can be shown here. Any other contact type throws
                // IllegalStateException.
                val contactListItems = it.map { contact ->
                    when (contact) {
                        is Contact.LocalContact -> LocalContactItem(contact)
                        is Contact.AldefenContact -> AldefenContactItem(contact)
                        else -> throw IllegalStateException("unsupported type $it")
                    }
                }
                allContactsAdapter.submitList(contactListItems)
            }
        }

        // Uses the same mapping as the select state but has no loading handling, so the progress
        // bar is left unchanged.
        deselectContactViewState.observeResult {
            observeState {
                val contactListItems = it.map { contact ->
                    when (contact) {
                        is Contact.LocalContact -> LocalContactItem(contact)
                        is Contact.AldefenContact -> AldefenContactItem(contact)
                        else -> throw IllegalStateException("unsupported type $it")
                    }
                }
                allContactsAdapter.submitList(contactListItems)
            }
        }

        submitMinoMexContactViewState.observeResult {
            observeLoading {
                binding.progressBar.isVisible = it
            }

            observeState {
                // The home screen starts only when the success sheet is dismissed, not when it
                // appears.
                ResultMessageBottomSheet.create(
                    ResultMessageBottomSheet.Companion.ResultType.SUCCESS,
                    getString(R.string.golden_ticket_sent_message),
                    onDismissAction = {
                        startActivity(HomeIntents.createIntent(this@SelectMinoMexContactActivity))
                    }
                ).show(supportFragmentManager, null)
            }

            observeEvents {
                // Exhaustive over the three error kinds. Only API errors carry their own message;
                // the other two use fixed strings.
                val errorMessage = when (it) {
                    is ViewError.ApiError -> it.message
                    ViewError.EmptyError -> getString(R.string.error_internet_subtitle)
                    ViewError.UnknownError -> getString(R.string.general_error_subtitle)
                }

                showErrorDialog(errorMessage)
            }
        }
    }

    /**
     * textChanges emits the field's current text when it is subscribed, so a search intent is sent
     * at subscription even before the user types.
     */
    override fun getIntents(): io.reactivex.Observable<SelectMinoMexContactIntent> =
        io.reactivex.Observable.merge(
            contactsIntents,
            submitContactIntents,
            binding.inputField.textChanges().map(::mapSearchQuery)
        )

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // 100 matches the request code used by the runtime request in permissionAction.
        if (requestCode == 100) {
            // An empty grantResults, as happens when the request is interrupted, is handled as a
            // denial.
            if (grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED) {
                contactsIntents.accept(SelectMinoMexContactIntent.ResetContactIntent)
            } else {
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                    // The user has not permanently denied contact permission
                    permissionAction = {
                        requestPermission(Manifest.permission.READ_CONTACTS, 100)
                    }
                    // The banner returns so the user can ask again. The enable button now runs the
                    // runtime request again.
                    showPermissionBanner()
                } else {
                    // Permanently denied: the permission can only be granted from the app settings
                    permissionAction = {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val packageName = packageName
                        val uri: Uri = Uri.fromParts("package", packageName, null)
                        intent.data = uri
                        startActivityForResult(intent, 200)
                    }
                    // The settings action started above uses request code 200, which
                    // onActivityResult checks. This banner is the same as showPermissionBanner,
                    // but its dialog now leads to the settings screen.
                    val permissionRequiredItem = ListItem.PermissionRequiredItem(
                        onEnableClickListener = {
                            showContactsPermissionDialog()
                        }
                    )
                    allContactsAdapter.submitList(listOf(permissionRequiredItem))
                }
            }
        } else {
            // Other request codes are passed on to the superclass unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The permission is checked again on return, since the settings result code carries no
        // grant information. If it is still denied, the call falls through to the superclass and
        // the banner stays.
        if (requestCode == 200 && this.hasPermission(Manifest.permission.READ_CONTACTS)) {
            contactsIntents.accept(SelectMinoMexContactIntent.ResetContactIntent)
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun createBinding() = SearchInputBinding.inflate(layoutInflater)

    /**
     * The viewModels delegate creates the view model lazily, scoped to this activity, so it
     * survives configuration changes.
     */
    override val viewModel: SelectMinoMexContactViewModel by viewModels()
}
