/*
 * Builds UMeng share media from a ShareInfoBean, either a WeChat mini program or a web page. Both
 * use title and info as text and photo as the thumbnail, falling back to the launcher icon when
 * photo is null.
 */
package app.dialog

import android.content.Context
import com.dorronor.mall.model.ShareInfoBean
import com.shahuniao.waimai.R
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb

fun buildWxMiniProgram(shareInfoBean: ShareInfoBean, context: Context): UMMin? {
    // Returns null unless have_wx_app is exactly "1"; ShareDialog2 then shares buildWebPage
    // instead.
    if ("1" != shareInfoBean.have_wx_app) return null
    val imgUrl = if (null == shareInfoBean.photo) UMImage(context, R.mipmap.ic_launcher) else {
        UMImage(context, shareInfoBean.photo)
    }
    // link is passed to the UMMin constructor, while wx_app_url becomes the path and wx_app_id the
    // user name.
    val umMin = UMMin(shareInfoBean.link)
    umMin.setThumb(imgUrl)
    umMin.setTitle(shareInfoBean.title)
    umMin.setDescription(shareInfoBean.info)
    umMin.setPath(shareInfoBean.wx_app_url)
    umMin.setUserName(shareInfoBean.wx_app_id)
    return umMin
}

fun buildWebPage(shareInfoBean: ShareInfoBean, context: Context): UMWeb {
    val umWeb = UMWeb(shareInfoBean.link)
    val umImage = if (null == shareInfoBean.photo) UMImage(context, R.mipmap.ic_launcher) else {
        UMImage(context, shareInfoBean.photo)
    }

    umWeb.setTitle(shareInfoBean.title)//标题
    umWeb.setDescription(shareInfoBean.info)//描述
    umWeb.setThumb(umImage)  //缩略图
    return umWeb
}
