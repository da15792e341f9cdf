// Stand-in for RxHttp's Param (library not served here): the request being built, as the app's param assembly sees it.
package rxhttp.wrapper.param;

public abstract class Param {
  public abstract Param addHeader(String key, String value);
}
