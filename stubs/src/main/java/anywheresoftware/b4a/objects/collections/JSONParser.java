// Replacement for the B4A runtime's JSON library: JSON text
// to nested java.util.Map / java.util.List values and back, through Android's org.json.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.ObjectWrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    /** The top-level object; values are Map, List, Integer/Long/Double, String, Boolean or null. */
    public Map NextObject() throws JSONException {
        Object value = new JSONTokener(text).nextValue();
        if (!(value instanceof JSONObject))
            throw new JSONException("JSON text is not an object: " + text);
        Map m = new Map();
        m.setObject(toMap((JSONObject) value));
        return m;
    }

    private static java.util.Map<Object, Object> toMap(JSONObject o) throws JSONException {
        LinkedHashMap<Object, Object> m = new LinkedHashMap<Object, Object>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String key = it.next();
            m.put(key, toJava(o.get(key)));
        }
        return m;
    }

    private static Object toJava(Object v) throws JSONException {
        if (v == JSONObject.NULL)
            return null;
        if (v instanceof JSONObject)
            return toMap((JSONObject) v);
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            ArrayList<Object> l = new ArrayList<Object>(a.length());
            for (int i = 0; i < a.length(); i++)
                l.add(toJava(a.get(i)));
            return l;
        }
        return v;
    }

    /** Writes a Map (keys as text, nested maps and lists included) as compact JSON. */
    public static class JSONGenerator {
        private java.util.Map<Object, Object> map;

        public void Initialize(Map map) {
            this.map = map.getObject();
        }

        public String ToString() throws JSONException {
            return toJson(map).toString();
        }

        private static Object toJson(Object v) throws JSONException {
            if (v instanceof ObjectWrapper)
                v = ((ObjectWrapper<?>) v).getObjectOrNull();
            if (v == null)
                return JSONObject.NULL;
            if (v instanceof java.util.Map) {
                JSONObject o = new JSONObject();
                for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) v).entrySet())
                    o.put(String.valueOf(e.getKey()), toJson(e.getValue()));
                return o;
            }
            if (v instanceof java.util.List) {
                JSONArray a = new JSONArray();
                for (Object item : (java.util.List<?>) v)
                    a.put(toJson(item));
                return a;
            }
            if (v instanceof Number || v instanceof Boolean || v instanceof String)
                return v;
            return v.toString();
        }
    }
}
