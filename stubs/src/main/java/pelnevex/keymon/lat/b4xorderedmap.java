// Replacement for the B4X B4XOrderedMap library class: a
// map that iterates in the order of its key list, which callers may sort.
package pelnevex.keymon.lat;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.util.HashMap;

public class b4xorderedmap extends B4AClass.ImplB4AClass {
    private final HashMap<Object, Object> map = new HashMap<Object, Object>();
    private final List keys = new List();

    public String _initialize(BA ba) {
        this.ba = ba;
        keys.Initialize();
        map.clear();
        return "";
    }

    public String _put(Object key, Object value) {
        if (!map.containsKey(key))
            keys.Add(key);
        map.put(key, value);
        return "";
    }

    public Object _get(Object key) {
        return map.get(key);
    }

    public boolean _containskey(Object key) {
        return map.containsKey(key);
    }

    public String _clear() {
        map.clear();
        keys.Clear();
        return "";
    }

    public int _getsize() {
        return map.size();
    }

    /** The live key list: sorting it changes the order of later iterations. */
    public List _getkeys() {
        return keys;
    }
}
