/*
 * Shows a pop-up whose arguments carry its type, style id, title and caption; show declines to
 * open it once the fragment manager has saved its state. When the view is created it looks up the
 * style by id, styles the four text views and subscribes to the view model's pop-up, list, status
 * and error streams for the lifetime of the view. The view model is built lazily from the
 * arguments, so they must be set before its first use.
 */
package com.dravetec.dialogs.pop_up

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dravetec.components.list.ListComponent
import com.dravetec.components.text.Text
import com.dravetec.core.styling.StylingManager
import com.welvator.amcfullepisodes.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * A pop-up with a title, texts, a list of option cards and a status line. Its content comes from
 * the PopUpStateSource registered under the pop-up's type; an option's command runs on tap.
 */
class PopUpDialog : DialogFragment() {

    private val stylingManager: StylingManager by inject()

    /**
     * The parameters are positional: the title (empty when absent), the caption, then the type,
     * which is the order PopUpDialogModule's factory takes them in.
     */
    private val viewModel: PopUpViewModel by viewModel {
        parametersOf(requireArguments().getString(TITLE_KEY).orEmpty(), requireArguments().getString(CAPTION_KEY), type)
    }

    /**
     * Read again on each access; a missing argument, or one that is not a DialogType, makes the
     * cast throw.
     */
    @Suppress("DEPRECATION")
    private val type: DialogType get() = requireArguments().getSerializable(TYPE_KEY) as DialogType

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.pop_up, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A key with no style gives null, and each view below then receives a null text style and
        // the list a null style key.
        val style = PopUpStyle.fromKey(requireArguments().getString(ID_KEY).orEmpty(), stylingManager)
        val title = view.findViewById<Text>(R.id.title).apply { applyTextStyle(style?.titleStyle) }
        val subtitle = view.findViewById<Text>(R.id.subtitle).apply { applyTextStyle(style?.subtitleStyle) }
        val description = view.findViewById<Text>(R.id.description).apply { applyTextStyle(style?.descriptionStyle) }
        val status = view.findViewById<Text>(R.id.status).apply { applyTextStyle(style?.statusStyle) }
        val list = view.findViewById<ListComponent>(R.id.list)
        // Tied to viewLifecycleOwner so the observers are removed when the view is destroyed; a
        // null pop-up clears all four texts.
        viewModel.getPopUp().observe(viewLifecycleOwner, FunctionObserver { popUp ->
            title.text = popUp?.title
            subtitle.text = popUp?.subtitle
            description.text = popUp?.description
            status.text = popUp?.status
        })
        // A null list model leaves the list as it is; taps on an option reach
        // OptionCardClickListener.
        viewModel.getList().observe(viewLifecycleOwner, FunctionObserver { listModel ->
            listModel?.let { list.bindModel(style?.actionListKey, it, clickCallbacks = OptionCardClickListener(this)) }
        })
        // Three streams write the status line (the pop-up's status, this one and the error
        // message), and whichever emits last is shown.
        viewModel.getStatus().observe(viewLifecycleOwner, FunctionObserver { status.text = it })
        viewModel.getError().observe(viewLifecycleOwner, FunctionObserver { error -> error?.let { status.text = it.message } })
    }

    /**
     * The companion is named Options, so outside code refers to the enum as
     * PopUpDialog.Options.DialogType.
     */
    companion object Options {
        private const val TYPE_KEY = "pop_up_type"
        private const val ID_KEY = "pop_up_id"
        private const val TITLE_KEY = "pop_up_title"
        private const val CAPTION_KEY = "pop_up_caption"

        /**
         * The pop-up's kind; its PopUpStateSource is registered in Koin under this name.
         */
        enum class DialogType { Downloads, Low_Storage, Not_Enough_Storage, No_Wifi, Delete_Downloads }

        /**
         * id picks the pop-up's style; title and caption are handed to its PopUpStateSource.
         */
        fun show(popUpType: DialogType, id: String, title: String, caption: String? = null, fragmentManager: FragmentManager) {
            // After onSaveInstanceState a fragment commit would throw IllegalStateException, so
            // the pop-up is dropped instead.
            if (fragmentManager.isStateSaved) return
            PopUpDialog().apply {
                // The enum is stored as a Serializable, id doubles as the fragment tag, and a null
                // caption is stored as null.
                arguments = bundleOf(TYPE_KEY to popUpType, ID_KEY to id, TITLE_KEY to title, CAPTION_KEY to caption)
            }.show(fragmentManager, id)
        }
    }
}
