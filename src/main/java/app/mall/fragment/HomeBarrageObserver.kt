package app.mall.fragment

import com.dorronor.common.model.BaseResponse
import com.dorronor.mall.model.HpBarrageItemBean
import com.dorronor.waimai.sample.ResponseParser

// 弹幕接口响应的转换
class HomeBarrageObserver : ResponseParser<BaseResponse<HpBarrageItemBean>>() {

}
