/*
 * Shows a searchable list of locations passed in through the launching intent and returns the
 * tapped one as the activity result. createIntent packs a title resource and the list. onCreate
 * has setupAdapter show the full list, then resubmits a filtered copy on every text change. A data
 * observer scrolls back to the top whenever the diff inserts or removes rows. The MVI hooks do
 * nothing: getIntents emits nothing and render ignores its state.
 */
package io.aldefen.profile.personal_details.address.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseBindingActivity
import app.ui.base.IdleViewModel
import databinding.ChooseLocationBinding
import app.models.ui.LocationUiModel
import mvi.ContactsViewState
import mvi.DefaultIntent
import io.reactivex.Observable
import java.util.Locale

class ChooseLocationActivity :
    BaseBindingActivity<DefaultIntent, ContactsViewState, ChooseLocationBinding>() {

    /**
     * Lazy because the intent is not yet available when fields are initialized; requireNotNull
     * throws if the activity was started without EXTRA_LOCATIONS.
     */
    private val locations by lazy(LazyThreadSafetyMode.NONE) {
        requireNotNull(intent.getParcelableArrayListExtra<LocationUiModel>(EXTRA_LOCATIONS))
    }
    private val defaultState = IdleViewModel.instance
    private lateinit var adapter: AddressAdapter
    /**
     * Keeps the top match in view: narrowing a query removes rows and widening it inserts rows,
     * and either case jumps back to position 0.
     */
    private val scrollObserver: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            binding.locationsList.scrollToPosition(0)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            binding.locationsList.scrollToPosition(0)
        }
    }

    private fun setupAdapter() {
        // A tap returns the chosen location under EXTRA_SELECTED_LOCATION with RESULT_OK and
        // closes the screen.
        adapter = AddressAdapter { location ->
            val resultIntent = Intent().apply {
                putExtra(EXTRA_SELECTED_LOCATION, location)
            }
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
        // Registered before the first submitList, so the initial insertion also scrolls to the
        // top.
        adapter.registerAdapterDataObserver(scrollObserver)
        binding.locationsList.adapter = adapter
        adapter.submitList(locations)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupAdapter()
        // A resource id used as the search hint, with -1 when the extra is absent.
        val title = intent.getIntExtra(EXTRA_TITLE, -1)
        binding.searchInput.apply {
            setHint(title)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Case-insensitive substring match on title, so "lon" matches "London"; a
                    // cleared query restores the full list.
                    if (s != null && s.isNotEmpty()) {
                        val filtered = locations.filter {
                            it.title.lowercase(Locale.ROOT)
                                .contains(s.toString().lowercase(Locale.ROOT))
                        }
                        adapter.submitList(filtered)
                    } else {
                        adapter.submitList(locations)
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }

            })
            requestFocus()
        }
        binding.backButton.setOnClickListener(::onBackClicked)

    }

    private fun onBackClicked(view: View) {
        finish()
    }


    companion object {
        private const val EXTRA_LOCATIONS = "EXTRA_LOCATIONS"
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_SELECTED_LOCATION = "EXTRA_SELECTED_LOCATION"
        /**
         * The list is copied into an ArrayList because the extra is read back with
         * getParcelableArrayListExtra.
         */
        fun createIntent(context: Context, title: Int, locations: List<LocationUiModel>): Intent {
            return Intent(context, ChooseLocationActivity::class.java).apply {
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_LOCATIONS, ArrayList(locations))
            }
        }
    }

    /**
     * Never emits, so no intent ever reaches the view model.
     */
    override fun getIntents(): Observable<DefaultIntent> {
        return Observable.never()
    }

    override fun render(viewState: ContactsViewState) {
    }

    override val viewModel = defaultState

    override fun createBinding() = ChooseLocationBinding.inflate(layoutInflater)
}
