/*
 * Shows one image in a full-screen dialog that closes when the image or the back button is tapped.
 * newInstance stores two optional strings in the arguments Bundle under the ArgumentKeys names,
 * and onCreate reads them back into fields. onCreateView then makes the dialog window fill the
 * screen, inflates the layout and passes the first string to AppUtils.loadImage as the image to
 * show.
 */
package com.dorronor.waimai.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.cart.data.AppUtils
import com.shahuniao.waimai.R

class LookPhotoDialogFragment : DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(
            param1: String? = null,
            param2: String? = null
        ): LookPhotoDialogFragment {
            val fragment = LookPhotoDialogFragment()
            val args = Bundle().apply {
                putString(ArgumentKeys.PARAM1, param1)
                putString(ArgumentKeys.PARAM2, param2)
            }
            // Values travel in arguments rather than constructor parameters, so they can be read
            // again when the system recreates the fragment with its no-argument constructor.
            fragment.arguments = args
            return fragment
        }
    }

    private var imageUrl: String? = null
    private var secondParam: String? = null
    /**
     * This must be assigned before it is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onAddQuickTextListener: (String) -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle is called in onCreate, before the dialog is built, so the no-title full-screen
        // theme takes effect.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)
        // A field is null when no arguments were set or when newInstance was given null for that
        // value.
        imageUrl = arguments?.getString(ArgumentKeys.PARAM1)
        secondParam = arguments?.getString(ArgumentKeys.PARAM2)
        val logMessage: (String) -> Unit = { msg -> Log.d("jyw", msg) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This relies on the dialog already existing, which DialogFragment has created by the time
        // onCreateView runs while the fragment is shown as a dialog.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.decorView.setPadding(0, 0, 0, 0)
        val window = dialog!!.window!!
        // The window attributes are set to fill both dimensions and to use the bottom-sheet
        // animation, then written back so the window applies them.
        val params = window.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        params.windowAnimations = R.style.BottomSheetDialog
        window.attributes = params
        val root = inflater.inflate(R.layout.look_photo_dialogview, container, false)
        val backIV = root.findViewById<ImageView>(R.id.back_iv)
        val titleTV = root.findViewById<TextView>(R.id.title_tv)
        val iv_photo = root.findViewById<ImageView>(R.id.iv_photo)
        // The first argument string is the image source loaded into the photo view.
        AppUtils.loadImage(context, imageUrl, iv_photo)
        iv_photo.setOnClickListener {
            this@LookPhotoDialogFragment.dismiss()
        }
        backIV.setOnClickListener {
            this@LookPhotoDialogFragment.dismiss()
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
