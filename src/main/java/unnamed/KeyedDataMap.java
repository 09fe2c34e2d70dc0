/*
 * Wraps a LinkedHashMap so that every method locks the instance, which means puts, reads and
 * clears from several threads never interleave. keys() takes its copy of the key order under the
 * same lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 按键存取、保持放入顺序的数据集合（如按礼物标识存放礼物）。
 */
public class KeyedDataMap<K, V> {

    private final LinkedHashMap<K, V> map = new LinkedHashMap<>();

    public synchronized V put(K key, V value) {
        // Putting an existing key again replaces the value but keeps the key's original position
        // in the order. Returns the old value, or null if the key was new.
        return map.put(key, value);
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized void clear() {
        map.clear();
    }

    public synchronized int size() {
        return map.size();
    }

    /** 全部键（放入顺序；返回副本，遍历时可修改本集合） */
    public synchronized ArrayList<K> keys() {
        return new ArrayList<>(map.keySet());
    }
}
