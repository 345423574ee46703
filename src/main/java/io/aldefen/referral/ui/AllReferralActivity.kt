/*
 * Shows the full list of a user's referrals, which is handed over as a parcelable extra rather
 * than loaded from a view model: getIntents emits nothing and render ignores every state. Callers
 * build the launch Intent with createIntent, and onCreate reads the same extra back, flattens it
 * into headers and entries, and submits that list to ReferralAdapter.
 */
package io.aldefen.referral.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseActivity
import app.ui.base.IdleViewModel
import mvi.ContactsViewState
import mvi.DefaultIntent
import referral.ReferredFriends
import resources.R
import io.aldefen.referral.ui.ReferralItem2 as ReferralItem

internal class AllReferralActivity : BaseActivity<DefaultIntent, ContactsViewState>() {
    override fun getViewModel() = IdleViewModel

    companion object {
        private const val REFERRALS_EXTRA = "REFERRALS_EXTRA"
        /**
         * The extra is read back with getParcelableExtra under the same key, so this is the only
         * supported way to start the screen.
         */
        fun createIntent(context: Context, referrals: ReferredFriends) =
            Intent(context, AllReferralActivity::class.java).apply {
                putExtra(REFERRALS_EXTRA, referrals)
            }
    }

    override fun getIntents(): io.reactivex.Observable<DefaultIntent> = io.reactivex.Observable.empty()

    override fun render(viewState: ContactsViewState) {}

    override fun getLayoutResId(): Int = R.layout.activity_all_referral

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }

        val rvContacts: RecyclerView = findViewById(R.id.referrals_rv)
        val adapter = ReferralAdapter()
        rvContacts.adapter = adapter

        // requireNotNull throws IllegalArgumentException if the activity was started without the
        // extra.
        val referredFriends =
            requireNotNull(intent.getParcelableExtra<ReferredFriends>(REFERRALS_EXTRA))

        val pending = referredFriends.pending
        val completed = referredFriends.completed

        // Each non-empty group is shown as a header with its count followed by its entries.
        val extendedList = mutableListOf<ReferralItem>().apply {
            if (pending.isNotEmpty()) {
                add(ReferralItem.PendingHeader(referredFriends.pending.size))
                addAll(pending.map { ReferralItem.PendingReferral(it) })
            }
            if (completed.isNotEmpty()) {
                add(ReferralItem.CompletedHeader(referredFriends.completed.size))
                addAll(completed.map { ReferralItem.CompletedReferral(it) })
            }
        }
        // With two pending and no completed referrals the list holds three items: PendingHeader(2)
        // then two PendingReferral rows; with both groups empty an empty list is submitted.
        adapter.submitList(extendedList)
    }
}
