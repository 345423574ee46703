/*
 * Shows the received P2P requests passed in the launching intent and opens a details screen for a
 * tapped request. When that screen returns RESULT_OK with the request, a RemoveRequest is sent.
 * The intent stream is the initial AddRequests merged with the relay of removals. Rendering
 * submits the list to the adapter and closes the screen once it is empty.
 */
package io.aldefen.home.p2pRequests.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import app.home.bindings.RecyclerToolbarBinding
import app.feed.mapper.HomeItem.ReceivedP2PRequestItem
import io.aldefen.home.p2pRequests.presentation.P2PRequestsViewModel
import app.feed.mapper2.P2pRequestMapper
import app.navigation.P2PRequestDetailsIntents
import p2pstate.P2pRequestsIntent
import app.p2p.state.P2pRequestsViewState
import app.label.FeedItem.P2PRequestInfo
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

class P2PRequestsActivity : P2PRequestsBaseActivity<P2pRequestsIntent, P2pRequestsViewState, RecyclerToolbarBinding>() {

    override val viewModel: P2PRequestsViewModel by viewModels()
    /**
     * Read lazily, so a missing extra throws at first access, which is when getIntents builds the
     * initial intent.
     */
    private val items: List<ReceivedP2PRequestItem> by lazy {
        intent.getParcelableArrayListExtra<ReceivedP2PRequestItem>("p2p_requests")
            ?: throw IllegalArgumentException("P2p list can't be null! @${javaClass.simpleName}")
    }

    private lateinit var adapter: RequestsAdapter

    private val actionSubject = PublishRelay.create<P2pRequestsIntent.RemoveRequest>()
    /**
     * As a property initializer this is registered during construction, before the activity is
     * started, which the Activity Result API requires.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // A RESULT_OK reply without the extra fails here with IllegalArgumentException.
                val id = requireNotNull(it.data?.getParcelableExtra<P2PRequestInfo>("P2P_VIEW_ENTITY_EXTRA")).id
                actionSubject.accept(P2pRequestsIntent.RemoveRequest(id))
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupAdapter()
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun setupAdapter() {
        adapter = RequestsAdapter { item ->
            val intent = P2PRequestDetailsIntents.createIntent(
                this,
                P2pRequestMapper.toP2pRequestModel(item)
            )
            resultLauncher.launch(intent)
        }
        binding.recyclerView.adapter = adapter
    }

    /**
     * Just emits the list once; PublishRelay has no replay, so removals accepted before
     * subscription are not delivered.
     */
    override fun getIntents(): Observable<P2pRequestsIntent> =
        Observable.merge(Observable.just(P2pRequestsIntent.AddRequests(items)), actionSubject)

    override fun createBinding() = RecyclerToolbarBinding.inflate(layoutInflater)

    override fun render(viewState: P2pRequestsViewState) {
        consume(viewState) {
            observeState {
                // For example, with one request left, removing it yields an empty list and the
                // activity finishes.
                adapter.submitList(it)
                // Nothing left to show once every request has been handled
                if (it.isEmpty()) finish()
            }
        }
    }

    companion object {
        /**
         * The extra key must match the one read in items.
         */
        fun createIntent(context: Context, items: List<ReceivedP2PRequestItem>): Intent =
            Intent(context, P2PRequestsActivity::class.java).apply {
                putExtras(bundleOf("p2p_requests" to items))
            }
    }
}
