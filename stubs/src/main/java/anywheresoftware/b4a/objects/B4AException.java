// Replacement for the B4A runtime's Exception wrapper: holds
// the exception of LastException and of Application_Error; its text is the exception's.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * Adds no Message property, unlike B4A's Exception object, which has one.
 */
public class B4AException extends AbsObjectWrapper<Exception> {
}
