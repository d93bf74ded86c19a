// Stand-in for the Reflection library: calls methods by name on Target or on a class.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Method;

public class Reflection {
	public Object Target;

	private static Class<?> type(String name) throws ClassNotFoundException {
		// Only boolean maps to a primitive here, whereas the Reflection library also accepts other
		// primitive names such as java.lang.int.
		return name.equals("java.lang.boolean") ? boolean.class : Class.forName(name);
	}

	public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
		Class<?>[] t = new Class<?>[types == null ? 0 : types.length];
		for (int i = 0; i < t.length; i++)
			t[i] = type(types[i]);
		return Class.forName(className).getMethod(method, t).invoke(null, args);
	}

	public Object RunMethod(String method) throws Exception {
		return Target.getClass().getMethod(method).invoke(Target);
	}

	public Object RunMethod2(String method, String arg, String type) throws Exception {
		Class<?> t = type(type);
		Object value = t == boolean.class ? Boolean.parseBoolean(arg) : arg;
		Method m = Target.getClass().getMethod(method, t);
		return m.invoke(Target, value);
	}
}
