// Replacement for the B4A runtime's ObjectWrapper interface:
// a wrapper around one Android or Java object.
package anywheresoftware.b4a;

public interface ObjectWrapper<T> {
    T getObject();
    void setObject(T object);
    T getObjectOrNull();
    boolean IsInitialized();
}
