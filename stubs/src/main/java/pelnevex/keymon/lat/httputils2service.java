// Replacement for the HttpUtils2 library's service module:
// the app only declares fields of this type; httpjob does the requests itself.
package pelnevex.keymon.lat;

public class httputils2service {
}
