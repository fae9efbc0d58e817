// Replacement for the B4X library module xuiviewsutils: the app only
// declares fields of this type and calls none of its members.
package pelnevex.keymon.lat;

public class xuiviewsutils {
}
