package io.aldefen.payments

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.contacts.model.Contact
import app.fennofen.ui.FennoFenFragment
import app.money.MonetaryValueFormatter
import contacts.FennoFenSheet
import io.aldefen.R
import io.aldefen.challenges.next
import io.aldefen.challenges.press
import io.aldefen.challenges.waitFor
import io.aldefen.monetary_value.MonetaryValue
import io.aldefen.payments.confirm.ConfirmPaymentActivity
import io.aldefen.payments.confirm.editP2pAmount.EditBatchP2pAmountActivity
import io.aldefen.payments.select_contact.selectContactV2.ui.ContactListItem
import java.math.BigDecimal
import java.util.Currency
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import payment.state.PaymentPayload
import standin.server.Bank
import standin.server.E5
import standin.server.StandInServer
import io.aldefen.challenges.enrollDevice
import io.aldefen.challenges.signedInAsMona
import io.aldefen.challenges.start
import io.aldefen.challenges.touch

/** Job 17's confirm screen: its recipient list, the amount editor and the FennoFen sheets. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)  // texts measured as drawn, so touch() finds each button where the screen shows it
class ConfirmPaymentJobsTest {
    private val server = StandInServer.start()
    private lateinit var app: Application
    private lateinit var me: Bank.User

    @Before
    fun signedIn() {
        app = RuntimeEnvironment.getApplication()
        me = server.signedInAsMona().user
        // Enrolling the device and crediting 100 * E5 give every test a balance to pay from.
        enrollDevice(app, me)
        server.bank.post(me, 100 * E5, "Salary")
    }

    @After
    fun stop() = server.stop()

    @Test
    fun job17_editingARecipientsAmountChangesWhatIsSent() {
        val ali = server.bank.registerUser("1001234570", "Ali", "Samir", "ali").user
        val sara = server.bank.registerUser("1001234571", "Sara", "Samir", "sara").user
        val confirm = confirmScreen(PaymentPayload.SendPayment(listOf(user(ali, 20), user(sara, 30)), egp(50), null, null))
        val recipients = confirm.requireViewById<RecyclerView>(R.id.items_list)
        // Waiting for row 1 means both recipients are bound before the first one is clicked.
        waitFor("the recipients") { recipients.findViewHolderForAdapterPosition(1) != null }
        recipients.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val asked = shadowOf(confirm).nextStartedActivityForResult
        // Robolectric only records the request, so the editor is started from the recorded intent,
        // and its result is passed back with receiveResult below.
        val editor = start(asked.intent)
        val rows = editor.requireViewById<RecyclerView>(R.id.list)
        waitFor("the amounts") { rows.findViewHolderForAdapterPosition(1) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<EditText>(R.id.main_text).setText("25")
        // Raising the first amount from 20 to 25 makes the footer total 25 + 30 = 55.
        assertEquals(MonetaryValueFormatter.formatWithCurrency(egp(55), app), editor.requireViewById<TextView>(R.id.footer_title).text.toString())
        editor.requireViewById<View>(R.id.footer_button).performClick()
        shadowOf(confirm).receiveResult(asked.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        assertEquals(MonetaryValueFormatter.formatWithCurrency(egp(55), app), confirm.requireViewById<TextView>(R.id.secondary_text).text.toString())

        confirm.requireViewById<View>(R.id.action_button).touch()
        // The passcode is pressed on whichever screen comes next, through its decor view.
        next("the passcode screen").window.decorView.press("123456")
        waitFor("the transfer") { confirm.isFinishing }
        // 100 - 25 - 30 leaves 45 for the sender, and each recipient gets their edited amount.
        assertEquals(listOf(45 * E5, 25 * E5, 30 * E5), listOf(me.balanceE5, ali.balanceE5, sara.balanceE5))
    }

    @Test
    fun job17_aUserFoundByUsernameAndANonUserAreConfirmedOnTheFennoFenSheets() {
        val ali = server.bank.registerUser("1001234570", "Ali", "Samir", "ali").user
        val found = ContactListItem.SelectedContact(Contact.RemoteAldefenContact(ali.id, null, "Ali", "ali", Contact.ContactState.ACTIVE), egp(20))
        // A phone contact marked as an anonymous user; this is the non-user the second sheet
        // names.
        val friend = ContactListItem.SelectedContact(Contact.LocalContact("7", "Hany", "+201009999999", isAnonymousUser = true), egp(15))
        val confirm = confirmScreen(PaymentPayload.SendPayment(listOf(found, friend), egp(35), null, null))
        confirm.requireViewById<View>(R.id.action_button).touch()

        // First the user who is not in the phone's contacts, then the contact who is not a user.
        val remote = sheet(confirm) { it is FennoFenFragment }
        assertEquals(app.getString(R.string.non_contact_warning_title, "Ali"), remote.requireViewById<TextView>(R.id.header_value).text.toString())
        remote.requireViewById<View>(R.id.action_button).performClick()
        val nonUsers = sheet(confirm) { it is FennoFenSheet }
        // Only the start of the subtitle, the contact's name, is checked.
        assertEquals(true, nonUsers.requireViewById<TextView>(R.id.header_subtitle).text.startsWith("Hany "))
        nonUsers.requireViewById<View>(R.id.secondary_button).performClick()

        next("the passcode screen").window.decorView.press("123456")
        waitFor("the transfer") { confirm.isFinishing }
        assertEquals(20 * E5, ali.balanceE5)
        // The non-user's 15 is held by the server under their mobile number rather than credited
        // to an account; 100 - 20 - 15 leaves 65 for the sender.
        assertEquals(listOf("+201009999999" to 15 * E5), server.payments.held.map { it.mobile to it.amountE5 })
        assertEquals(65 * E5, me.balanceE5)
    }

    @Test
    fun theAmountEditorKeepsFiveDigitsTwoDecimalsAndRefusesAnEmptyAmount() {
        val ali = server.bank.registerUser("1001234570", "Ali", "Samir", "ali").user
        val sara = server.bank.registerUser("1001234571", "Sara", "Samir", "sara").user
        val payment = PaymentPayload.SendPayment(listOf(user(ali, 20), user(sara, 30)), egp(50), null, null)
        val editor = Robolectric.buildActivity(EditBatchP2pAmountActivity::class.java, EditBatchP2pAmountActivity.createIntent(app, payment)).setup().get()
        val rows = editor.requireViewById<RecyclerView>(R.id.list)
        waitFor("the amounts") { rows.findViewHolderForAdapterPosition(1) != null }
        val amount = rows.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<EditText>(R.id.main_text)
        amount.setText("123456")
        // Six digits are cut back to five, and a third decimal is dropped.
        assertEquals("12345", amount.text.toString())
        amount.setText("7.891")
        assertEquals("7.89", amount.text.toString())

        amount.setText("")
        val update = editor.requireViewById<View>(R.id.footer_button)
        // An empty amount disables the button, and clicking anyway neither finishes the editor nor
        // sets any result but cancelled.
        assertEquals(false, update.isEnabled)
        update.performClick()
        assertEquals(false, editor.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
    }

    /** The view of the sheet [match] picks, once it is on screen. */
    private fun sheet(screen: Activity, match: (androidx.fragment.app.Fragment) -> Boolean): View {
        val fragments = (screen as FragmentActivity).supportFragmentManager
        // A match counts only once its view exists, so requireView below does not throw while the
        // sheet is still being created.
        waitFor("the sheet") { fragments.fragments.any { match(it) && it.view != null } }
        return fragments.fragments.first(match).requireView()
    }

    private fun confirmScreen(payment: PaymentPayload): Activity = start(ConfirmPaymentActivity.createIntent(app, payment))

    /**
     * Scales by E5 like the server's postings and balances, so amounts set here and balances
     * checked later share one unit.
     */
    private fun egp(amount: Int) = MonetaryValue(BigDecimal(amount * E5), Currency.getInstance("EGP"))

    /** [user] as the picker hands a phone contact who is a user to the confirm screen. */
    private fun user(user: Bank.User, amount: Int) = ContactListItem.SelectedContact(
        Contact.AldefenContact(user.id, "1", user.firstName, "+20" + user.phone, null, user.username, state = Contact.ContactState.ACTIVE), egp(amount))
}
