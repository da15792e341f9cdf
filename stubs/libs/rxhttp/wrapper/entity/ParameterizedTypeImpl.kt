// Stand-in for RxHttp's ParameterizedTypeImpl (library not served here): builds e.g. Response<T> for Gson, through Gson's own TypeToken.
package rxhttp.wrapper.entity

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ParameterizedTypeImpl private constructor() {
    companion object {
        @JvmStatic
        operator fun get(raw: Type, vararg args: Type): Type = TypeToken.getParameterized(raw, *args).type
    }
}
