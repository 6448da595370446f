package app.cart.data

import android.app.Activity
import android.content.Intent
import androidx.annotation.IntRange
import androidx.fragment.app.Fragment
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.b_2

/**
 * A maxSelection below 100 enables the K option; the default 100 turns it off.
 */
fun Activity.openCamera(requestCode: Int, @IntRange(from = 1, to = 100) maxSelection: Int = 100) {
    PictureSelector.create(this)
        .k(b_2.v())
        .K(maxSelection < 100)
        .l(maxSelection)
        .B(PictureImageEngine.getInstance())
        .u(requestCode)
}

fun Fragment.openCamera(requestCode: Int, @IntRange(from = 1, to = 100) maxSelection: Int = 100) {
    PictureSelector.create(this)
        .k(b_2.v())
        .K(maxSelection < 100)
        .l(maxSelection)
        .B(PictureImageEngine.getInstance())
        .u(requestCode)
}

/**
 * maxSelection is passed to r0 and maxPreview to l, so they set separate limits.
 */
fun Activity.selectPhoto(requestCode: Int, @IntRange(from = 1, to = 9) maxSelection: Int, @IntRange(from = 1, to = 100) maxPreview: Int = 100) {
    PictureSelector.create(this)
        .l(b_2.v())
        .K(maxPreview < 100)
        .l(maxPreview)
        .r0(maxSelection)
        .l0(true)
        .B(PictureImageEngine.getInstance())
        .u(requestCode)
}

fun Fragment.selectPhoto(requestCode: Int, @IntRange(from = 1, to = 9) maxSelection: Int, @IntRange(from = 1, to = 100) maxPreview: Int = 100) {
    PictureSelector.create(this)
        .l(b_2.v())
        .K(maxPreview < 100)
        .r0(maxSelection)
        .l(maxPreview)
        .l0(true)
        .B(PictureImageEngine.getInstance())
        .u(requestCode)
}

/**
 * Returns null when the result is cancelled or has no data; otherwise one path per picked item,
 * taken from d() when A() is true and from s() otherwise.
 */
fun obtainSelectedPaths(data: Intent?, resultCode: Int = Activity.RESULT_OK): List<String>? {
    if (data != null && resultCode == Activity.RESULT_OK) {
        val localMedias = PictureSelector.obtainMultipleResult(data)
        return localMedias.map {
            if (it.A()) {
                it.d()
            } else {
                it.s()
            }
        }.toList()
    }
    return null
}
