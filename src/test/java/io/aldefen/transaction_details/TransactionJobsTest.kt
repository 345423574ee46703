/*
 * Exercises a transaction's details screen opened from Home's feed: its category and amount,
 * reactions, notes edited in a separate activity, and splitting a purchase among device contacts,
 * with the server checked after each action. Each test signs in the user in me, registers Ali and
 * posts a 500 salary, and Robolectric's media player accepts any source. A split goes through
 * detailsFromFeed, then summaryOfSplit, which installs the DeviceContacts provider, grants contact
 * access and picks contacts. After that, the summary's helpers find a contact's row by name and
 * reach its amount field and lock icon.
 */
package io.aldefen.transaction_details

import android.Manifest
import android.app.Activity
import android.app.Application
import android.provider.ContactsContract
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation.HomeIntents
import app.navigation.TransactionDetails
import io.aldefen.transaction_details.selreRo.confirmSelreRo.ContactsListToEditLayout
import io.aldefen.transaction_details.selreRo.confirmSelreRo.SelreRoSummaryActivity
import io.aldefen.transaction_details.selreRo.selectContact.SelreRoSelectContactActivity
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import standin.server.Bank
import standin.server.E5
import standin.server.StandInServer
import io.aldefen.challenges.find
import io.aldefen.challenges.screen
import io.aldefen.challenges.signedInAsMona
import io.aldefen.challenges.start
import io.aldefen.challenges.started
import io.aldefen.challenges.text
import io.aldefen.challenges.until
import io.aldefen.challenges.texts
import io.aldefen.challenges.AddressBook
import io.aldefen.challenges.feedText

/** Jobs 22 to 25, 47 and 48: a transaction's details, reactions, notes, splits and spending. */
@RunWith(RobolectricTestRunner::class)
class TransactionJobsTest {
    /**
     * JUnit builds a new instance, and so a new server, for each test method.
     */
    private val server = StandInServer.start()
    private lateinit var app: Application
    private lateinit var me: Bank.User
    private lateinit var ali: Bank.User

    @Before
    fun signedIn() {
        app = RuntimeEnvironment.getApplication()
        me = server.signedInAsMona().user
        ali = server.bank.registerUser("1001234568", "Ali", "Samir", "ali").user
        server.bank.post(me, 500 * E5, "Salary")
        // The device plays the reaction's sound; Robolectric is told it is playable media.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
    }

    @After
    fun stop() = server.stop()

    @Test
    fun job22_aFeedTransactionOpensItsDetails() {
        server.bank.post(me, -42 * E5, "Coffee shop")
        val details = detailsFromFeed("Coffee shop")
        until { details.text("Coffee shop") != null }
        // The expected category comes from the app's own strings, so a 42 Coffee shop purchase
        // must be labelled Shopping.
        assertEquals(app.getString(R.string.categoryShopping), details.textOf(R.id.category_tv))
        // Only the digits 42 are required, so the amount's formatting around them does not matter.
        // The full text is the assertion's message.
        assert(details.textOf(R.id.amount_tv).contains("42")) { details.textOf(R.id.amount_tv) }
    }

    @Test
    fun job23_aReactionToATransferIsSavedAndShownAgain() {
        // The transfer's id is the key the test reads in the server's reactions map after the tap.
        val transfer = server.home.transfer(ali, me, 75 * E5, "Dinner")
        val details = detailsFromFeed("Ali Samir")
        // The button shows the transaction_react text before any reaction is set. textOf gives an
        // empty string while the button is hidden.
        until { details.textOf(R.id.react_btn) == app.getString(R.string.transaction_react) }
        details.findViewById<View>(R.id.react_btn).performClick()
        // The reaction choices sit in a popup window, reached through the application's shadow
        // rather than the activity's views.
        until { shadowOf(app).latestPopupWindow?.contentView?.find { it is TextView && it.text == "\uD83D\uDD25" } != null }
        shadowOf(app).latestPopupWindow.contentView.find { it is TextView && it.text == "\uD83D\uDD25" }!!.performClick()
        // The chosen reaction must be stored on the server under this transfer's id.
        until { server.home.reactions[transfer.id] == "\uD83D\uDD25" }

        val again = detailsFromFeed("Ali Samir")
        // A new details screen must show the saved reaction as the button's text.
        until { again.textOf(R.id.react_btn) == "\uD83D\uDD25" }
    }

    @Test
    fun job24_aNoteIsSavedAndShownAgain() {
        server.home.transfer(ali, me, 75 * E5, "Dinner")
        val details = detailsFromFeed("Ali Samir")
        until { details.textOf(R.id.note_tv) == "Dinner" }
        details.findViewById<View>(R.id.note_tv).performClick()
        // The note editor is started for a result. Robolectric records the request instead of
        // launching it, so the test starts it and later hands its result back.
        val request = shadowOf(details).nextStartedActivityForResult.intent
        val editor = start(request)
        editor.findViewById<EditText>(R.id.noteEditText).setText("Team breakfast")
        editor.findViewById<View>(R.id.update_btn).performClick()
        until { editor.isFinishing }
        // receiveResult passes the editor's result code and data to the details screen, as the
        // system does when the editor returns.
        shadowOf(details).receiveResult(request, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        screen = details
        until { details.textOf(R.id.note_tv) == "Team breakfast" }

        val again = detailsFromFeed("Ali Samir")
        // Opening the details again must show the note stored on the server.
        until { again.textOf(R.id.note_tv) == "Team breakfast" }
    }

    @Test
    fun aPurchasesNoteIsShownFromTheFeed() {
        server.bank.post(me, -42 * E5, "Coffee shop")
        val details = detailsFromFeed("Coffee shop")
        until { details.text("Coffee shop") != null }
        details.findViewById<View>(R.id.note_tv).performClick()
        val editor = start(shadowOf(details).nextStartedActivityForResult.intent)
        editor.findViewById<EditText>(R.id.noteEditText).setText("Beans for the office")
        editor.findViewById<View>(R.id.update_btn).performClick()
        until { editor.isFinishing }

        // Unlike the transfer test, the editor's result is never handed back, so the new details
        // screen can show the note only by loading it again.
        val again = detailsFromFeed("Coffee shop")
        until { again.textOf(R.id.note_tv) == "Beans for the office" }
    }

    @Test
    fun aReactionTheServerRefusesShowsItsMessageAndIsNotKept() {
        server.home.transfer(ali, me, 75 * E5, "Dinner")
        val details = detailsFromFeed("Ali Samir")
        until { details.textOf(R.id.react_btn) == app.getString(R.string.transaction_react) }
        // The back office withdraws the reaction after the app cached its configuration.
        server.bank.settings.reactions = server.bank.settings.reactions.filter { it.first != "FIRE" }
        details.findViewById<View>(R.id.react_btn).performClick()
        until { shadowOf(app).latestPopupWindow?.contentView?.find { it is TextView && it.text == "\uD83D\uDD25" } != null }
        shadowOf(app).latestPopupWindow.contentView.find { it is TextView && it.text == "\uD83D\uDD25" }!!.performClick()
        // The refusal appears as a toast carrying the server's message.
        until { ShadowToast.getTextOfLatestToast() == "Unknown reaction FIRE" }
        // No reaction is stored for any transaction.
        assertEquals(emptyMap<String, String>(), server.home.reactions)
    }

    @Test
    fun job25_aPurchaseIsSplitWithContacts() {
        val sara = server.bank.registerUser("1001234569", "Sara", "Nabil", "sara").user
        server.bank.post(me, -90 * E5, "Grocer")
        // Three people share 90: the user, Ali and Sara.
        val summary = summaryOfSplit("Grocer", "Ali Samir", "Sara Nabil")
        // An equal split: each of the three pays 30.
        until { listOf("You", "Ali Samir", "Sara Nabil").map { summary.amountOf(it).text.toString() } == listOf("30", "30", "30") }
        // No one has a picture: each row shows initials, and no empty picture over them.
        listOf("You", "Ali Samir", "Sara Nabil").forEach { assertEquals(View.GONE, summary.rowOf(it).findViewById<View>(R.id.imageView1).visibility) }
        // AS is Ali Samir's initials, shown in textView16 of his row.
        assertEquals("AS", summary.rowOf("Ali Samir").findViewById<TextView>(R.id.textView16).text.toString())

        // Ali pays 40: the other free shares take the difference, and Ali's share is locked.
        summary.edit("Ali Samir", "40")
        // 90 minus Ali's 40 leaves 50, split evenly as 25 each between the user and Sara.
        until { summary.amountOf("You").text.toString() == "25" && summary.amountOf("Sara Nabil").text.toString() == "25" }
        // The done action on Ali's field locks his share, and the lock icon turns disabled.
        summary.amountOf("Ali Samir").onEditorAction(EditorInfo.IME_ACTION_DONE)
        until { !summary.lockOf("Ali Samir").isEnabled }

        // loadingButton6 sends the split.
        summary.findViewById<View>(R.id.loadingButton6).performClick()
        until { server.transactions.splits.isNotEmpty() }
        // Ali is asked for 40 and Sara for 25, and the user's own 25 is not requested from anyone.
        val asked = server.transactions.splits.values.single().map { it.payer to it.amountE5 }
        assertEquals(listOf(ali to 40 * E5, sara to 25 * E5), asked)
        // Every payer of the split must also have a payment request whose requester is the user.
        assert(asked.all { (payer, _) -> server.home.requests.any { it.payer == payer && it.requester == me } })
    }

    @Test
    fun aShareTypedForTheLastContactLeavesTheSharesAddingUpToThePurchase() {
        server.bank.registerUser("1001234569", "Sara", "Nabil", "sara")
        server.bank.post(me, -90 * E5, "Grocer")
        val summary = summaryOfSplit("Grocer", "Ali Samir", "Sara Nabil")
        until { summary.amountOf("Sara Nabil").text.toString() == "30" }
        // Sara pays 40.01: the user and Ali share the other 49.99, Ali taking the odd piaster.
        summary.edit("Sara Nabil", "40.01")
        // The shares still add up to the purchase: 25 + 24.99 + 40.01 = 90.00.
        until { summary.amountOf("You").text.toString() == "25" && summary.amountOf("Ali Samir").text.toString() == "24.99" }
    }

    @Test
    fun aShareCantExceedTheTotalAndTheLastFreeShareCantBeEdited() {
        server.bank.post(me, -90 * E5, "Grocer")
        val summary = summaryOfSplit("Grocer", "Ali Samir")
        until { summary.amountOf("Ali Samir").text.toString() == "45" }

        // More than the whole purchase is refused, and the shares stay as they were.
        summary.edit("Ali Samir", "100")
        // The error string is formatted with an empty argument so its fixed leading part can be
        // matched, and the text must also mention the 90 limit.
        val tooMuch = app.getString(R.string.split_summary_invalid_amount_error, "")
        until { summary.window.decorView.find { it is TextView && it.text.startsWith(tooMuch) && it.text.contains("90") } != null }
        // A refused amount leaves both shares at 45.
        until { summary.amountOf("Ali Samir").text.toString() == "45" && summary.amountOf("You").text.toString() == "45" }

        // Once Ali's 60 is locked, the user's own share is the only free one: it can't be edited.
        summary.edit("Ali Samir", "60")
        // 90 minus 60 leaves 30 for the user.
        until { summary.amountOf("You").text.toString() == "30" }
        summary.amountOf("Ali Samir").onEditorAction(EditorInfo.IME_ACTION_DONE)
        until { !summary.lockOf("Ali Samir").isEnabled }
        summary.amountOf("You").requestFocus()
        until { summary.text(app.getString(R.string.split_summary_locked_peer_error)) != null }
        // Focusing the last free share shows the locked_peer error, and the field loses focus and
        // is disabled.
        until { !summary.amountOf("You").hasFocus() && !summary.amountOf("You").isEnabled }
        // Nothing was sent, so the server holds no split.
        assertEquals(emptyMap<String, Any>(), server.transactions.splits)
    }

    @Test
    fun aSplitTheServerRefusesShowsItsMessage() {
        server.bank.post(me, -90 * E5, "Grocer")
        val summary = summaryOfSplit("Grocer", "Ali Samir")
        until { summary.amountOf("Ali Samir").text.toString() == "45" }
        // Meanwhile the purchase was split from another device.
        val id = server.home.transactionJson(me, me.ledger.last()).getValue("id").jsonPrimitive.content
        // A split asking Ali for 10 is first made on the server under its own idempotency key.
        server.transactions.split(me, id, buildJsonObject {
            put("idempotency_key", "another-device")
            putJsonArray("requestees") { addJsonObject { put("requestee_id", ali.id); put("amount", StandInServer.money(10 * E5)) } }
        })

        summary.findViewById<View>(R.id.loadingButton6).performClick()
        // The failure sheet shows the server's message.
        until { ShadowDialog.getLatestDialog()?.window?.decorView?.let { "This transaction is already split" in it.texts() } == true }
        // The earlier split of 10 stays the only one kept for this id.
        assertEquals(listOf(10 * E5), server.transactions.splits.getValue(id).map { it.amountE5 })
    }

    /**
     * From the details of the feed's [purchase], Split; the picker lists the device's contacts who
     * use Aldefen: [names] are picked, and the summary is opened.
     */
    private fun summaryOfSplit(purchase: String, vararg names: String): Activity {
        // Registers DeviceContacts as the provider for the contacts authority and grants
        // READ_CONTACTS, so the picker can read the address book.
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val details = detailsFromFeed(purchase)
        until { details.findViewById<View>(R.id.split_btn).isShown }
        details.findViewById<View>(R.id.split_btn).performClick()
        val picker = started(SelreRoSelectContactActivity::class.java.name)
        val selected = picker.findViewById<RecyclerView>(R.id.recyclerView2)
        // Each name is clicked in recyclerView1. The next name is picked only after recyclerView2
        // holds i + 1 items, e.g. 2 after the second name.
        names.forEachIndexed { i, name ->
            until { picker.findViewById<RecyclerView>(R.id.recyclerView1).find { it is TextView && it.text == name } != null }
            var row = picker.findViewById<RecyclerView>(R.id.recyclerView1).find { it is TextView && it.text == name }!!
            while (row.parent !is RecyclerView) row = row.parent as View
            row.performClick()
            until { selected.adapter!!.itemCount == i + 1 }
        }
        // loadingButton5 moves on to the summary and is pressed only once it is enabled.
        until { picker.findViewById<View>(R.id.loadingButton5).isEnabled }
        picker.findViewById<View>(R.id.loadingButton5).performClick()
        return started(SelreRoSummaryActivity::class.java.name)
    }

    /** The amount field of [name]'s share on the split summary. */
    private fun Activity.amountOf(name: String): EditText = rowOf(name).findViewById(R.id.text)

    /**
     * The share's lock icon, which is disabled once that share is locked.
     */
    private fun Activity.lockOf(name: String): View = rowOf(name).findViewById(R.id.imageView4)

    /**
     * Matches a TextView that is not an EditText, so a name is never matched against an amount
     * field's text. It then climbs to the ContactItemLayout holding it.
     */
    private fun Activity.rowOf(name: String): View {
        var row = findViewById<ContactsListToEditLayout>(R.id.contactsList).find { it is TextView && it !is EditText && it.text == name }!!
        while (row !is ContactsListToEditLayout.ContactItemLayout) row = row.parent as View
        return row
    }

    /** The user types [amount] as [name]'s share. */
    private fun Activity.edit(name: String, amount: String) {
        // The text is set only once the field holds focus.
        amountOf(name).requestFocus()
        until { amountOf(name).hasFocus() }
        amountOf(name).setText(amount)
    }

    /** The device's address book: Ali and Sara, who both use Aldefen. */
    class DeviceContacts : AddressBook("Ali Samir" to "+201001234568", "Sara Nabil" to "+201001234569")

    /** Opens Home, taps the feed row showing [title], and opens the details screen it starts. */
    private fun detailsFromFeed(title: String): Activity {
        /**
         * feedText finds the title in Home's feed. The row clicked is the RecyclerView's direct
         * child holding that text.
         */
        var row = start(HomeIntents.createIntent(app)).feedText(title)
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        return started(TransactionDetails.className)
    }

    /**
     * A hidden view yields an empty string, so comparisons keep failing until the view is shown.
     */
    private fun Activity.textOf(id: Int) = findViewById<TextView>(id).let { if (it.isShown) it.text.toString() else "" }
}
