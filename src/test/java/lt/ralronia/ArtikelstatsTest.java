/*
 * Drives the product details screen through Device. Each test writes the app's product map, order
 * list and click counter, launches the list, then taps the product title to open the details
 * screen. It then checks what the screen shows or what it saved back to the app's files. start
 * must come before stat or product are used, because the launch's price check writes the history
 * files that some tests delete or overwrite before openDetails. The chart test installs TextCanvas
 * so that drawn labels and line ends can be read back from the bitmap's description.
 */
package lt.ralronia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The product details screen (artikelstats) with its price history and chart (charts). */
@RunWith(RobolectricTestRunner.class)
public class ArtikelstatsTest {
	/**
	 * start gives LINK the title TITLE and every other link the football title, so tapping TITLE
	 * always opens LINK's details.
	 */
	static final String LINK = "https://www.amazon.de/gp/product/B0TEST0006", TITLE = "Schreibtischlampe LED, dimmbar";
	/**
	 * A second product, so the delete test can check that only LINK's data goes.
	 */
	static final String OTHER = "https://www.amazon.de/gp/product/B0TEST0005";
	/**
	 * A new Device per test, created in setUp, so no static state or files carry over between
	 * tests.
	 */
	Device d;

	/** Under LEGACY graphics text and lines are only kept by the canvas; this also writes them into its bitmap's description. */
	@Implements(Canvas.class)
	public static class TextCanvas extends ShadowLegacyCanvas {
		@Implementation
		protected void drawText(String text, float x, float y, Paint paint) {
			// Each drawn string becomes its own line "text <string>", which the chart test finds
			// with contains and indexOf.
			appendDescription("\ntext " + text);
		}

		@Implementation
		protected void drawLine(float x1, float y1, float x2, float y2, Paint paint) {
			// Only the colour and the two y values are kept; the chart test filters by colour and
			// compares y1 with y2 to tell the direction of a segment.
			appendDescription("\nline " + paint.getColor() + " " + y1 + " " + y2);
		}
	}

	@Before
	public void setUp() throws Exception {
		d = new Device();
		// With appclicks.txt present the launch goes to the list; MainTest shows that without it
		// the introduction opens instead.
		d.write("appclicks.txt", "1");
	}

	/** The app's files with these products, then the list opens: its price check runs once (new 39.90, used 25.00 for LINK). */
	void start(String... links) throws Exception {
		// Each entry reads link=title:;:21.00:;:21.00:;:image:;:15:;:New, and the image name is
		// the link's last path segment plus ".png".
		String[] entries = new String[links.length];
		for (int i = 0; i < links.length; i++)
			entries[i] = links[i] + "=" + (links[i].equals(LINK) ? TITLE : "Fußball Trainingsball Größe 5")
					+ ":;:21.00:;:21.00:;:http://ecx.images-shop.example/images/" + links[i].substring(links[i].lastIndexOf('/') + 1) + ".png:;:15:;:New";
		// products writes both myproducts.map and prodsort.lst in the order given, and launch then
		// runs the list's price check once.
		d.products(entries);
		d.launch();
	}

	/** The saved product: title:;:price:;:start price:;:image:;:limit:;:condition. */
	String product(String link) throws Exception {
		return d.map("myproducts.map").getProperty(link);
	}

	File stat(String link) {
		return d.file(link.replace(".", "_").replace(":", "_").replace("/", "l") + ".stat");
	}

	void openDetails() {
		d.tap(TITLE);
		assertTrue(d.top() instanceof artikelstats);
	}

	@Test
	public void detailsShowTheProductAndChangeTheLimit() throws Exception {
		start(LINK);
		// Removes the history the launch's price check just wrote, so the details screen shows
		// "Keine Daten vorhanden".
		stat(LINK).delete();
		openDetails();
		assertEquals(TITLE, d.text("lbl_title"));
		// The buy label carries the price found by the launch check (39.90), not the 21.00 that
		// was written.
		assertEquals("Kaufen\n39.90", d.text("btn_buy"));
		// The limit was written as 15 and comes back as the float text "15.0".
		assertEquals("15.0", d.text("edt_limit"));
		d.find("Keine Daten vorhanden");
		d.type("edt_limit", "12.5");
		d.tap("btn_change");
		// Saving changes only the limit field; the price stays at the checked 39.90 and the start
		// price at 21.00.
		assertEquals(TITLE + ":;:39.90:;:21.00:;:http://ecx.images-shop.example/images/B0TEST0006.png:;:12.5:;:New", product(LINK));
	}

	@Test
	@Config(shadows = TextCanvas.class)
	public void historyBarsAndChartComeFromTheHistoryFile() throws Exception {
		start(LINK);
		// t2 lies one day and 90 minutes (5400000 ms) after t1, and t3 lies nine days after t1.
		long t1 = 1700000000000L, t2 = t1 + 86400000L + 5400000L, t3 = t1 + 9 * 86400000L;
		// The entries are out of order, and a "k.A." entry sits one hour after t1; the screen is
		// expected to show only the three priced entries, sorted by time.
		d.write(stat(LINK).getName(), t3 + "=17.50\n" + t1 + "=21.00\n" + (t1 + 3600000L) + "=k.A.\n" + t2 + "=19.95\n");
		openDetails();
		// The pattern in which the bars' date labels are expected to appear.
		SimpleDateFormat f = new SimpleDateFormat("dd.MM,HH:mm");
		List<String> dates = new ArrayList<>(), prices = new ArrayList<>();
		// The bars are the children of the first child of the hscv_stats scroll view.
		ViewGroup bars = (ViewGroup) ((ViewGroup) d.find("hscv_stats")).getChildAt(0);
		for (int i = 0; i < bars.getChildCount(); i++) {
			View v = bars.getChildAt(i);
			if ("date".equals(Device.nameOf(v)))
				dates.add(((TextView) v).getText().toString());
			if ("preis".equals(Device.nameOf(v)))
				prices.add(((TextView) v).getText().toString());
		}
		List<String> expected = List.of(f.format(new Date(t1)), f.format(new Date(t2)), f.format(new Date(t3)));
		assertEquals(expected, dates);
		assertEquals(List.of("21.00", "19.95", "17.50"), prices);

		// The chart is the background bitmap of pnl, and its description holds what TextCanvas
		// recorded.
		String chart = shadowOf(((BitmapDrawable) d.find("pnl").getBackground()).getBitmap()).getDescription();
		assertTrue(chart, chart.contains("text Statistik als Graph"));
		// The trailing newline makes each match exact, so "text 25\n" is not satisfied by a label
		// such as "text 250".
		assertTrue(chart, chart.contains("text 0\n") && chart.contains("text 25\n") && chart.contains("text 50\n"));
		// Each date label must be drawn after the previous one, so the chart's x axis follows time
		// order.
		int last = -1;
		for (String label : expected) {
			assertTrue(chart, chart.indexOf("text " + label) > last);
			last = chart.indexOf("text " + label);
		}
		// the line: two segments in the line colour, each falling as the price falls
		List<float[]> line = new ArrayList<>();
		for (String l : chart.split("\n"))
			if (l.startsWith("line " + android.graphics.Color.rgb(9, 136, 209) + " "))
				line.add(new float[] {Float.parseFloat(l.split(" ")[2]), Float.parseFloat(l.split(" ")[3])});
		// Three points joined by line segments give exactly two segments in the chart's line
		// colour.
		assertEquals(2, line.size());
		// Screen y grows downward, so a falling price gives y1 < y2; the end of the first segment
		// must be the start of the second.
		assertTrue(line.get(0)[0] < line.get(0)[1] && line.get(1)[0] < line.get(1)[1] && line.get(0)[1] == line.get(1)[0]);
	}

	@Test
	public void deleteRemovesTheProductItsOrderEntryAndHistory() throws Exception {
		start(LINK, OTHER);
		// The launch's price check wrote one history file for each listed product.
		assertTrue(stat(LINK).exists() && stat(OTHER).exists());
		openDetails();
		d.menu("delete");
		assertTrue(d.top() instanceof main);
		assertNull(product(LINK));
		assertNotNull(product(OTHER));
		// The order list keeps only the remaining link, still followed by a newline.
		assertEquals(OTHER + "\n", d.read("prodsort.lst"));
		assertFalse(stat(LINK).exists());
		assertTrue(stat(OTHER).exists());
		List<String> listed = new ArrayList<>();
		// The list screen, now on top again, must show only the remaining product's title.
		for (View v : d.visibleViews())
			if ("lbl_title".equals(Device.nameOf(v)))
				listed.add(((TextView) v).getText().toString());
		assertEquals(List.of("Fußball Trainingsball Größe 5"), listed);
	}

	@Test
	public void editPanelSavesLimitAndConditionAndChecksAgain() throws Exception {
		start(LINK);
		d.buyPro();
		// Clears the launch's history, so a "=25.00" entry found later can only come from the
		// check that runs after saving.
		stat(LINK).delete();
		openDetails();
		d.menu("chg");
		assertEquals("15.0", d.text("editor_limit"));
		d.type("editor_limit", "9.99");
		// Choosing "Gebraucht" is saved as "Used" in the condition field.
		d.pick("Gebraucht");
		d.tap("btn_save");
		assertTrue(product(LINK), product(LINK).endsWith(".png:;:9.99:;:Used"));
		// The used price for LINK is 25.00 (see start), so this entry shows that the check ran
		// again with the new condition.
		assertTrue("the price check ran again, for the used price", d.read(stat(LINK).getName()).contains("=25.00"));
		d.menu("chg");
		// Ticking cb_onlyamazon stores "true" in the condition field in place of the condition.
		d.tap("cb_onlyamazon");
		d.tap("btn_save");
		assertTrue(product(LINK), product(LINK).endsWith(".png:;:9.99:;:true"));
	}

	@Test
	public void buyOpensTheRedirectInTheBrowser() throws Exception {
		start(LINK);
		openDetails();
		d.tap("btn_buy");
		// The link is appended to the redirect as it stands, without encoding.
		String rdr = "http://www.shop-redirect.example/wama/rdr.php?link=" + LINK;
		assertEquals(rdr, d.lastOutside());
		// affi.txt is written only after the first tap, so the second tap shows that the file is
		// read again at tap time.
		d.write("affi.txt", "partner-21");
		d.tap("btn_buy");
		assertEquals(rdr + "&affi=partner-21", d.lastOutside());
	}
}
