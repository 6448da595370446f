/*
 * Serves as an RxJava mapping step that turns a raw JSON reply into a typed BaseResponse. The
 * target type comes from the generic superclass of the runtime class, so the parser must be
 * created as a subclass that fixes T, such as an anonymous new
 * ResponseParser<BaseResponse<X>>(){}; a plain instance has no type argument and fails. Replies
 * whose error field is not 0 become an ApiException.
 */
package com.dorronor.waimai.sample;

import android.util.Log;

import com.google.gson.Gson;
import com.dorronor.common.model.BaseResponse;

import io.reactivex.functions.Function;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * <p>
 * Description: 将服务端返回的结果转换并解析成实体类
 */
public class ResponseParser<T> implements Function<String, T> {
    private final Gson gson = new Gson();

    @Override
    public T apply(String s) throws Exception {
        Log.e("json", s);
        // 拿到代理类泛型中的泛型T的Type，注意这里getGenericSuperclass()是[获取带有泛型的父类]
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalArgumentException("请传入泛型参数");
        }
        // [获取实际参数的Type类型]，getActualTypeArguments()获获取泛型参数列表
        Type responseType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        // T must itself be a parameterized BaseResponse, so the cast after parsing holds and the
        // error field can be read.
        if (!(responseType instanceof ParameterizedType)
                || ((ParameterizedType) responseType).getRawType() != BaseResponse.class) {
            throw new IllegalArgumentException("请使用" + BaseResponse.class.getCanonicalName() + "作为响应实体类");
        }
        // 解析泛型T的Type
        T result = gson.fromJson(s, responseType);
        BaseResponse origin = (BaseResponse) result;
        if (origin.error != 0) {
            throw new ApiException(origin.message);
        }
        return result;
    }

    public static class ApiException extends IllegalStateException {
        public ApiException() {
        }

        public ApiException(String s) {
            super(s);
        }

        /**
         * Stays 0 unless the two-argument constructor is used.
         */
        public int code;

        public ApiException(String s, int code) {
            super(s);
            this.code = code;
        }
    }

    public static final String TAG = "g";

}
