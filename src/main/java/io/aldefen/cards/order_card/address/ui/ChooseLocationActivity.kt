/*
 * Lets the user pick one location from a list passed in the launching Intent, narrowing it as they
 * type, and returns the choice as an activity result. createIntent packs the title, the locations
 * and a flag into extras, which the activity reads lazily on first use. onCreate fills
 * LocationAdapter first, then a text watcher resubmits either the full list or the matching titles
 * on each keystroke. Tapping a row sets RESULT_OK and finishes. The MVI hooks do nothing:
 * getIntents never emits and render is empty.
 */
package io.aldefen.cards.order_card.address.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SearchListBinding
import app.models.ui.LocationUiModel
import app.ui.base.BaseBindingActivity
import app.ui.base.IdleViewModel
import extensions.lazyNone
import io.reactivex.Observable
import mvi.ContactsViewState
import mvi.DefaultIntent

internal class ChooseLocationActivity :
    BaseBindingActivity<DefaultIntent, ContactsViewState, SearchListBinding>() {

    /**
     * Assigned in setUpAdapter, which onCreate calls before adding the text watcher; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: LocationAdapter

    /**
     * Read once, on first access; requireNotNull throws if the activity was started without
     * EXTRA_LOCATIONS, so launch it through createIntent.
     */
    private val locations: List<LocationUiModel> by lazy(LazyThreadSafetyMode.NONE) {
        requireNotNull(intent.getParcelableArrayListExtra<LocationUiModel>(EXTRA_LOCATIONS))
    }

    /**
     * When true, the unfiltered list starts with an extra AnyLocationItem row; a missing extra
     * counts as false.
     */
    private val allSelectionOptions by lazyNone {
        intent.getBooleanExtra(EXTRA_ALL_SELECTION_OPTIONS, false)
    }

    override val viewModel = IdleViewModel.instance

    /**
     * Every submitList that inserts or removes rows scrolls back to the first row, so each new
     * result is shown from its top. Example: narrowing 10 rows to 3 is a removal, so the list
     * jumps to position 0.
     */
    private val adapterObserver: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            binding.itemList.scrollToPosition(0)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            binding.itemList.scrollToPosition(0)
        }
    }

    private fun idleViewModel(): IdleViewModel {
        return viewModel
    }

    override fun createBinding(): SearchListBinding {
        return SearchListBinding.inflate(layoutInflater)
    }

    override fun getIntents(): Observable<DefaultIntent> {
        return Observable.never()
    }

    override fun render(viewState: ContactsViewState) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpAdapter()
        // The string resource id given to createIntent, used as the search hint.
        val title = intent.getIntExtra(EXTRA_TITLE, -1)

        val searchInput = binding.searchInput
        searchInput.setHint(title)
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing the query restores the full list, including the optional "any" row.
                if (s.isNullOrEmpty()) {
                    val items = when (allSelectionOptions) {
                        true -> listOf(LocationAdapter.LocationItem.AnyLocationItem) +
                            locations.map { LocationAdapter.LocationItem.Place(it) }
                        false -> locations.map { LocationAdapter.LocationItem.Place(it) }
                    }
                    adapter.submitList(items)
                    return
                }
                // Case-insensitive match of the query against each location title
                val query = s.toString().lowercase()
                // Filtered results never include AnyLocationItem, so the "any" choice is offered
                // only while the query is empty. Example: "Ber" becomes "ber" and matches both
                // "Berlin" and "Oberhausen".
                val filteredLocations: List<LocationUiModel> = locations.filter { location ->
                    val title = location.title.lowercase()
                    title.contains(query)
                }
                adapter.submitList(filteredLocations.map { LocationAdapter.LocationItem.Place(it) })
            }
        })
        searchInput.requestFocus()

        // Tapping the toolbar closes without calling setResult, so the caller receives the default
        // RESULT_CANCELED.
        binding.toolbar.setOnClickListener { finish() }
    }

    private fun setUpAdapter() {
        // A Place puts its location under EXTRA_SELECTED_LOCATION. AnyLocationItem still returns
        // RESULT_OK, but with no extra, so the caller tells "any" apart by the missing extra.
        adapter = LocationAdapter { item ->
            val data = Intent().apply {
                if (item is LocationAdapter.LocationItem.Place) {
                    putExtra(EXTRA_SELECTED_LOCATION, item.location)
                }
            }
            setResult(Activity.RESULT_OK, data)
            finish()
        }.apply {
            // The observer is registered before the first submitList, so the initial fill also
            // scrolls to the top.
            registerAdapterDataObserver(adapterObserver)
        }
        binding.itemList.adapter = adapter
        val items = when (allSelectionOptions) {
            true -> listOf(LocationAdapter.LocationItem.AnyLocationItem) +
                locations.map { LocationAdapter.LocationItem.Place(it) }
            false -> locations.map { LocationAdapter.LocationItem.Place(it) }
        }
        adapter.submitList(items)
    }

    companion object {
        private const val EXTRA_TITLE =
            "EXTRA_TITLE"

        private const val EXTRA_LOCATIONS =
            "EXTRA_LOCATIONS"

        private const val EXTRA_ALL_SELECTION_OPTIONS =
            "EXTRA_ALL_SELECTION_OPTIONS"

        /**
         * Public so the caller can read the chosen LocationUiModel from the result Intent.
         */
        const val EXTRA_SELECTED_LOCATION =
            "EXTRA_SELECTED_LOCATION"

        fun createIntent(
            context: Context,
            @StringRes title: Int,
            locations: List<LocationUiModel>,
            allSelectionOptions: Boolean = false
        ): Intent {
            return Intent(context, ChooseLocationActivity::class.java).apply {
                putExtra(EXTRA_TITLE, title)
                // Copied into an ArrayList because Intent extras take an ArrayList, not the List
                // interface.
                putExtra(EXTRA_LOCATIONS, ArrayList(locations))
                putExtra(EXTRA_ALL_SELECTION_OPTIONS, allSelectionOptions)
            }
        }
    }
}
