/*
 * Checks the spending breakdown reached from Home: its per-category rows and totals, the
 * previous-period button, and the transaction lists that a category or merchant row opens. Before
 * each test, the signed-in user gets three entries this month: 500 in, and 42 and 18 out, each
 * times E5. Tests add older entries straight into the user's ledger. rowOf climbs from a visible
 * label to the RecyclerView child that takes clicks.
 */
package io.aldefen.spending

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation.HomeIntents
import app.navigation.SpendingBreakdown
import app.navigation.TransactionDetails
import io.aldefen.R
import io.aldefen.challenges.dump
import io.aldefen.challenges.find
import io.aldefen.challenges.start
import io.aldefen.challenges.started
import io.aldefen.challenges.text
import io.aldefen.challenges.touch
import java.time.YearMonth
import io.aldefen.challenges.until
import io.aldefen.spending.transactions.ui.TransactionsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.Bank
import standin.server.E5
import standin.server.StandInServer
import io.aldefen.challenges.signedInAsMona

/** Jobs 47 and 48: the spending breakdown of a period, and the transactions of one of its categories. */
@RunWith(RobolectricTestRunner::class)
class SpendingJobsTest {
    private val server = StandInServer.start()
    private lateinit var app: Application
    private lateinit var me: Bank.User

    @Before
    fun signedIn() {
        app = RuntimeEnvironment.getApplication()
        me = server.signedInAsMona().user
        server.bank.post(me, 500 * E5, "Salary")
        server.bank.post(me, -42 * E5, "Coffee shop")
        server.bank.post(me, -18 * E5, "Book store")
    }

    @After
    fun stop() = server.stop()

    @Test
    fun job47_theSpendingScreenShowsTheMonthsTotalsByCategory() {
        // What was spent in the two months before this one.
        me.ledger.add(0, Bank.Entry(-30 * E5, "Bakery", monthsAgo(1)))
        // Both entries go to index 0, ahead of the entries posted in signedIn. monthsAgo dates
        // each one in the middle of its month.
        me.ledger.add(0, Bank.Entry(-70 * E5, "Shoe shop", monthsAgo(2)))
        val spending = spendingFromHome()
        val label = app.getString(R.string.categoryShopping)
        val shopping = rowOf(spending, label)
        // 42 plus 18 gives the 60 the Shopping total must contain. dump(shopping) is the
        // assertion's message if it does not.
        assert(shopping.findViewById<TextView>(R.id.transactions_total_tv).text.contains("60")) { dump(shopping) }
        // All of this month's spending is Shopping, hence 100%.
        assertEquals("100%", shopping.findViewById<TextView>(R.id.transactions_percentage_tv).text.toString())
        until { spending.window.decorView.find { it.id == R.id.balance && (it as TextView).text.contains("60") } != null }
        // The previous period is last month's.
        spending.requireViewById<View>(R.id.previous_period_btn).touch()
        // Last month holds only the 30 Bakery entry.
        until { rowOf(spending, label).findViewById<TextView>(R.id.transactions_total_tv).text.contains("30") }
    }

    @Test
    fun job48_aCategoryListsItsTransactionsAndEachOpensItsDetails() {
        // The period also holds a transfer sent (no merchant).
        server.home.transfer(me, server.bank.registerUser("1001234568", "Ali", "Samir", "ali").user, 25 * E5)
        val spending = spendingFromHome()
        rowOf(spending, app.getString(R.string.categoryShopping)).performClick()
        val list = started(TransactionsActivity::class.java.name)
        until { list.text("Coffee shop") != null && list.text("Book store") != null }
        // The count is compared with the plural string for 2, so the test follows the app's own
        // wording.
        assertEquals(app.resources.getQuantityString(R.plurals.transactions_count, 2, 2), list.findViewById<TextView>(R.id.transactions_count_tv).text.toString())
        var row = list.text("Book store")!!
        // Climbs to the RecyclerView's child so the click reaches the row's listener rather than
        // the label.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        val details = started(TransactionDetails.className)
        until { details.text("Book store") != null }

        // A merchant's transactions.
        spending.text(app.getString(R.string.merchant))!!.touch()
        // After the switch to the merchant view, rows are labelled by merchant, so Coffee shop is
        // a row of the same breakdown screen.
        rowOf(spending, "Coffee shop").performClick()
        val merchant = started(TransactionsActivity::class.java.name)
        until { merchant.requireViewById<View>(R.id.transactions_rv).find { it is TextView && it.text.toString() == "Coffee shop" } != null }
    }

    @Test
    fun aMonthWithoutSpendingShowsItsCategoriesAtZeroAndNotOpenable() {
        // Removing every negative entry leaves only the salary, so no category has any spending.
        me.ledger.removeIf { it.amountE5 < 0 }
        val spending = spendingFromHome()
        val groceries = rowOf(spending, app.getString(R.string.categoryGroceries))
        // A category with nothing spent still has a row, but it is disabled and its total is
        // hidden. Transfers gets no row at all.
        assert(!groceries.isEnabled)
        assertEquals(View.GONE, groceries.findViewById<View>(R.id.transactions_total_tv).visibility)
        assertEquals(null, spending.text(app.getString(R.string.categoryTransfers)))
    }

    /**
     * Gives day 15 of the month n months back, at the start of that day in the bank's zone, so the
     * entry falls inside that month whatever today's date. For example, n = 1 in March gives 15
     * February at 00:00.
     */
    private fun monthsAgo(n: Long) = YearMonth.now(server.bank.zone).minusMonths(n).atDay(15).atStartOfDay(server.bank.zone).toInstant()

    /** Opens Home and taps its Spending quick action. */
    private fun spendingFromHome(): Activity {
        val home = start(HomeIntents.createIntent(app))
        // The quick action is searched for anywhere in Home's window, and the click below comes
        // only once it has been found.
        until { home.window.decorView.find { it.id == R.id.spending_view } != null }
        home.window.decorView.find { it.id == R.id.spending_view }!!.performClick()
        return started(SpendingBreakdown.className)
    }

    private fun rowOf(activity: Activity, label: String): View {
        // Waits for the label, then walks its parents until it reaches the one whose parent is a
        // RecyclerView.
        until { activity.text(label) != null }
        var row = activity.text(label)!!
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }
}
