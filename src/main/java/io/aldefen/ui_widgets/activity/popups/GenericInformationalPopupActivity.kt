/*
 * Shows a popup described by a parcelable ViewEntity: an optional screen title, an image from a
 * resource id or a URL loaded with Glide, a description title and subtitle, and a dismiss button.
 * createIntent puts the entity into the intent and stores the button action in a companion field
 * shared across instances, so a later call replaces the action. The dismiss button runs that
 * action and then finishes. Toolbar navigation goes through onBackPressed and does not run the
 * action.
 */
package io.aldefen.ui_widgets.activity.popups

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.ui.base.BaseBindingActivity
import app.ui.base.IdleViewModel
import com.bumptech.glide.Glide
import extensions.lazyNone
import app.ui.extensions.hide
import app.ui.extensions.putParcelableExtra as putParcelable
import app.ui.extensions.show
import kotlinx.parcelize.Parcelize
import mvi.ContactsViewState
import mvi.DefaultIntent
import profile.bindings.TitleButtonImageBinding
import com.bumptech.glide.request.RequestOptions
import io.reactivex.Observable

class GenericInformationalPopupActivity : BaseBindingActivity<DefaultIntent, ContactsViewState, TitleButtonImageBinding>() {
    companion object {
        fun createIntent(
                context: Context,
                viewEntity: ViewEntity,
                buttonAction: ()-> Unit = {}
        ): Intent {
            return Intent(context, GenericInformationalPopupActivity::class.java)
                .apply {
                    putParcelable(VIEW_ENTITY_KEY, viewEntity)
                    // Intent has no such property, so this assignment inside apply sets the
                    // companion field. Because the parameter defaults to an empty lambda, the
                    // field is always initialized once createIntent has run.
                    dismissButtonAction = buttonAction
                }
        }

        /**
         * If the activity is started without createIntent and the dismiss button is tapped,
         * reading this lateinit field throws UninitializedPropertyAccessException.
         */
        private lateinit var dismissButtonAction : ()-> Unit
        private const val VIEW_ENTITY_KEY = "VIEW_ENTITY_KEY"

        /**
         * Either icon or imageUrl must be non-null, otherwise onCreate throws. The three
         * description fields are required.
         */
        @Parcelize
        data class ViewEntity(
                val icon: Int? = null,
                val imageUrl: String? = null,
                val screenTitle: String? = null,
                val descriptionTitle: String,
                val descriptionSubtitle: String,
                val dismissButtonTitle: String
        ) : Parcelable

    }

    private val viewEntity by lazyNone {
        // A missing extra makes requireNotNull throw IllegalArgumentException on first access,
        // which happens in onCreate.
        requireNotNull(intent.getParcelableExtra<ViewEntity>(VIEW_ENTITY_KEY))
    }
    override val viewModel: IdleViewModel = IdleViewModel.instance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The screen title is shown in descriptionView, and a null value hides that view.
        viewEntity.screenTitle
                .let {
                    if (it == null){
                        binding.descriptionView.hide()
                    }else{
                        binding.descriptionView.show()
                        binding.descriptionView.text = it
                    }
                }

        // loading image from icon or URL
        requireNotNull(viewEntity.icon ?: viewEntity.imageUrl)
                .let {
                    // The icon wins when both fields are set. For example, an entity with icon
                    // null and imageUrl set loads the URL. With both null, the requireNotNull
                    // above throws before Glide is reached.
                    Glide.with(this@GenericInformationalPopupActivity)
                            .load(it)
                            .apply(RequestOptions())
                            .into(binding.iconView)
                }

        binding.toolbar.setNavigationOnClickListener { handleNavigationClick(it) }
        binding.titleView.text = viewEntity.descriptionTitle
        binding.subtitleView.text = viewEntity.descriptionSubtitle
        binding.actionButton.setText(viewEntity.dismissButtonTitle)

        binding.actionButton.setOnClickListener { handleDismissClick(it) }
    }

    private fun handleNavigationClick(it: View) {
        onBackPressed()
    }

    /**
     * The action runs before finish, so it executes while this activity is still alive.
     */
    private fun handleDismissClick(it: View) {
        dismissButtonAction.invoke()
        finish()
    }

    override fun getIntents() = Observable.empty<DefaultIntent>()

    override fun render(viewState: ContactsViewState) {

    }

    override fun createBinding(): TitleButtonImageBinding {
        return TitleButtonImageBinding.inflate(layoutInflater)
    }

}
