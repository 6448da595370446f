/*
 * Shows an image code fetched from the server and collects the text the user types for it. The
 * image is loaded when the dialog is created and again each time it is tapped. The confirm button
 * passes non-empty input to onCodeInput and closes the dialog; empty input shows a toast and keeps
 * the dialog open.
 */
package com.dorronor.common.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.cart.data.AppConfig
import com.shahuniao.waimai.R
import com.lzy.okgo.OkGo

class ImageCodeDialog(context: Context) : Dialog(context, R.style.Dialog) {

    var onCodeInput: ((String) -> Unit)? = null

    // Requests the verification image and shows it in the given view
    private fun loadCaptcha(view: ImageView) {
        // Tagging the request with the context lets OkGo cancel it by that tag.
        OkGo.post<Bitmap>(AppConfig.API_URL)
            .tag(context)
            .params("API", "magic/verify")
            .execute(ImageCodeCallback(view))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_image_code_layout)
        val ivImage = findViewById<ImageView>(R.id.ivImage)
        loadCaptcha(ivImage)
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // TextUtils.isEmpty only checks length, so input made only of spaces still passes this
            // check.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.etCode).text.toString())) {
                Toast.makeText(context, R.string.please_input_validate_code, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            onCodeInput?.invoke(findViewById<EditText>(R.id.etCode).text.toString())
            dismiss()
        }
        findViewById<ImageView>(R.id.ivImage).setOnClickListener { loadCaptcha(it as ImageView) }
    }


    class ImageCodeCallback(private val view: ImageView) : com.lzy.okgo.callback.BitmapCallback() {

        override fun onSuccess(response: com.lzy.okgo.model.Response<Bitmap>) {
            // Only success is handled, so after a failed request the previous image stays in
            // place.
            view.setImageBitmap(response.body())
        }

    }
}
