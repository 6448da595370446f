package app.cart.data

import android.app.Activity
import android.content.Intent
import androidx.annotation.IntRange
import androidx.fragment.app.Fragment
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType

/**
 * A maxSelection below 100 enables compression; the default 100 turns it off.
 */
fun Activity.openCamera(requestCode: Int, @IntRange(from = 1, to = 100) maxSelection: Int = 100) {
    PictureSelector.create(this)
        .openCamera(PictureMimeType.ofImage())
        .compress(maxSelection < 100)
        .compressQuality(maxSelection)
        .loadImageEngine(PictureImageEngine.getInstance())
        .forResult(requestCode)
}

fun Fragment.openCamera(requestCode: Int, @IntRange(from = 1, to = 100) maxSelection: Int = 100) {
    PictureSelector.create(this)
        .openCamera(PictureMimeType.ofImage())
        .compress(maxSelection < 100)
        .compressQuality(maxSelection)
        .loadImageEngine(PictureImageEngine.getInstance())
        .forResult(requestCode)
}

/**
 * maxSelection is passed to maxSelectNum and maxPreview to compressQuality, so they set separate limits.
 */
fun Activity.selectPhoto(requestCode: Int, @IntRange(from = 1, to = 9) maxSelection: Int, @IntRange(from = 1, to = 100) maxPreview: Int = 100) {
    PictureSelector.create(this)
        .openGallery(PictureMimeType.ofImage())
        .compress(maxPreview < 100)
        .compressQuality(maxPreview)
        .maxSelectNum(maxSelection)
        .isCamera(true)
        .loadImageEngine(PictureImageEngine.getInstance())
        .forResult(requestCode)
}

fun Fragment.selectPhoto(requestCode: Int, @IntRange(from = 1, to = 9) maxSelection: Int, @IntRange(from = 1, to = 100) maxPreview: Int = 100) {
    PictureSelector.create(this)
        .openGallery(PictureMimeType.ofImage())
        .compress(maxPreview < 100)
        .maxSelectNum(maxSelection)
        .compressQuality(maxPreview)
        .isCamera(true)
        .loadImageEngine(PictureImageEngine.getInstance())
        .forResult(requestCode)
}

/**
 * Returns null when the result is cancelled or has no data; otherwise one path per picked item,
 * taken from getCompressPath() when isCompressed() is true and from getPath() otherwise.
 */
fun obtainSelectedPaths(data: Intent?, resultCode: Int = Activity.RESULT_OK): List<String>? {
    if (data != null && resultCode == Activity.RESULT_OK) {
        val localMedias = PictureSelector.obtainMultipleResult(data)
        return localMedias.map {
            if (it.isCompressed()) {
                it.getCompressPath()
            } else {
                it.getPath()
            }
        }.toList()
    }
    return null
}

/** The helpers above under the names the web pages' fragments call them by. */
object PictureSelectHelper {
    fun selectPhotoFromFragment(fragment: Fragment, requestCode: Int, maxSelection: Int, maxPreview: Int) =
        fragment.selectPhoto(requestCode, maxSelection, maxPreview)

    fun obtainSelectedPaths(data: Intent?, resultCode: Int): List<String>? = app.cart.data.obtainSelectedPaths(data, resultCode)
}
