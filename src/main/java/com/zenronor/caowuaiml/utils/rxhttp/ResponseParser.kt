/*
 * Unwraps the server's common response envelope for RxHttp: the body is read as Response<T>, its
 * data is returned on code 200, and any other code throws ParseException carrying the code and
 * msg. Code 202 also clears stored preferences and restarts at the login screen.
 */
package com.zenronor.caowuaiml.utils.rxhttp

import com.blankj.utilcode.util.ActivityUtils
import com.zenronor.caowuaiml.utils.clear
import com.zenronor.caowuaiml.utils.sp
import com.zenronor.caowuaiml.view.login.LoginMainActivity

import java.lang.reflect.Type

import rxhttp.wrapper.annotation.Parser
import rxhttp.wrapper.entity.ParameterizedTypeImpl
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.AbstractParser

/**
 * 返回统一处理
 */
@Parser(name = "Response")
open class ResponseParser<T : Any> : AbstractParser<T> {
    protected constructor() : super()
    constructor(type: Type) : super(type)

    override fun onParse(response: okhttp3.Response): T {
        // With mType Update this builds Response<Update>, so convert decodes the payload as that
        // type.
        val type: Type = ParameterizedTypeImpl[Response::class.java, mType]
        val data: Response<T> = convert(response, type)
        val t: T? = data.data

        return when {
            data.code == 202 -> {
                sp.clear()
                ActivityUtils.startActivity(LoginMainActivity::class.java)
                ActivityUtils.finishAllActivitiesExceptNewest()
                throw ParseException(data.code.toString(), data.msg, response)
            }
            // A 200 with null data still falls through and throws.
            data.code == 200 && t != null -> {
                t
            }
            else -> {
                throw ParseException(data.code.toString(), data.msg, response)
            }
        }
    }
}
