/*
 * A dialog fragment whose message lives in its arguments bundle, so the text survives the fragment
 * being recreated. newInstance puts the first message there, onCreateView copies it into the view,
 * and updateMessage writes to both places.
 */
package com.prisario.koseconnect.utilities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.prisario.koseconnect.R

/**
 * A dialog with a progress spinner and a message, shown while a request is pending.
 */
class BlockingLoader : DialogFragment() {

    /**
     * Null until onCreateView runs. Calling updateMessage before that changes only the arguments,
     * which onCreateView then shows.
     */
    private var messageTv: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_blocking_loader, container, false)
        messageTv = view.findViewById(R.id.loader_message_tv)
        messageTv?.text = arguments?.getString(ARG_MESSAGE)
        return view
    }

    fun updateMessage(message: String) {
        // Does nothing to the bundle when the fragment was built without newInstance and has no
        // arguments.
        arguments?.putString(ARG_MESSAGE, message)
        messageTv?.text = message
    }

    companion object {
        private const val ARG_MESSAGE = "loader_message"

        fun newInstance(message: String): BlockingLoader {
            val loader = BlockingLoader()
            loader.arguments = Bundle().apply { putString(ARG_MESSAGE, message) }
            return loader
        }
    }
}
