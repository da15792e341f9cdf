// Stand-in for RxHttp's ParseException (library not served here): a reply that is not a success; the message is the server's msg.
package rxhttp.wrapper.exception;

import java.io.IOException;
import okhttp3.Response;

public class ParseException extends IOException {
  private final String errorCode;
  private final transient Response response;

  public ParseException(String code, String msg, Response response) {
    super(msg);
    this.errorCode = code;
    this.response = response;
  }

  public String getErrorCode() { return errorCode; }

  public Response getResponse() { return response; }
}
