// Stand-in for RxHttp's RxHttpPlugins (library not served here): the OkHttp client, base domain and common params of every request.
package rxhttp;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.Param;

public final class RxHttpPlugins {
  /** Called on each request before it is built (e.g. to add headers). */
  public interface ParamAssembly { void onAssembly(Param p); }

  private static final RxHttpPlugins INSTANCE = new RxHttpPlugins();
  private static OkHttpClient client;
  private static String domain;
  private static ParamAssembly assembly;

  private RxHttpPlugins() {}

  public static synchronized RxHttpPlugins init(OkHttpClient okHttpClient) {
    client = okHttpClient;
    return INSTANCE;
  }

  public RxHttpPlugins setDomain(String url) {
    domain = url == null ? null : url.replaceAll("/+$", "");
    return this;
  }

  public RxHttpPlugins setOnParamAssembly(ParamAssembly a) {
    assembly = a;
    return this;
  }

  public static synchronized OkHttpClient getOkHttpClient() {
    if (client == null) client = new OkHttpClient();
    return client;
  }

  public static String getDomain() { return domain; }

  public static void assemble(Param p) {
    if (assembly != null) assembly.onAssembly(p);
  }
}
