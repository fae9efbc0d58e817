package pelnevex.keymon.lat;

/**
 * Module of the app that the other modules only declare as a field; none of its members is used.
 */
public class newinst2 {
}
