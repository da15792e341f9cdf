// Stand-in for RxHttp's generated RxHttp class (library not served here): a form, multipart or GET request run through OkHttp.
package rxhttp.wrapper.param;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.exception.ParseException;

/**
 * Here the request builder is itself the Param; in the library RxHttp wraps a separate Param
 * object and forwards to it.
 */
public class RxHttp extends Param {
  private final boolean post;
  private final String url;
  private final List<String[]> params = new ArrayList<>();
  private final List<Object[]> files = new ArrayList<>();
  private final Map<String, String> headers = new LinkedHashMap<>();

  private RxHttp(boolean post, String url) {
    this.post = post;
    this.url = url;
  }

  public static RxHttp postForm(String url) { return new RxHttp(true, url); }

  public static RxHttp get(String url) { return new RxHttp(false, url); }

  /** Sent as value.toString(); a null value is left out. */
  public RxHttp add(String key, Object value) {
    if (value != null) params.add(new String[]{key, value.toString()});
    return this;
  }

  /** Makes the POST a multipart form carrying the file. */
  public RxHttp addFile(String key, File file) {
    files.add(new Object[]{key, file});
    return this;
  }

  @Override public RxHttp addHeader(String key, String value) {
    // A null value is dropped here; the library passes the pair to OkHttp's header builder, which
    // rejects a null value.
    if (value != null) headers.put(key, value);
    return this;
  }

  /** Runs the request (blocking) after the app's param assembly; relative urls resolve against the domain. */
  public Response execute() throws IOException {
    RxHttpPlugins.assemble(this);
    HttpUrl u = url.startsWith("http://") || url.startsWith("https://") ? HttpUrl.parse(url) : null;
    if (u == null) {
      HttpUrl base = RxHttpPlugins.getDomain() == null ? null : HttpUrl.parse(RxHttpPlugins.getDomain() + "/");
      if (base == null || (u = base.resolve(url)) == null) throw new IOException("Cannot resolve url " + url + " (domain " + RxHttpPlugins.getDomain() + ")");
    }
    Request.Builder b = new Request.Builder();
    for (Map.Entry<String, String> h : headers.entrySet()) b.header(h.getKey(), h.getValue());
    if (!post) {
      HttpUrl.Builder q = u.newBuilder();
      for (String[] p : params) q.addQueryParameter(p[0], p[1]);
      b.url(q.build()).get();
    } else if (files.isEmpty()) {
      FormBody.Builder f = new FormBody.Builder();
      for (String[] p : params) f.add(p[0], p[1]);
      b.url(u).post(f.build());
    } else {
      MultipartBody.Builder m = new MultipartBody.Builder().setType(MultipartBody.FORM);
      for (String[] p : params) m.addFormDataPart(p[0], p[1]);
      for (Object[] f : files) {
        File file = (File) f[1];
        String type = URLConnection.guessContentTypeFromName(file.getName());
        m.addFormDataPart((String) f[0], file.getName(), RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
      }
      b.url(u).post(m.build());
    }
    return RxHttpPlugins.getOkHttpClient().newCall(b.build()).execute();
  }

  /** The body of a successful response; otherwise a ParseException with the HTTP status. */
  public static ResponseBody bodyOf(Response response) throws IOException {
    ResponseBody body = response.body();
    if (!response.isSuccessful() || body == null) throw new ParseException(String.valueOf(response.code()), "HTTP " + response.code() + " " + response.message(), response);
    return body;
  }
}
