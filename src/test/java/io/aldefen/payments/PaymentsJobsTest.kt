/*
 * Drives the Payments tab, the contact picker, the confirm screen, the passcode screen and the
 * money-request screens under Robolectric, then checks the outcome against the StandInServer's
 * bank, payments and home records. Each test starts from the signed-in, enrolled user set up in
 * signedIn, funds or registers peers through server.bank, and follows the app by pulling the
 * intents it fired off the shadow application's started-activity queue and starting them. The
 * until helper waits for views to appear. Helpers wrap the recurring steps, and picker and
 * homeReadTheAddressBook only find the phone contacts once addressBook has installed
 * DeviceContacts.
 */
package io.aldefen.payments

import android.Manifest
import android.app.Activity
import android.provider.ContactsContract
import androidx.recyclerview.widget.RecyclerView
import app.models.ui.ReferralDataUiModel
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.views.GiphyDialogFragment
import com.google.android.material.textfield.TextInputEditText
import io.aldefen.payments.select_contact.selectContactV1.ui.NotAldefenContactPopupActivity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.contacts.model.Contact
import app.label.HomeSection
import app.label.FeedItem
import app.navigation.HomeIntents
import app.navigation.P2PRequestDetailsIntents
import io.aldefen.R
import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.payments.confirm.ConfirmPaymentActivity
import io.aldefen.payments.select_contact.selectContactV2.ui.ContactListItem
import java.math.BigDecimal
import java.util.Currency
import payment.state.PaymentPayload
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import sendrequest.SendRequestType
import standin.server.Bank
import standin.server.E5
import standin.server.Payments
import standin.server.StandInServer
import io.aldefen.challenges.enrollDevice
import io.aldefen.challenges.find
import io.aldefen.challenges.press
import io.aldefen.challenges.signedInAsMona
import io.aldefen.challenges.start
import io.aldefen.challenges.started
import io.aldefen.challenges.text
import io.aldefen.challenges.until
import io.aldefen.challenges.AddressBook
import io.aldefen.challenges.feedText
import io.aldefen.challenges.singleton
import kotlinx.coroutines.runBlocking
import io.aldefen.challenges.touch

/** Jobs 17 to 21: the Payments tab and the money requests, against the stand-in server's state. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)  // texts measured as drawn, so touch() finds each button where the screen shows it
class PaymentsJobsTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own freshly started
     * server, which stop shuts down afterwards.
     */
    private val server = StandInServer.start()
    private lateinit var app: Application
    private lateinit var me: Bank.User

    @Before
    fun signedIn() {
        app = RuntimeEnvironment.getApplication()
        // The returned user is the account whose balanceE5 and passcode the assertions read back
        // from the server.
        me = server.signedInAsMona().user
        enrollDevice(app, me)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun job17_fromThePaymentsTabMoneyGoesToAPhoneContactAndAnUsernameWithANoteAndAGif() {
        // The user starts with 150 * E5. Two sends of 50 * E5 bring it to 50 * E5, and the second
        // payment to ali brings it to 0.
        server.bank.post(me, 150 * E5, "Salary")
        val ali = server.bank.registerUser("1001234570", "Ali", "Samir", "ali").user
        val sara = server.bank.registerUser("1001234571", "Sara", "Samir", "sara").user
        // The keys "5" then "0" type an amount of 50. first_button is the send action here, and
        // job18 uses second_button for a request.
        val picker = picker("5", "0", R.id.first_button)
        picker.pick("Ali Samir")
        // sara is registered but not in DeviceContacts, so she can only be reached by searching
        // her username.
        picker.search("@sara")
        picker.pick("Sara Samir")
        picker.requireViewById<TextView>(R.id.message_input).setText("Dinner")
        picker.requireViewById<View>(R.id.media_icon).performClick()
        val giphy = picker.dialog<GiphyDialogFragment>()
        giphy.select(Media("gif-dinner"))
        picker.requireViewById<View>(R.id.submit_button).performClick()

        // The started lambda drains the queue until it reaches the confirm screen's intent,
        // discarding the intents fired before it.
        val confirmIntent = started { it.component?.className == ConfirmPaymentActivity::class.java.name }
        // The cast fails the test if the picker handed over any payload other than a send.
        val payment = confirmIntent.getParcelableExtra<PaymentPayload>("PAYMENT_INFO_EXTRA") as PaymentPayload.SendPayment
        assertEquals(listOf("Ali Samir", "Sara Samir"), payment.selectedContacts.map { it.contact.name })
        // The note and the GIF id picked in the dialog must both reach the payload unchanged.
        assertEquals(listOf("Dinner", "gif-dinner"), listOf(payment.note, payment.gif))
        val confirm = start(confirmIntent)
        confirm.requireViewById<View>(R.id.action_button).touch()
        // Sara is no phone contact: the screen asks before it takes the passcode.
        confirm.dialog<androidx.fragment.app.DialogFragment>().requireView().findViewById<View>(R.id.action_button).performClick()
        enterPasscode(confirm)
        // The confirm screen finishes only after the payment went through, so the balances are
        // read only after that.
        until(confirm) { confirm.isFinishing }
        // 150 - 50 - 50 leaves 50 * E5 with the sender, and each recipient holds 50 * E5.
        assertEquals(listOf(50 * E5, 50 * E5, 50 * E5), listOf(me.balanceE5, ali.balanceE5, sara.balanceE5))

        // Back on Home and then in the picker, Ali is its one recent (Sara, in no phone contact, has no row) and is paid again.
        homeReadTheAddressBook()
        val again = picker("5", "0", R.id.first_button)
        // The under argument requires the row to sit directly below the "recent contacts" header,
        // formatted for one entry.
        again.pick("Ali Samir", under = app.getString(R.string.recent_contacts_title, 1))
        again.requireViewById<View>(R.id.submit_button).performClick()
        val second = started(ConfirmPaymentActivity::class.java.name)
        second.requireViewById<View>(R.id.action_button).performClick()
        enterPasscode(second)
        until(second) { second.isFinishing }
        // The sender goes from 50 to 0, and ali goes from 50 to 100 (times E5).
        assertEquals(listOf(0L, 100 * E5), listOf(me.balanceE5, ali.balanceE5))
    }

    @Test
    fun job17_moneyForAContactWhoIsNoUserIsHeldOnceConfirmed() {
        // 100 * E5 funded. The keys "1", "5" send 15, so 85 * E5 remains.
        server.bank.post(me, 100 * E5, "Salary")
        val picker = picker("1", "5", R.id.first_button)
        // Hany is in DeviceContacts but was never registered, which is what leads to the hold.
        picker.pick("Hany")
        picker.requireViewById<View>(R.id.submit_button).performClick()
        val confirm = started(ConfirmPaymentActivity::class.java.name)
        confirm.requireViewById<View>(R.id.action_button).touch()
        val fragments = (confirm as androidx.fragment.app.FragmentActivity).supportFragmentManager
        until(confirm) { fragments.fragments.any { it is androidx.fragment.app.DialogFragment } }
        // On this dialog, secondary_button carries on to the passcode instead of stopping.
        fragments.fragments.first { it is androidx.fragment.app.DialogFragment }.requireView().findViewById<View>(R.id.secondary_button).performClick()
        enterPasscode(confirm)
        until(confirm) { confirm.isFinishing }
        // The held transfer is recorded under the contact's phone number as the address book lists
        // it.
        assertEquals(listOf("+201009999999"), server.payments.held.map { it.mobile })
        assertEquals(85 * E5, me.balanceE5)
    }

    @Test
    fun job18_fromThePaymentsTabMoneyIsRequestedFromAPhoneContactAndAnUsername() {
        // No funding is needed: a request moves no money, and confirming it takes no passcode.
        val ali = server.bank.registerUser("1001234570", "Ali", "Samir", "ali").user
        val sara = server.bank.registerUser("1001234571", "Sara", "Samir", "sara").user
        val picker = picker("2", "5", R.id.second_button)
        picker.pick("Ali Samir")
        picker.search("@sara")
        picker.pick("Sara Samir")
        picker.requireViewById<TextView>(R.id.message_input).setText("Taxi")
        picker.requireViewById<View>(R.id.submit_button).performClick()

        val confirm = started(ConfirmPaymentActivity::class.java.name)
        confirm.requireViewById<View>(R.id.action_button).touch()
        until(confirm) { confirm.isFinishing }
        assertEquals(
            listOf(listOf(me, ali, 25 * E5, "Taxi", "REQUESTED"), listOf(me, sara, 25 * E5, "Taxi", "REQUESTED")),
            server.home.requests.map { listOf(it.requester, it.payer, it.amountE5, it.note, it.state) }.sortedBy { (it[1] as Bank.User).firstName })
    }

    @Test
    fun aContactWhoIsNoUserIsInvitedBySms() {
        // The popup is opened directly with a non-user contact and a referral, skipping the
        // picker.
        val hany = Contact.LocalContact("7-+201009999999", "Hany", "+201009999999")
        val referral = ReferralDataUiModel("MONA1", "Invite friends", "Both of you get EGP 50", "Join me on Aldefen with the code MONA1", egp(50))
        val popup = start(NotAldefenContactPopupActivity.createIntent(app, hany, referral, SendRequestType.SEND))
        // second_button is the invite. It should fire an SMS intent addressed to the contact's
        // number, with the referral's message text as the body.
        popup.requireViewById<View>(R.id.second_button).performClick()
        val sms = shadowOf(app).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_SENDTO, "smsto:+201009999999", "Join me on Aldefen with the code MONA1"),
            listOf(sms.action, sms.dataString, sms.getStringExtra("sms_body")))
        // The popup closes itself once the SMS app is launched.
        assertEquals(true, popup.isFinishing)
    }

    @Test
    fun sendingAboveTheBalanceShowsTheCodesError() {
        server.bank.post(me, 10 * E5, "Salary")
        val ali = server.bank.registerUser("1001234570", "Ali", "Samir", "ali").user
        // The confirm screen is started straight from a payload that sends 20 while the balance is
        // only 10.
        val confirm = start(ConfirmPaymentActivity.createIntent(app, PaymentPayload.SendPayment(listOf(selected(ali, 20)), egp(20), null, null)))
        confirm.requireViewById<View>(R.id.action_button).touch()
        enterPasscode(confirm)
        until(confirm) { confirm.text(app.getString(R.string.p2p_insufficient_balance_error_title)) != null }
        // The failed send leaves the 10 * E5 balance untouched.
        assertEquals(10 * E5, me.balanceE5)
    }

    @Test
    fun job19_transfersOnHoldForNonUsersList() {
        server.bank.post(me, 100 * E5, "Salary")
        // A held transfer is seeded directly in the server, so the tab should offer the list of
        // transfers on hold.
        server.payments.held += Payments.Held(me, "+201009999999", 20 * E5)
        val tab = paymentsTab()
        // amount_icon only shows once the tab knows about the held transfers, so the test waits
        // before clicking it.
        until(tab) { tab.requireViewById<View>(R.id.amount_icon).isShown }
        tab.requireViewById<View>(R.id.amount_icon).performClick()
        val intent = started { it.component?.className == "io.aldefen.payments.braleRio.ui.BraleRioTransfersActivity" }
        val list = start(intent)
        until(list) { list.text("+201009999999") != null }
    }

    @Test
    fun job20_allReceivedRequestsList() {
        listOf("Ali", "Sara", "Omar").forEachIndexed { i, name ->
            val peer = server.bank.registerUser("100123460$i", name, "Samir", name.lowercase()).user
            // Each peer requests (i + 1) * 10 from the user, giving amounts of 10, 20 and 30.
            server.home.request(peer, me, (i + 1) * 10 * E5)
        }
        val home = start(HomeIntents.createIntent(app))
        // The feed link is formatted with the count of 3 requests.
        home.feedText(app.getString(R.string.view_all_requests, 3)).performClick()
        val intent = started { it.component?.className == "io.aldefen.home.p2pRequests.ui.P2PRequestsActivity" }
        val list = start(intent)
        until(list) { listOf("EGP 10", "EGP 20", "EGP 30").all { list.text(it) != null } }
        // A request declined on its own screen leaves the list.
        var row = list.text("EGP 20")!!
        // The text view itself has no click listener, so the loop climbs to the nearest ancestor
        // row that has one.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        val opened = started { it.component?.className == P2PRequestDetailsIntents.className }
        val details = start(opened)
        until(details) { details.requireViewById<View>(R.id.loadingButton1).hasOnClickListeners() }
        // loadingButton2 declines the request, as in job21_aReceivedRequestIsDeclined.
        details.requireViewById<View>(R.id.loadingButton2).touch()
        until(details) { details.isFinishing }
        val result = shadowOf(details)
        // The two screens were started separately, so the details result is handed back to the
        // list by hand. This lets the list drop the declined row.
        shadowOf(list).receiveResult(opened, result.resultCode, result.resultIntent)
        until(list) { list.text("EGP 20") == null }
        // The filter keeps the amounts still shown, which must be exactly the two requests that
        // were not declined.
        assertEquals(listOf("EGP 10", "EGP 30"), listOf("EGP 10", "EGP 30").filter { list.text(it) != null })
    }

    @Test
    fun job21_aReceivedRequestFromAPhoneContactIsPaidWithThePasscode() {
        server.bank.post(me, 100 * E5, "Salary")
        val ali = server.bank.registerUser("1001234570", "Ali", "Samir", "ali").user
        val request = server.home.request(ali, me, 30 * E5, "Dinner")
        // Both steps make Ali a phone contact matched to his user, which is what skips the
        // question below.
        addressBook()
        homeReadTheAddressBook()
        val details = requestDetails("Ali Samir")
        details.requireViewById<View>(R.id.loadingButton1).touch()
        // A phone contact: no "not in your contacts" question before the passcode.
        enterPasscode(details)
        // There must be no dialog at all, which proves the "not in your contacts" question was
        // skipped.
        assertEquals(emptyList<Any>(), (details as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>())
        until(details) { details.isFinishing }
        assertEquals("COMPLETED", request.state)
        // 100 - 30 leaves 70 * E5 with the payer, and ali receives the 30 * E5.
        assertEquals(70 * E5, me.balanceE5)
        assertEquals(30 * E5, ali.balanceE5)
    }

    @Test
    fun aWrongPasscodeOnARequestShowsItsMessageAndTheRightOnePays() {
        server.bank.post(me, 100 * E5, "Salary")
        val ali = server.bank.registerUser("1001234570", "Ali", "Samir", "ali").user
        // This time there is no addressBook call, so Ali is not a phone contact and
        // payWithPasscode has to answer the dialog first.
        val request = server.home.request(ali, me, 30 * E5)
        val details = requestDetails("Ali Samir")
        details.requireViewById<View>(R.id.loadingButton1).touch()
        // "111111" differs from the user's passcode, so the server refuses it and the screen stays
        // open.
        payWithPasscode(details, "111111")
        until(details) { details.text("Wrong passcode") != null }
        details.requireViewById<View>(R.id.loadingButton1).touch()
        // The retry asks the question again and then uses the default passcode, "123456".
        payWithPasscode(details)
        until(details) { details.isFinishing }
        // Only the second attempt pays: 100 - 30 leaves 70 * E5.
        assertEquals(listOf("COMPLETED", 70 * E5), listOf(request.state, me.balanceE5))
    }

    @Test
    fun job21_aReceivedRequestIsDeclined() {
        val ali = server.bank.registerUser("1001234570", "Ali", "Samir", "ali").user
        val request = server.home.request(ali, me, 30 * E5)
        // Until the request has loaded there is nothing to decline.
        val details = requestDetails("Ali Samir") { assertFalse(it.requireViewById<View>(R.id.loadingButton2).isShown) }
        details.requireViewById<View>(R.id.loadingButton2).touch()
        until(details) { details.isFinishing }
        // Declining marks the request REJECTED, and no money leaves the unfunded account.
        assertEquals("REJECTED", request.state)
        assertEquals(0L, me.balanceE5)
    }

    @Test
    fun job21_aSentRequestIsRemindedThenCancelled() {
        val ali = server.bank.registerUser("1001234570", "Ali", "Samir", "ali").user
        // The arguments are swapped compared with the received-request tests, so here the user is
        // the requester and ali the payer.
        val request = server.home.request(me, ali, 25 * E5)
        val home = start(HomeIntents.createIntent(app))
        // The feed row is found by its formatted "sent request" text, with the amount "EGP 25" and
        // the payer's name.
        var row = home.feedText(app.getString(R.string.request_sent_description, "EGP 25", "Ali Samir"))
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        val details = started("io.aldefen.transaction_details.p2p_request_details.ui.P2PRequestDetailsActivity")
        // The payer's name in textView2 is the sign that the request has loaded.
        until(details) { details.requireViewById<TextView>(R.id.textView2).text.toString() == "Ali Samir" }
        // A sent request can't be paid from here.
        assertEquals(false, details.requireViewById<View>(R.id.loadingButton1).isShown)
        // loadingButton4 sends a reminder, which the server records by request id in
        // payments.reminded.
        details.requireViewById<View>(R.id.loadingButton4).touch()
        until(details) { request.id in server.payments.reminded }
        // loadingButton3 cancels the request and closes the screen.
        details.requireViewById<View>(R.id.loadingButton3).touch()
        until(details) { details.isFinishing }
        assertEquals("CANCELLED", request.state)
    }

    @Test
    fun aRequestNamedOnlyByItsIdShowsTheServersState() {
        val ali = server.bank.registerUser("1001234570", "Ali", "Samir", "ali").user
        val request = server.home.request(ali, me, 30 * E5)
        // The state is changed directly on the server's record, so only a fresh fetch can show
        // COMPLETED.
        request.state = "COMPLETED"
        // The id alone is what the p2p-request link and the push carry.
        val details = start(P2PRequestDetailsIntents.createIntent(app, FeedItem.FeedItemId(request.id)))
        until(details) { details.text(app.getString(R.string.completed)) != null }
        assertEquals("EGP 30", details.requireViewById<TextView>(R.id.textView3).text.toString())
        // A completed request offers no pay button.
        assertEquals(false, details.requireViewById<View>(R.id.loadingButton1).isShown)
    }

    @Test
    fun payingARequestAboveTheBalanceShowsTheCodesError() {
        server.bank.post(me, 10 * E5, "Salary")
        val ali = server.bank.registerUser("1001234570", "Ali", "Samir", "ali").user
        val request = server.home.request(ali, me, 30 * E5)
        val details = requestDetails("Ali Samir")
        details.requireViewById<View>(R.id.loadingButton1).touch()
        payWithPasscode(details)
        until(details) { details.text(app.getString(R.string.p2p_insufficient_balance_error_title)) != null }
        // The failed payment leaves the request open and the 10 * E5 balance unchanged.
        assertEquals("REQUESTED", request.state)
        assertEquals(10 * E5, me.balanceE5)
    }

    @Test
    fun anAmountBelowTheP2pMinimumShowsItsError() {
        // The minimum is raised to 10 * E5, so typing 5 falls below it.
        server.bank.settings.p2pMinE5 = 10 * E5
        val tab = paymentsTab()
        tab.key("5")
        tab.requireViewById<View>(R.id.first_button).performClick()
        val error = tab.requireViewById<TextView>(R.id.error_text)
        assertEquals(app.getString(R.string.p2p_amount_below_min, "EGP 10"), error.text.toString())
        // Any intent that was started is ignored unless it targets the contact picker, so this
        // passes only if the picker never opened.
        assertEquals(null, shadowOf(app).nextStartedActivity?.component?.className?.takeIf { it.endsWith("SelectContactActivity") })
    }

    @Test
    fun anAmountWhoseCentsStartWithZeroIsTyped() {
        val tab = paymentsTab()
        // The keys typed are "1", ".", "0", "5". The zero right after the point must be kept,
        // giving 1.05 rather than 1.5.
        listOf("1", ".", "0", "5").forEach { tab.key(it) }
        assertEquals("EGP 1.05", tab.requireViewById<TextView>(R.id.amount_edit_text).text.toString())
    }

    /**
     * Types [first] and [second] on the Payments tab, presses [button] (send or request) and opens
     * the contact picker it starts, with the phone's contacts readable: Ali, a user, and Hany, who
     * is none.
     */
    private fun picker(first: String, second: String, button: Int): Activity {
        // The address book has to be readable before the picker starts, or the picker will not
        // list the phone contacts.
        addressBook()
        val tab = paymentsTab()
        tab.key(first)
        tab.key(second)
        tab.requireViewById<View>(button).performClick()
        // The picker is matched by the end of its class name, so either picker class qualifies.
        return start(started { it.component?.className?.endsWith("SelectContactActivity") == true })
    }

    /** The phone's contacts ([DeviceContacts]) are readable. */
    private fun addressBook() {
        // Both steps are needed: the provider answers queries under the contacts authority, and
        // the grant lets the app read it.
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
    }

    /** Home is opened and has matched the address book's Ali to his user (the contacts it keeps). */
    private fun homeReadTheAddressBook() {
        val home = start(HomeIntents.createIntent(app))
        // The repository is fetched from the app's singleton registry under the name
        // "contactsRepo".
        val contacts = app.singleton<contacts.repo.ContactsRepo>("contactsRepo")
        // The poll ends once the cached contact for Ali's number carries a user id, meaning Home
        // matched it.
        until(home) { runBlocking { contacts.getCachedContactByNumber("+201001234570") }?.aldefenId != null }
    }

    /** Taps the "to" field, then the row of the picker's lists that shows [name] (right under the header [under], if given), once it is there. */
    private fun Activity.pick(name: String, under: String? = null) {
        val chips = requireViewById<RecyclerView>(R.id.suggestions_list)
        // The chip list holds the "to" field as a TextInputEditText. Focusing it is what brings up
        // the results list.
        until(this) { chips.find { it is TextInputEditText } != null }
        chips.find { it is TextInputEditText }!!.requestFocus()
        val list = requireViewById<RecyclerView>(R.id.results_list)
        // row climbs from the matching text view to the results list's direct child, the unit that
        // adapter positions refer to.
        fun row(text: String) = list.find { it is TextView && it.text.toString() == text }?.let { var row = it; while (row.parent != list) row = row.parent as View; row }
        until(this) {
            list.isShown && (0 until (list.adapter?.itemCount ?: 0)).any {
                // Each position is scrolled to, and the main looper is idled so that row is laid
                // out before it is searched.
                list.scrollToPosition(it)
                shadowOf(Looper.getMainLooper()).idle()
                // With under given, the header's adapter position + 1 must equal the row's. For a
                // header at 0, the row must be at 1.
                row(name)?.let { r -> under == null || row(under)?.let { list.getChildAdapterPosition(it) + 1 } == list.getChildAdapterPosition(r) } == true
            }
        }
        row(name)!!.performClick()
        // The picked contact shows up as a chip with its name, which confirms the selection.
        until(this) { chips.find { it is TextView && it.text.toString() == name } != null }
    }

    /** Types [query] in the search field after the picked contacts. */
    private fun Activity.search(query: String) {
        val chips = requireViewById<RecyclerView>(R.id.suggestions_list)
        until(this) { chips.find { it is TextInputEditText } != null }
        (chips.find { it is TextInputEditText } as TextView).text = query
    }

    private inline fun <reified T : androidx.fragment.app.DialogFragment> Activity.dialog(): T {
        val fragments = (this as androidx.fragment.app.FragmentActivity).supportFragmentManager
        // This waits until a fragment of type T is attached. The cast above fails the test on an
        // activity that is not a FragmentActivity.
        until(this) { fragments.fragments.any { it is T } }
        return fragments.fragments.first { it is T } as T
    }

    /** The device's address book. */
    class DeviceContacts : AddressBook("Ali Samir" to "+201001234570", "Hany" to "+201009999999")

    private fun paymentsTab(): Activity {
        val home = start(HomeIntents.createIntent(app, HomeSection.PAYMENT))
        // The tab has its currency once the view model has read the cache.
        until(home) { home.window.decorView.find { it.id == R.id.amount_edit_text && (it as TextView).hint?.isNotEmpty() == true } != null }
        return home
    }

    /** Opens the money request from [peer] the way the feed's request row does. */
    private fun requestDetails(peer: String, whileLoading: (Activity) -> Unit = {}): Activity {
        val home = start(HomeIntents.createIntent(app))
        var row = home.feedText(peer)
        // This climbs from the peer's name to the clickable feed row.
        while (!row.hasOnClickListeners()) row = row.parent as View
        // The server holds the request while the screen opens, for [whileLoading] to see the screen before it loads.
        val details = synchronized(server.bank) {
            row.performClick()
            started("io.aldefen.transaction_details.p2p_request_details.ui.P2PRequestDetailsActivity").also(whileLoading)
        }
        // A click listener on the pay button marks the loaded screen.
        until(details) { details.requireViewById<View>(R.id.loadingButton1).hasOnClickListeners() }
        return details
    }

    /** Ali is not in the phone's contacts, so the screen asks before it takes the [passcode]. */
    private fun payWithPasscode(details: Activity, passcode: String = "123456") {
        val fragments = (details as androidx.fragment.app.FragmentActivity).supportFragmentManager
        until(details) { fragments.fragments.any { it is androidx.fragment.app.DialogFragment } }
        // On this dialog, cancel_button continues to the passcode screen.
        fragments.fragments.first { it is androidx.fragment.app.DialogFragment }.requireView().findViewById<View>(R.id.cancel_button).performClick()
        // The passcode is typed on the screen the dialog started. The default, "123456", is the
        // signed-in user's passcode.
        started("io.aldefen.ui_widgets.activity.EnterPassCodeActivity").window.decorView.press(passcode)
    }

    /**
     * This builds an EGP MonetaryValue from amount * E5. For example, egp(20) holds 20 * E5.
     */
    private fun egp(amount: Int) = MonetaryValue(BigDecimal(amount * E5), Currency.getInstance("EGP"))

    /** [user] as the picker hands a phone contact who is a user to the confirm screen. */
    private fun selected(user: Bank.User, amount: Int) = ContactListItem.SelectedContact(
        Contact.AldefenContact(user.id, "1", user.firstName, "+20" + user.phone, null, user.username, state = Contact.ContactState.ACTIVE), egp(amount))

    private fun enterPasscode(screen: Activity) {
        var next: Intent? = null
        // This drains the started-activity queue until it reaches the passcode screen, discarding
        // the intents before it.
        until(screen) { next = shadowOf(app).nextStartedActivity; next?.component?.className == "io.aldefen.ui_widgets.activity.EnterPassCodeActivity" }
        // This enters the signed-in user's passcode, "123456".
        start(next!!).window.decorView.press("123456")
    }

    private fun Activity.key(digit: String) {
        (requireViewById<ViewGroup>(R.id.amount_keys)).find { it is TextView && it.text.toString() == digit }!!.touch()
    }

    /**
     * generateSequence stops at the first null, so first throws NoSuchElementException if no
     * queued intent matches.
     */
    private fun started(match: (Intent) -> Boolean): Intent =
        generateSequence { shadowOf(app).nextStartedActivity }.first(match)
}
