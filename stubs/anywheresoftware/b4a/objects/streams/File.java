// Stand-in for the runtime's File keyword: the APK's assets, the files and cache folders; maps in
// the Java properties format (order kept), lists one item a line.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The runtime's Copy, ListFiles, MakeDir and external folders are absent here.
 */
public class File {
	private static final String ASSETS = "AssetsDir";

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void Close() throws IOException {
			object.close();
		}
	}

	public String getDirAssets() {
		return ASSETS;
	}

	public String getDirInternal() {
		return BA.applicationContext.getFilesDir().getAbsolutePath();
	}

	public String getDirInternalCache() {
		return BA.applicationContext.getCacheDir().getAbsolutePath();
	}

	public boolean Exists(String dir, String name) {
		if (!dir.equals(ASSETS))
			return new java.io.File(dir, name).exists();
		try {
			OpenInput(dir, name).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public boolean Delete(String dir, String name) {
		return new java.io.File(dir, name).delete();
	}

	public InputStream OpenInput(String dir, String name) throws IOException {
		return dir.equals(ASSETS) ? BA.applicationContext.getAssets().open(name) : new FileInputStream(new java.io.File(dir, name));
	}

	public OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
		OutputStreamWrapper out = new OutputStreamWrapper();
		out.setObject(new FileOutputStream(new java.io.File(dir, name), append));
		return out;
	}

	public String ReadString(String dir, String name) throws IOException {
		InputStream in = OpenInput(dir, name);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;)
			bytes.write(buffer, 0, n);
		in.close();
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	public void WriteString(String dir, String name, String text) throws IOException {
		OutputStream out = new FileOutputStream(new java.io.File(dir, name));
		out.write(text.getBytes(StandardCharsets.UTF_8));
		out.close();
	}

	/**
	 * Keys come back in file order because each parsed pair goes straight into the
	 * insertion-ordered map; the runtime's ReadMap may return them in another order.
	 */
	public Map ReadMap(String dir, String name) throws IOException {
		final Map map = new Map();
		map.Initialize();
		Properties ordered = new Properties() {
			@Override
			public synchronized Object put(Object key, Object value) {
				map.Put(key, value);
				return null;
			}
		};
		InputStream in = OpenInput(dir, name);
		ordered.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
		in.close();
		return map;
	}

	public void WriteMap(String dir, String name, Map map) throws IOException {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < map.getSize(); i++) {
			Properties one = new Properties();
			one.setProperty(String.valueOf(map.GetKeyAt(i)), String.valueOf(map.GetValueAt(i)));
			StringWriter line = new StringWriter();
			one.store(line, null);
			for (String l : line.toString().split("\\R"))
				if (!l.startsWith("#") && l.length() > 0)
					text.append(l).append('\n');
		}
		WriteString(dir, name, text.toString());
	}

	public List ReadList(String dir, String name) throws IOException {
		List list = new List();
		list.Initialize();
		for (String line : ReadString(dir, name).split("\n"))
			if (line.length() > 0)
				list.Add(line);
		return list;
	}

	public void WriteList(String dir, String name, List list) throws IOException {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < list.getSize(); i++)
			text.append(list.Get(i)).append('\n');
		WriteString(dir, name, text.toString());
	}
}
