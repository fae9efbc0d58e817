// Replacement for the Reflection library: calls methods of
// the object in Target by name, through java.lang.reflect.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Only Target, GetContext, RunMethod, RunMethod2 and RunMethod4 exist in this stub. The Reflection
 * library also has RunMethod3, GetField, SetField and RunStaticMethod.
 */
public class Reflection {
    public Object Target;

    public Object GetContext(BA ba) {
        return ba.context;
    }

    public Object RunMethod(String method) throws Exception {
        return invoke(method, new Class<?>[0], new Object[0]);
    }

    /** Calls method with one argument given as text, converted to type (e.g. "java.lang.int"). */
    public Object RunMethod2(String method, String arg, String type) throws Exception {
        Class<?> c = classFor(type);
        return invoke(method, new Class<?>[] {c}, new Object[] {fromText(arg, c)});
    }

    public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
        Class<?>[] classes = new Class<?>[types.length];
        for (int i = 0; i < types.length; i++)
            classes[i] = classFor(types[i]);
        return invoke(method, classes, args);
    }

    private static Class<?> classFor(String type) throws ClassNotFoundException {
        switch (type.startsWith("java.lang.") ? type.substring(10) : type) {
            case "boolean": return boolean.class;
            case "byte": return byte.class;
            case "char": return char.class;
            case "short": return short.class;
            case "int": return int.class;
            case "long": return long.class;
            case "float": return float.class;
            case "double": return double.class;
            default: return Class.forName(type);
        }
    }

    private static Object fromText(String s, Class<?> c) {
        if (c == boolean.class)
            return Boolean.parseBoolean(s);
        if (c == char.class)
            return s.charAt(0);
        if (c.isPrimitive())
            return BA.numberCast(c, s);
        return s;
    }

    private Object invoke(String name, Class<?>[] types, Object[] args) throws Exception {
        Method m = null;
        for (Class<?> c = Target.getClass(); m == null && c != null; c = c.getSuperclass()) {
            try {
                m = c.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        if (m == null)
            m = Target.getClass().getMethod(name, types);
        m.setAccessible(true);
        try {
            return m.invoke(Target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }
}
