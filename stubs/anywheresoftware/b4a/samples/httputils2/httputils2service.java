// Stand-in for the HttpUtils2 library's service: runs the downloads on background threads and hands
// each finished job to its target module's jobdone sub on the main thread.
package anywheresoftware.b4a.samples.httputils2;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Jobs are handed over with CallSub2, so a paused target never gets jobdone; the runtime's service
 * uses CallSubDelayed2, which waits for the target to resume.
 */
public class httputils2service {
	/** Jobs started and not yet handed to their target. */
	public static final AtomicInteger running = new AtomicInteger();
	private static final ExecutorService pool = Executors.newCachedThreadPool();

	public static String _process_globals() {
		return "";
	}

	static void download(final httpjob job, final String url) {
		running.incrementAndGet();
		pool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
					c.setConnectTimeout(30000);
					c.setReadTimeout(30000);
					if (c.getResponseCode() >= 300)
						throw new java.io.IOException(c.getResponseCode() + " " + c.getResponseMessage());
					InputStream in = c.getInputStream();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0;)
						bytes.write(buffer, 0, n);
					in.close();
					job.data = bytes.toByteArray();
					job._success = true;
				} catch (Exception e) {
					job._success = false;
					job._errormessage = String.valueOf(e);
				}
				BA.handler.post(new Runnable() {
					@Override
					public void run() {
						try {
							Common.CallSub2(job.ba, job.target, "jobdone", job);
						} catch (Exception e) {
							throw new RuntimeException(e);
						} finally {
							running.decrementAndGet();
						}
					}
				});
			}
		});
	}
}
