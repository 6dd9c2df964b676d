// Stand-in for Wilddog's DataSnapshot: an immutable copy of one node of the in-memory tree.
// getValue() gives a String/Number/Boolean leaf, a Map copy for a node with children (a List
// when the child keys are exactly 0..n-1, as for a stored list), or null when absent.
package com.wilddog.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object data;

    DataSnapshot(String key, Object data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return data != null;
    }

    public Object getValue() {
        return toPlain(data);
    }

    public DataSnapshot child(String path) {
        List<String> segs = WilddogSync.split(path);
        Object node = data;
        for (String s : segs) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(s) : null;
        }
        return new DataSnapshot(segs.isEmpty() ? key : segs.get(segs.size() - 1), node);
    }

    @Override
    public String toString() {
        return "DataSnapshot{key=" + key + ", value=" + getValue() + "}";
    }

    static Object toPlain(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<?, ?> map = (Map<?, ?>) node;
        boolean listLike = !map.isEmpty();
        for (int i = 0; i < map.size() && listLike; i++) {
            listLike = map.containsKey(String.valueOf(i));
        }
        if (listLike) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < map.size(); i++) {
                list.add(toPlain(map.get(String.valueOf(i))));
            }
            return list;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            out.put(String.valueOf(e.getKey()), toPlain(e.getValue()));
        }
        return out;
    }
}
