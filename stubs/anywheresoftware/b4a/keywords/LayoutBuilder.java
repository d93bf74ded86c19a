// Stand-in for the runtime's layout loader. A layout is assets/<name>.bal, one view a line:
// "<type> <name> [text]" (\n in the text is a line break, # starts a comment). Each view is
// created, stored in the module's field _<name>, wired to its events under <name> and added;
// then lt.ralronia.designerscripts.LS_<name>.LS_general places the views.
package anywheresoftware.b4a.keywords;

import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

public class LayoutBuilder {
	public static class ViewWrapperAndAnchor {
		public ViewWrapper<?> vw;
	}

	/**
	 * The rate is ignored in this stub, so loaded layouts are never scaled by it, unlike B4A,
	 * which keeps the rate for scaling the views of the layouts it loads.
	 */
	public static void setScaleRate(double rate) {
	}

	public static void loadLayout(String file, BA ba, ViewGroup parent, int width, int height) throws Exception {
		String name = file.toLowerCase(BA.cul).endsWith(".bal") ? file.substring(0, file.length() - 4) : file;
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		Object module = ba.activity;
		// This stub reads a .bal asset as plain text lines, unlike B4A, whose .bal files are
		// binary files written by its visual designer.
		BufferedReader reader = new BufferedReader(new InputStreamReader(ba.context.getAssets().open(name + ".bal"), StandardCharsets.UTF_8));
		for (String line; (line = reader.readLine()) != null;) {
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#"))
				continue;
			String[] parts = line.split(" ", 3);
			Class<?> type = parts[0].equals("CheckBox") ? anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper.class
					: Class.forName("anywheresoftware.b4a.objects." + parts[0] + "Wrapper");
			ViewWrapper<?> vw = (ViewWrapper<?>) type.getDeclaredConstructor().newInstance();
			vw.Initialize(ba, parts[1]);
			if (parts.length > 2 && vw.getObject() instanceof android.widget.TextView)
				((android.widget.TextView) vw.getObject()).setText(parts[2].replace("\\n", "\n"));
			parent.addView(vw.getObject(), new BALayout.LayoutParams(0, 0, width, height));
			if (module != null) {
				try {
					Field f = module.getClass().getField("_" + parts[1].toLowerCase(BA.cul));
					if (f.getType().isInstance(vw))
						f.set(module, vw);
				} catch (NoSuchFieldException e) {
					// a view the module doesn't name
				}
			}
			ViewWrapperAndAnchor va = new ViewWrapperAndAnchor();
			va.vw = vw;
			views.put(parts[1].toLowerCase(BA.cul), va);
		}
		reader.close();
		Class.forName(ba.packageName + ".designerscripts.LS_" + name).getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
				.invoke(null, views, width, height, Common.Density);
	}
}
