// Stand-in for RxHttp's ParameterizedTypeImpl (library not served here): builds e.g. Response<T> for Gson.
package rxhttp.wrapper.entity

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ParameterizedTypeImpl(private val raw: Type, private val args: Array<Type>) : ParameterizedType {
    override fun getRawType() = raw
    override fun getOwnerType(): Type? = null
    override fun getActualTypeArguments() = args.clone()

    companion object {
        @JvmStatic
        operator fun get(raw: Type, vararg args: Type) = ParameterizedTypeImpl(raw, arrayOf(*args))
    }
}
