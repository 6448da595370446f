/*
 * Hosts a clock picker in a full-screen, title-less dialog and hands the chosen time and weekdays
 * to a caller-supplied callback. newInstance stores two optional strings as arguments, and
 * onCreate reads them back after setting the style. onCreateView stretches the window, inflates
 * the layout and registers one listener on the picker. Confirm runs the callback and then closes
 * the dialog; cancel only closes it, so the callback is not called.
 */
package com.dorronor.waimai.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.dorronor.waimai.widget.AddClockView
import com.shahuniao.waimai.R

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * 添加TIP dialog
 */
class AddTipDialog : DialogFragment() {

    /**
     * Must be set before the picker's confirm fires, or the unset lateinit throws on invoke.
     */
    lateinit var onAddTipListener: (AddClockView.ClockInfo) -> Unit
    private var firstParam: String? = null
    private var secondParam: String? = null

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
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Both the dialog and its window must be non-null here, so the fragment has to be shown as
        // a dialog.
        val window: Window = dialog!!.window!!
        val view = window.decorView
        val params = window.attributes
        view.setPadding(0, 0, 0, 0)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        params.windowAnimations = R.style.BottomSheetDialog
        // Padding is cleared and the params written back so the MATCH_PARENT size reaches the
        // screen edges.
        window.attributes = params

        val root = inflater.inflate(R.layout.fragment_add_tip_dialog, container, false)
        val mAddClockView = root.findViewById<AddClockView>(R.id.mAddClockView)
        mAddClockView.setOnActionListener(object : AddClockView.ActionListener {
            override fun onConfirm(clockBean: AddClockView.ClockInfo) {
                Log.d("jyw", "点击了完成添加tip")
                Log.d("jyw", "添加tip时间 == " + clockBean.hour + ":" + clockBean.minute)
                Log.d("jyw", "添加tip周几 == " + clockBean.weekDays)
                // The callback runs before dismiss, so the receiver gets the ClockInfo while this
                // dialog is still showing.
                onAddTipListener.invoke(clockBean)
                dismiss()
            }

            override fun onCancel() {
                Log.d("jyw", "点击了取消添加tip")
                dismiss()
            }
        })
        return root
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) =
            AddTipDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
