/*
 * Shows a full-screen, title-less dialog where the user types a short text, and passes the trimmed
 * text to a caller-supplied callback. newInstance stores two optional strings as arguments, and
 * onCreate reads them back after setting the style. onCreateView stretches the window, inflates
 * the layout and wires the buttons. Adding clears the field but keeps the dialog open; cancel
 * dismisses it.
 */
package com.dorronor.waimai.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.shahuniao.waimai.R

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class AddQuickTextDialog : DialogFragment() {

    private var firstParam: String? = null
    private var secondParam: String? = null
    /**
     * Must be assigned before the add button is tapped, or the unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onAddQuickTextListener: (String) -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)
        arguments?.let {
            firstParam = it.getString(ARG_PARAM1)
            secondParam = it.getString(ARG_PARAM2)
        }
        val printLog: (String) -> Unit = { msg -> Log.d("jyw", msg) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assumes the fragment is shown as a dialog; if dialog is null the !! throws.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window: Window = dialog!!.window!!
        val view = window.decorView
        val params = window.attributes
        view.setPadding(0, 0, 0, 0)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        params.windowAnimations = R.style.BottomSheetDialog
        // Writing the params back applies the new size and animation to the window.
        window.attributes = params
        val dialogView = inflater.inflate(R.layout.add_quicktext_dialogview, container, false)
        val et_content: EditText = dialogView.findViewById(R.id.et_content)
        val tv_add: TextView = dialogView.findViewById(R.id.tv_add)

        val tv_cancel: TextView = dialogView.findViewById(R.id.tv_cancel)
        tv_add.setOnClickListener {
            val result = et_content.text.toString()
            // Whitespace is trimmed, so "  hi " arrives as "hi"; a blank field still arrives as
            // "".
            onAddQuickTextListener(result.trim())
            et_content.setText("")
        }
        tv_cancel.setOnClickListener {

            dismiss()
        }
        return dialogView
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) =
            AddQuickTextDialog().apply {
                // Arguments survive fragment recreation, which constructor parameters would not.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
