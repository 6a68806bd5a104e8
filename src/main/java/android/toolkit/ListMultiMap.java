/*
 * Maps each key to an ArrayList of distinct values. A key's list is created on its first put and
 * removed only by removeKey.
 */
package android.toolkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 支持相同key对应多个value的map结构
 * 
 */
public final class ListMultiMap {
	private HashMap map;

	public ListMultiMap() {
		this(8);
	}

	public ListMultiMap(int capacity) {
		// Capacities below 8 are raised to 8.
		map = new HashMap((capacity < 8 ? 8 : capacity));
	}

	public final void put(Object key, Object value) {
		ArrayList vs = (ArrayList) map.get(key);
		if (vs == null) {
			vs = new ArrayList();
			map.put(key, vs);
		}
		// Duplicates are detected with equals, so putting the same value twice under a key keeps
		// one copy.
		if (vs.contains(value) == false) {
			vs.add(value);
		}
	}

	public final boolean containsKey(Object key) {
		return map.containsKey(key);
	}

	/**
	 * Returns the live list, or null for an unknown key. Emptied lists stay in the map, so
	 * containsKey can be true while the list is empty.
	 */
	public final ArrayList get(Object key) {
		return (ArrayList) map.get(key);
	}

	/**
	 * 从key对应的value列表中去掉一个值
	 * 
	 * @param key
	 * @param value
	 */
	public final void removeValue(Object key, Object value) {
		ArrayList vs = (ArrayList) map.get(key);
		if (vs != null) {
			vs.remove(value);
		}
	}

	/**
	 * 删除此key对应的所有值ArrayList
	 * 
	 * @param key
	 * @return 被删除的值列表
	 */
	public final ArrayList removeKey(Object key) {
		return (ArrayList) map.remove(key);
	}

	/**
	 * 在所有key对应的集合中去移除制定值
	 * 
	 * @param value
	 */
	public final void removeValueFromAll(Object value) {
		for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
			if (entry.getValue() != null) {
				((ArrayList) (entry.getValue())).remove(value);
			}
		}
	}
}
