package io.aldefen.addmoney

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.navigation.HomeIntents
import card.network.CardNetwork
import cards.CardModel
import com.google.android.material.textfield.TextInputLayout
import io.aldefen.R
import io.aldefen.addmoney.addMoneyOptionDetails.bankTransferDemo.ui.BankTransferDemoActivity
import io.aldefen.addmoney.addMoneyOptionDetails.bankTransferIntro.ui.BankTransferIntroActivity
import io.aldefen.addmoney.addMoneyOptionDetails.instapay.ui.InstapayTransferInfoActivity
import io.aldefen.addmoney.addMoneyOptionDetails.zaltevexTransferInfo.ZaltevexTransferInfoActivity
import io.aldefen.addmoney.ui.AddMoneyFromCardActivity
import io.aldefen.addmoney.ui.AddMoneyOptionsBottomSheet
import io.aldefen.challenges.find
import io.aldefen.challenges.screen
import io.aldefen.challenges.start
import io.aldefen.challenges.text
import io.aldefen.challenges.touch
import io.aldefen.challenges.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.server.AddMoney
import standin.server.Bank
import standin.server.E5
import standin.server.StandInServer
import io.aldefen.challenges.signedInAsMona

/** Jobs 26 to 31: adding money, from Home's quick action, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
// Screens laid out as the start command draws them (real text sizes), so the buttons below the account list are on screen to touch.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddMoneyJobsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, and stop()
     * closes it.
     */
    private val server = StandInServer.start()
    private lateinit var app: Application
    private lateinit var me: Bank.User

    @Before
    fun signedIn() {
        app = RuntimeEnvironment.getApplication()
        me = server.signedInAsMona().user
        // Set before any screen starts, so the first profile the app fetches already carries the
        // approved state.
        me.kycState = "APPROVED"
    }

    @After
    fun stop() = server.stop()

    @Test
    fun job26_theQuickActionOpensTheOptionsAndTheBankOptionItsIntro() {
        val sheet = optionsSheet()
        val options = sheet.requireView().find { it is RecyclerView } as RecyclerView
        // The count is taken from the adapter rather than from laid-out rows, so rows off screen
        // count too.
        assertEquals(4, options.adapter!!.itemCount)
        // Instapay, bank, partner cash-in, friends: the bank option opens its intro.
        sheet.option(R.string.add_money_option_bank).performClick()
        assertEquals(BankTransferIntroActivity::class.java.name, next().component?.className)
    }

    @Test
    fun job26_aBlockedAccountSeesItsPopupInstead() {
        // The account is blocked before the sheet opens, so Home loads the blocked state and the
        // bank option shows the popup rather than the intro.
        val sheetOfBlocked = run {
            me.accountState = "BLOCKED_KYC"
            optionsSheet()
        }
        sheetOfBlocked.option(R.string.add_money_option_bank).performClick()
        assertEquals("io.aldefen.home.accountBlockedState.AccountBlockedStatesPopupActivity", next().component?.className)
    }

    @Test
    fun job27_aCardIsAddedAfterItsErrorsAndTheTopUpRaisesTheBalance() {
        home()
        // An empty card list, so Pay has no card to charge and the app starts the add-card screen.
        val topUp = open<AddMoneyFromCardActivity>(AddMoneyFromCardActivity.createIntent(app, emptyList()))
        topUp.requireViewById<EditText>(R.id.amount_et).setText("150")
        topUp.requireViewById<View>(R.id.pay_btn).performClick()
        val addCardIntent = next()
        val addCard = open<Activity>(addCardIntent)

        // Every field is wrong: the number fails the Luhn check, 01/20 lies in the past, and the
        // CVV has only two digits.
        addCard.fill("4242 4242 4242 4241", "01/20", "12")
        // Waits for the CVV error, the last field filled, and then reads all three errors.
        until { addCard.requireViewById<TextInputLayout>(R.id.id_til_cvv).error?.isNotEmpty() == true }
        assertEquals(app.getString(R.string.numer_karty_niepoprawny), addCard.requireViewById<TextInputLayout>(R.id.id_til_card_number).error)
        assertEquals(app.getString(R.string.data_wygasniecia_niepoprawna), addCard.requireViewById<TextInputLayout>(R.id.id_til_expiry_date).error)
        assertEquals(app.getString(R.string.cvv_niepoprawne), addCard.requireViewById<TextInputLayout>(R.id.id_til_cvv).error)

        addCard.fill("4242424242424242", "12/39", "123")
        // The add-card screen finishes only after the server has saved the card, which the next
        // line checks.
        until { addCard.isFinishing }
        assertEquals("4242", server.addMoney.cards.single().lastFour)
        // Robolectric does not pass results between activities, so the add-card result is handed
        // to the top-up screen here.
        shadowOf(topUp).receiveResult(addCardIntent, Activity.RESULT_OK, shadowOf(addCard).resultIntent)
        screen = topUp
        until { topUp.text(app.getString(R.string.card_name_format, "4242")) != null }

        topUp.requireViewById<View>(R.id.pay_btn).performClick()
        // 150 typed into the amount field becomes 150 * E5 on the server.
        until { me.balanceE5 == 150 * E5 }
        until { topUp.isFinishing }
        assertEquals("io.aldefen.ui_widgets.activity.SuccessActivity", next().component?.className)
        // home() waits for the balance text built from the server's balance, here 150; the next
        // line checks the exact string.
        val home = home()
        until { home.text("EGP 150") != null }
    }

    @Test
    fun job27_aTopUpAboveTheLimitIsDeclined() {
        home()
        // The card is saved straight on the server and the same card is given to the screen, so no
        // add-card step is needed.
        val saved = AddMoney.Card(me, "4242", "VISA").also { server.addMoney.cards += it }
        val card = CardModel(saved.id, saved.lastFour, CardNetwork.VISA, true)
        val topUp = open<AddMoneyFromCardActivity>(AddMoneyFromCardActivity.createIntent(app, listOf(card)))
        // 25000 is above the top-up limit, so the server declines and the balance stays at 0.
        topUp.requireViewById<EditText>(R.id.amount_et).setText("25000")
        // The button is enabled by its loading state too; the amount on it tells that the amount was validated.
        until { topUp.find { it is TextView && it.text.startsWith("Pay ") && it.text.any(Char::isDigit) } != null }
        topUp.requireViewById<View>(R.id.pay_btn).touch()
        until { topUp.find { it is TextView && it.text.startsWith("Your card was declined") } != null }
        assertEquals(0L, me.balanceE5)
    }

    @Test
    fun job28_theBankTransferDetailsComeFromTheProfileAndAreShared() {
        home()
        val intro = open<Activity>(BankTransferIntroActivity.createIntent(app))
        intro.requireViewById<View>(R.id.submitButton).touch()
        val info = open<Activity>(next())
        // The account number on screen is the server's, so the details come from the user's
        // profile.
        until { info.text(me.accountNumber) != null }
        assertTrue(info.text("Mona Adel") != null)

        info.requireViewById<View>(R.id.actionButton).touch()
        val share = next()
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The chooser wraps the share intent, and its text holds the account number after its
        // label.
        val text = (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("${app.getString(R.string.bank_transfer_account_number)}: ${me.accountNumber}"))

        info.requireViewById<View>(R.id.headerText).touch()
        val details = open<Activity>(next())
        until { details.text("ALDFEGCX") != null }
    }

    @Test
    fun job29_aBankIsPickedAndItsDemosShow() {
        val demo = open<Activity>(BankTransferDemoActivity.createIntent(app))
        // The card view is touched only after it has a click listener, so the touch is not lost
        // while the screen loads.
        until { demo.requireViewById<View>(R.id.cardView).hasOnClickListeners() }
        demo.requireViewById<View>(R.id.cardView).touch()
        val searchIntent = next()
        val search = open<Activity>(searchIntent)
        until { search.text("Commercial International Bank") != null }
        search.requireViewById<EditText>(R.id.searchInput).setText("cib")
        // Typing into the search narrows the list, so a bank that does not match disappears.
        until { search.text("National Bank of Egypt") == null }
        // With its logo loaded and laid out, the bank's row still lies on screen to touch.
        until { search.find { it.id == R.id.singleImageCardIcon && ((it as ImageView).drawable == null || it.isLayoutRequested) } == null }
        search.text("Commercial International Bank")!!.touch()
        // Picking a bank finishes the search screen with its result at once.
        assertTrue(search.isFinishing)
        shadowOf(demo).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).resultIntent)
        screen = demo
        until { demo.text("CIB online") != null }
        assertTrue(demo.text("Commercial International Bank") != null)
    }

    @Test
    fun job30_instapayShowsTheFeesAndTheDemo() {
        home()
        val instapay = open<Activity>(InstapayTransferInfoActivity.newIntent(app))
        until { instapay.text(server.addMoney.instapayFees) != null }
        instapay.requireViewById<View>(R.id.imageDetailPrimaryButton).touch()
        // The demo button opens the server's demo link as the intent's data.
        assertEquals(server.addMoney.instapayDemoUrl, next().dataString)
    }

    @Test
    fun job31_thePartnerCashInShowsTheServiceCodeAndFindsOutlets() {
        home()
        val partner = open<Activity>(ZaltevexTransferInfoActivity.createIntent(app))
        // The service code is 7 followed by the last eight characters of the account number.
        until { partner.text("7" + me.accountNumber.takeLast(8)) != null }
        assertTrue(partner.text(server.addMoney.zaltevexFees) != null)
        partner.requireViewById<View>(R.id.animatedSecondaryButton).touch()
        // The secondary button opens a map search for outlets.
        assertTrue(next().dataString!!.contains("maps"))
        // The primary button is touched only after it has its listener.
        until { partner.requireViewById<View>(R.id.animatedPrimaryButton).hasOnClickListeners() }
        partner.requireViewById<View>(R.id.animatedPrimaryButton).touch()
        assertEquals(server.addMoney.zaltevexDemoUrl, next().dataString)
    }

    /** Home, once its first load is done (the profile and onboarding state are then cached). */
    private fun home(): Activity {
        // The balance text is built from the server's balance (150 * E5 reads EGP 150), so it
        // shows only after Home has fetched it.
        val home = start(HomeIntents.createIntent(app))
        until { home.text("EGP ${me.balanceE5 / E5}") != null }
        return home
    }

    private fun optionsSheet(): AddMoneyOptionsBottomSheet {
        val home = home() as AppCompatActivity
        home.requireViewById<View>(R.id.add_money_view).performClick()
        lateinit var sheet: AddMoneyOptionsBottomSheet
        // The wait ends only when the sheet's list has items and laid-out rows, so an option can
        // be found and clicked.
        until {
            // also keeps any sheet it finds even while the view check still fails, so sheet is set
            // by the time the wait ends.
            home.supportFragmentManager.fragments.filterIsInstance<AddMoneyOptionsBottomSheet>().firstOrNull()?.also { sheet = it }
                ?.view?.find { it is RecyclerView && (it.adapter?.itemCount ?: 0) > 0 && it.childCount > 0 } != null
        }
        return sheet
    }

    /** The row of the option labelled [label]. */
    private fun AddMoneyOptionsBottomSheet.option(label: Int): View =
        generateSequence(requireView().find { it is TextView && it.text.toString() == getString(label) }) { it.parent as? View }
            .first { it.hasOnClickListeners() }

    /**
     * Sets all three fields before pressing add, so one submit reports every bad field together.
     */
    private fun Activity.fill(number: String, expiry: String, cvv: String) {
        requireViewById<EditText>(R.id.card_number_et).setText(number)
        requireViewById<EditText>(R.id.expiry_date_et).setText(expiry)
        requireViewById<EditText>(R.id.cvv_et).setText(cvv)
        requireViewById<View>(R.id.add_btn).performClick()
    }

    /**
     * Casts the started activity, so a wrong type parameter fails here with a ClassCastException.
     */
    private inline fun <reified A : Activity> open(intent: Intent): A = start(intent) as A

    /** The last activity the app started. */
    private fun next(): Intent = generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull() ?: error("no activity was started")

    /**
     * Searches the activity's whole window, from its decor view down.
     */
    private fun Activity.find(match: (View) -> Boolean) = window.decorView.find(match)
}
