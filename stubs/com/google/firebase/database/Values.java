/*
 * Part of the Firebase Realtime Database stand-in: turns Java objects into tree values (maps,
 * strings, numbers, booleans) the way Firebase does, and tree values back into objects.
 */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Values {
    private static final String INDEX = "0|-?[1-9][0-9]{0,8}";

    static final Comparator<String> KEY_ORDER = (a, b) -> {
        boolean ia = a.matches(INDEX), ib = b.matches(INDEX);
        if (ia && ib) return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
        return ia ? -1 : ib ? 1 : a.compareTo(b);
    };

    private Values() {
    }

    @SuppressWarnings("unchecked")
    static <T> T cast(Object value) {
        return (T) value;
    }

    static String normalize(String path) {
        return String.join("/", keys(path));
    }

    static List<String> keys(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) if (!key.isEmpty()) keys.add(key);
        return keys;
    }

    /** JSON numbers arrive from Gson as doubles: whole ones become longs, as Firebase returns them. */
    static Map<String, Object> fromJson(Map<String, Object> json) {
        return cast(toTree(json));
    }

    /** A value to store: null for nothing; lists become maps keyed 0..n; beans become maps of their properties. */
    static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long) return value;
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Character || value instanceof Enum) return value.toString();
        Map<String, Object> map = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) put(map, String.valueOf(e.getKey()), toTree(e.getValue()));
        } else if (value instanceof Collection || value.getClass().isArray()) {
            List<?> list = value instanceof Collection ? new ArrayList<>((Collection<?>) value) : Arrays.asList((Object[]) value);
            for (int i = 0; i < list.size(); i++) put(map, String.valueOf(i), toTree(list.get(i)));
        } else {
            // Annotations such as @Exclude and @PropertyName are not looked at here, unlike
            // Firebase's mapper, which skips or renames those properties.
            for (Method m : value.getClass().getMethods()) {
                String name = property(m);
                if (name != null) {
                    try {
                        put(map, name, toTree(m.invoke(value)));
                    } catch (ReflectiveOperationException e) {
                        throw new DatabaseException("cannot read " + m.getName(), e);
                    }
                }
            }
            for (Field f : value.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !map.containsKey(f.getName())) {
                    try {
                        put(map, f.getName(), toTree(f.get(value)));
                    } catch (IllegalAccessException e) {
                        throw new DatabaseException("cannot read " + f.getName(), e);
                    }
                }
            }
        }
        // A bean with no readable property gives null here, so storing it removes the value;
        // Firebase's mapper throws for a class with no properties to serialize.
        return map.isEmpty() ? null : map;
    }

    private static void put(Map<String, Object> map, String key, Object value) {
        if (value != null) map.put(key, value);
    }

    private static String property(Method m) {
        if (m.getParameterCount() != 0 || Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class) return null;
        String n = m.getName();
        int start = n.startsWith("get") ? 3 : n.startsWith("is") && m.getReturnType() == boolean.class ? 2 : -1;
        if (start < 0 || n.length() == start) return null;
        return Character.toLowerCase(n.charAt(start)) + n.substring(start + 1);
    }

    /** What getValue() returns: maps whose keys are 0..n (some may be missing) come back as lists. */
    static Object toPlain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> map = cast(node);
        Map<String, Object> plain = new LinkedHashMap<>();
        int max = -1;
        boolean indexed = true;
        for (Map.Entry<String, Object> e : map.entrySet()) {
            plain.put(e.getKey(), toPlain(e.getValue()));
            if (indexed && e.getKey().matches("0|[1-9][0-9]{0,8}")) max = Math.max(max, Integer.parseInt(e.getKey()));
            else indexed = false;
        }
        if (!indexed || max >= 2 * map.size()) return plain;
        List<Object> list = new ArrayList<>();
        for (int i = 0; i <= max; i++) list.add(plain.get(String.valueOf(i)));
        return list;
    }

    /** getValue(Class): strings, numbers and booleans converted; beans filled through their setters or public fields. */
    static <T> T toObject(Object node, Class<T> type) {
        if (node == null) return null;
        Object plain = toPlain(node);
        if (type == Object.class) return cast(plain);
        if (type == String.class) {
            if (!(plain instanceof String)) throw new DatabaseException("Failed to convert value of type " + plain.getClass().getName() + " to String");
            return cast(plain);
        }
        if (type == Double.class || type == double.class) return cast(((Number) plain).doubleValue());
        if (type == Long.class || type == long.class) return cast(((Number) plain).longValue());
        // A number outside the int range wraps silently through intValue(); Firebase's mapper
        // throws a DatabaseException for it.
        if (type == Integer.class || type == int.class) return cast(((Number) plain).intValue());
        if (type == Boolean.class || type == boolean.class) return cast(plain);
        if (!(node instanceof Map)) throw new DatabaseException("Can't convert object of type " + plain.getClass().getName() + " to type " + type.getName());
        try {
            T bean = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<String, Object> e : Values.<Map<String, Object>>cast(node).entrySet()) set(bean, e.getKey(), e.getValue());
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + type.getName() + " needs a public constructor with no arguments", e);
        }
    }

    /**
     * A key with no matching setter or public field is skipped without a word; Firebase's mapper
     * logs a warning for it.
     */
    private static void set(Object bean, String key, Object node) throws ReflectiveOperationException {
        String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
        for (Method m : bean.getClass().getMethods()) {
            if (m.getName().equals(setter) && m.getParameterCount() == 1) {
                m.invoke(bean, toObject(node, m.getParameterTypes()[0]));
                return;
            }
        }
        for (Field f : bean.getClass().getFields()) {
            if (f.getName().equals(key) && !Modifier.isStatic(f.getModifiers())) {
                f.set(bean, toObject(node, f.getType()));
                return;
            }
        }
    }
}
