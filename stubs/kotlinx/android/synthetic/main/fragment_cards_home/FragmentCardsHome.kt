package kotlinx.android.synthetic.main.fragment_cards_home

// Stands in for the view accessors that Kotlin Android Extensions (a compiler plugin no Kotlin since
// 1.8 has) generated for layout fragment_cards_home: each looks the view up by its id in the fragment's views.

import android.view.View
import androidx.fragment.app.Fragment
import io.aldefen.R

val Fragment.cards_home_card_view: View get() = requireView().requireViewById(R.id.cards_home_card_view)
val Fragment.button_order_card: View get() = requireView().requireViewById(R.id.button_order_card)
val Fragment.button_card_list: View get() = requireView().requireViewById(R.id.button_card_list)
