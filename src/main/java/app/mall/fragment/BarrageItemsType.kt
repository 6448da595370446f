package app.mall.fragment

import com.google.gson.reflect.TypeToken
import com.dorronor.mall.model.BaseItems
import com.dorronor.mall.model.HpBarrageItemBean

// 弹幕列表的泛型类型
class BarrageItemsType : TypeToken<BaseItems<HpBarrageItemBean.ItemsBean>>()
