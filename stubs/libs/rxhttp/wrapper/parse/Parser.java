// Stand-in for RxHttp's Parser interface (library not served here): turns an OkHttp response into a result.
package rxhttp.wrapper.parse;

import java.io.IOException;
import okhttp3.Response;

public interface Parser<T> {
  T onParse(Response response) throws IOException;
}
