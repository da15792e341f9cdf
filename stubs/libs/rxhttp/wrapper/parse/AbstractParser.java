// Stand-in for RxHttp's AbstractParser (library not served here): the result type from the subclass's type argument, JSON through Gson.
package rxhttp.wrapper.parse;

import com.google.gson.Gson;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import okhttp3.Response;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.param.RxHttp;

public abstract class AbstractParser<T> implements Parser<T> {
  private static final Gson GSON = new Gson();
  protected Type mType;

  protected AbstractParser() {
    Type s = getClass().getGenericSuperclass();
    if (!(s instanceof ParameterizedType)) throw new IllegalStateException("Missing type argument on " + getClass());
    mType = ((ParameterizedType) s).getActualTypeArguments()[0];
  }

  public AbstractParser(Type type) {
    mType = type;
  }

  /** The response body read as JSON of [type]. */
  public <R> R convert(Response response, Type type) throws IOException {
    R r = GSON.fromJson(RxHttp.bodyOf(response).string(), type);
    if (r == null) throw new ParseException(String.valueOf(response.code()), "Empty response", response);
    return r;
  }
}
