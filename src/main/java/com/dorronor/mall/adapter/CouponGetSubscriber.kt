/*
 * Parses the coupon claim reply into a BaseResponse with an untyped payload.
 */
package com.dorronor.mall.adapter

import com.dorronor.common.model.BaseResponse
import com.dorronor.waimai.sample.ResponseParser

class CouponGetSubscriber : ResponseParser<BaseResponse<Any>>()
