package com.zenronor.caowuaiml.utils.rxhttp

/**
 * The server's reply envelope {"code":..,"msg":..,"data":..}; ResponseParser unwraps it.
 */
data class Response<T>(
    val code: Int,
    val msg: String?,
    val data: T?
)
