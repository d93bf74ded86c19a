// Stand-in for the HttpUtils2 library's job: a GET download whose result goes to the target's jobdone.
package anywheresoftware.b4a.samples.httputils2;

import android.graphics.BitmapFactory;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.nio.charset.StandardCharsets;

/**
 * Only GET downloads exist here; the runtime's PostString, PostBytes, Tag and credentials are
 * absent.
 */
public class httpjob {
	public String _jobname = "";
	public boolean _success;
	public String _errormessage = "";
	BA ba;
	Object target;
	byte[] data;

	public String _initialize(BA ba, String name, Object target) {
		this.ba = ba;
		this._jobname = name;
		this.target = target;
		return "";
	}

	public String _download(String link) {
		httputils2service.download(this, link);
		return "";
	}

	public String _getstring() {
		return new String(data, StandardCharsets.UTF_8);
	}

	public CanvasWrapper.BitmapWrapper _getbitmap() {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.setObject(BitmapFactory.decodeByteArray(data, 0, data.length));
		return b;
	}

	public String _release() {
		data = null;
		return "";
	}
}
