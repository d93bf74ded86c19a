// Stand-in for the runtime's Map: keys in insertion order, reachable by index.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Only the calls the app uses are here; the runtime's GetDefault, Keys and Values are absent.
 */
public class Map extends AbsObjectWrapper<LinkedHashMap<Object, Object>> {
	public void Initialize() {
		setObject(new LinkedHashMap<Object, Object>());
	}

	public Object Put(Object key, Object value) {
		return object.put(key, value);
	}

	public Object Get(Object key) {
		return object.get(key);
	}

	public Object Remove(Object key) {
		return object.remove(key);
	}

	public boolean ContainsKey(Object key) {
		return object.containsKey(key);
	}

	public int getSize() {
		return object.size();
	}

	public Object GetKeyAt(int index) {
		return new ArrayList<Object>(object.keySet()).get(index);
	}

	public Object GetValueAt(int index) {
		return new ArrayList<Object>(object.values()).get(index);
	}

	public void Clear() {
		object.clear();
	}
}
