// Stand-in for Wilddog's WilddogSync: instead of a realtime database server, one in-memory tree
// per process. References read and write it; value listeners are told of changes on the main
// thread. The tree holds leaves (String/Number/Boolean) and LinkedHashMaps of child nodes;
// a node left with no children is removed.
package com.wilddog.client;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WilddogSync {
    private static WilddogSync instance;

    private final Map<String, Object> root = new LinkedHashMap<>();
    private final Map<String, List<ValueEventListener>> listeners = new HashMap<>();
    private final Set<String> disconnectRemovals = new LinkedHashSet<>();

    private WilddogSync() {
        // The .info/connected flag here is fixed at true, whereas in the Wilddog client it follows
        // the actual connection state.
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("connected", Boolean.TRUE);
        root.put(".info", info);
    }

    /**
     * Needs no prior app initialisation or server, unlike the Wilddog client, where WilddogApp
     * must be initialised before getInstance() is used.
     */
    public static synchronized WilddogSync getInstance() {
        if (instance == null) {
            instance = new WilddogSync();
        }
        return instance;
    }

    public SyncReference getReference() {
        return new SyncReference(new ArrayList<String>());
    }

    public SyncReference getReference(String path) {
        return new SyncReference(split(path));
    }

    static List<String> split(String path) {
        List<String> out = new ArrayList<>();
        if (path == null) {
            return out;
        }
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out;
    }

    static String join(List<String> path) {
        StringBuilder sb = new StringBuilder();
        for (String s : path) {
            if (sb.length() > 0) {
                sb.append('/');
            }
            sb.append(s);
        }
        return sb.toString();
    }

    synchronized DataSnapshot snapshot(List<String> path) {
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        return new DataSnapshot(key, copy(nodeAt(path)));
    }

    synchronized void set(List<String> path, Object value) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        writes.put(path, value);
        apply(writes);
    }

    synchronized void update(List<String> path, Map<String, Object> children) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : children.entrySet()) {
            List<String> p = new ArrayList<>(path);
            p.addAll(split(e.getKey()));
            writes.put(p, e.getValue());
        }
        apply(writes);
    }

    synchronized void addListener(List<String> path, ValueEventListener l, boolean keep) {
        if (keep) {
            String key = join(path);
            List<ValueEventListener> list = listeners.get(key);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(key, list);
            }
            list.add(l);
        }
        deliver(join(path), l, snapshot(path), keep);
    }

    synchronized void removeListener(List<String> path, ValueEventListener l) {
        String key = join(path);
        List<ValueEventListener> list = listeners.get(key);
        if (list != null) {
            while (list.remove(l)) {
            }
            if (list.isEmpty()) {
                listeners.remove(key);
            }
        }
    }

    synchronized void recordDisconnectRemoval(List<String> path) {
        disconnectRemovals.add(join(path));
    }

    private void apply(Map<List<String>, Object> writes) {
        Map<String, Object> before = new HashMap<>();
        for (String lp : listeners.keySet()) {
            List<String> lpath = split(lp);
            for (List<String> wp : writes.keySet()) {
                if (isPrefix(lpath, wp) || isPrefix(wp, lpath)) {
                    before.put(lp, copy(nodeAt(lpath)));
                    break;
                }
            }
        }
        for (Map.Entry<List<String>, Object> w : writes.entrySet()) {
            put(w.getKey(), toTree(w.getValue()));
        }
        for (Map.Entry<String, Object> b : before.entrySet()) {
            List<String> lpath = split(b.getKey());
            Object now = nodeAt(lpath);
            boolean same = now == null ? b.getValue() == null : now.equals(b.getValue());
            List<ValueEventListener> list = listeners.get(b.getKey());
            if (same || list == null) {
                continue;
            }
            for (ValueEventListener l : new ArrayList<>(list)) {
                deliver(b.getKey(), l, snapshot(lpath), true);
            }
        }
    }

    private void deliver(final String path, final ValueEventListener l, final DataSnapshot snap,
                         final boolean onlyIfRegistered) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onlyIfRegistered && !isRegistered(path, l)) {
                    return;
                }
                l.onDataChange(snap);
            }
        });
    }

    private synchronized boolean isRegistered(String path, ValueEventListener l) {
        List<ValueEventListener> list = listeners.get(path);
        return list != null && list.contains(l);
    }

    private static boolean isPrefix(List<String> a, List<String> b) {
        return a.size() <= b.size() && b.subList(0, a.size()).equals(a);
    }

    private Object nodeAt(List<String> path) {
        Object node = root;
        for (String s : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(s);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private void put(List<String> path, Object value) {
        if (path.isEmpty()) {
            Object info = root.get(".info");
            root.clear();
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) value);
            }
            root.put(".info", info);
            return;
        }
        if (value == null && nodeAt(path) == null) {
            return;
        }
        Map<String, Object> parent = root;
        List<Map<String, Object>> chain = new ArrayList<>();
        for (int i = 0; i < path.size() - 1; i++) {
            chain.add(parent);
            Object next = parent.get(path.get(i));
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                parent.put(path.get(i), next);
            }
            parent = (Map<String, Object>) next;
        }
        String last = path.get(path.size() - 1);
        if (value == null) {
            parent.remove(last);
        } else {
            parent.put(last, value);
        }
        for (int i = chain.size() - 1; i >= 0 && parent.isEmpty(); i--) {
            chain.get(i).remove(path.get(i));
            parent = chain.get(i);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Number
                || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Character || value instanceof Enum) {
            return value.toString();
        }
        Map<String, Object> node = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object child = toTree(e.getValue());
                if (child != null) {
                    node.put(String.valueOf(e.getKey()), child);
                }
            }
        } else if (value instanceof Collection || value.getClass().isArray()) {
            List<Object> items = new ArrayList<>();
            if (value instanceof Collection) {
                items.addAll((Collection<Object>) value);
            } else {
                for (int i = 0; i < Array.getLength(value); i++) {
                    items.add(Array.get(value, i));
                }
            }
            for (int i = 0; i < items.size(); i++) {
                Object child = toTree(items.get(i));
                if (child != null) {
                    node.put(String.valueOf(i), child);
                }
            }
        } else {
            return toTree(JSON.toJSON(value));
        }
        return node.isEmpty() ? null : node;
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
            out.put(e.getKey(), copy(e.getValue()));
        }
        return out;
    }
}
