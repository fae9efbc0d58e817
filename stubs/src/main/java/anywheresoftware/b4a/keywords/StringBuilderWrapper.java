// Replacement for the B4A runtime's StringBuilder type: the
// app only creates it, so it is a wrapper over java.lang.StringBuilder with no members of its own.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * B4A's StringBuilder has Initialize, Append and ToString, which are absent here.
 */
public class StringBuilderWrapper extends AbsObjectWrapper<StringBuilder> {
}
