/*
 * Drives the app's main screen and the screens its menu opens, under Robolectric in a German
 * locale, so menu entries, labels and spinner choices are matched by their German text. Each test
 * gets a fresh Device and seeds its files (saved products, interval, affiliate tag) before
 * launching. It then acts through taps, menu picks and dialog answers. It checks the files the app
 * writes, the activity on top, the scheduled price-check alarm or the link handed to the outside.
 */
package lt.ralronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.net.URLEncoder;
import java.util.Properties;

/** The screens main opens: settings, introduction, pro version, wishlist import, and loadama. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class ScreensTest {
	static final String RDR = "http://www.wama-service.example/wama/rdr.php?link=";
	Device d;

	@Before
	public void setUp() throws Exception {
		d = new Device();
		// Without appclicks.txt a launch opens the introduction first (see
		// introOnFirstStartAndFromTheMenu), so writing it lets every other test start on main.
		d.write("appclicks.txt", "1");
	}

	/** Saved products in this order; "--" as image link needs no download. */
	void save(String... asins) throws Exception {
		// Example: save("B0TEST0002") writes B0TEST0002=Produkt
		// B0TEST0002:;:10.00:;:10.00:;:--:;:5:;:New, which holds the title, price, start price,
		// image link, limit 5 and condition.
		String[] entries = new String[asins.length];
		for (int i = 0; i < asins.length; i++)
			entries[i] = asins[i] + "=Produkt " + asins[i] + ":;:10.00:;:10.00:;:--:;:5:;:New";
		d.products(entries);
	}

	/**
	 * Reaches a menu screen the way a user does: launch, open the home menu, then pick the entry
	 * by its exact German title.
	 */
	void open(String menuItem) {
		d.launch();
		d.menu("home");
		d.pick(menuItem);
	}

	/**
	 * Returns the trigger time of the first scheduled alarm whose pending intent targets a class
	 * ending in checkproducts_BR, and fails the test if there is none.
	 */
	long nextPriceCheck() {
		AlarmManager am = (AlarmManager) d.app.getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms())
			if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().endsWith("checkproducts_BR"))
				return a.triggerAtTime;
		throw new AssertionError("no price check scheduled");
	}

	/**
	 * True when any visible TextView reads exactly Empfehlungen.
	 */
	boolean recommendationsShown() {
		for (View v : d.visibleViews())
			if (v instanceof TextView && ((TextView) v).getText().toString().equals("Empfehlungen"))
				return true;
		return false;
	}

	@Test
	public void settingsIntervalIsTheOneThePriceCheckSchedules() throws Exception {
		d.write("intv.txt", "täglich");
		open("Einstellungen");
		assertEquals("täglich", ((Spinner) d.find("selector_intervall")).getSelectedItem());
		// Picking stündlich both rewrites intv.txt and reschedules the price check.
		d.pick("stündlich");
		assertEquals("stündlich", d.read("intv.txt"));
		// One hour is 3,600,000 ms after now; the 2000 ms tolerance covers the time between
		// scheduling and reading the clock here.
		assertEquals(3600000, nextPriceCheck() - anywheresoftware.b4a.keywords.DateTime.getNow(), 2000);
	}

	@Test
	public void settingsSiteIsTheOneTheBrowseTabOpens() throws Exception {
		open("Einstellungen");
		assertEquals("amazon.de", ((Spinner) d.find("selector")).getSelectedItem());
		d.pick("amazon.com");
		d.tap("button1");
		assertTrue(d.top() instanceof main);
		d.menu("addClick");
		assertEquals("http://www.amazon.com", shadowOf(addproduct.mostCurrent._wv_ama.getObject()).getLastLoadedUrl());
	}

	@Test
	public void standardVersionCannotSwitchRecommendationsOffPrimeGoesThroughRedirect() throws Exception {
		open("Einstellungen");
		// The standard version shows this notice and ignores btn_empf, so showemp.txt is never
		// created.
		assertEquals("Nur in der Pro Version", d.text("label3"));
		d.tap("btn_empf");
		assertFalse(d.file("showemp.txt").exists());
		d.tap("btn_prime");
		assertEquals(RDR + URLEncoder.encode("https://www.amazon.de/gp/prime", "UTF-8"), d.lastOutside());
	}

	@Test
	public void proVersionSwitchesRecommendationsOff() throws Exception {
		save("B0TEST0002");
		d.launch();
		// After buying pro, label3 is empty and btn_empf shows the current state, An.
		d.buyPro();
		d.menu("home");
		d.pick("Einstellungen");
		assertEquals("", d.text("label3"));
		assertEquals("An", d.text("btn_empf"));
		d.tap("btn_empf");
		assertEquals("false", d.read("showemp.txt"));
		d.tap("button1");
		// Switching off takes effect only at the next start: main still shows recommendations
		// until the restart, and after it neither they nor a view named av appear.
		assertTrue(recommendationsShown());
		d.restart();
		assertFalse(recommendationsShown());
		for (View v : d.visibleViews())
			assertFalse("no ad banner", "av".equals(Device.nameOf(v)));
	}

	@Test
	public void introOnFirstStartAndFromTheMenu() throws Exception {
		// Deleting the file that setUp wrote turns this launch into a first start.
		d.file("appclicks.txt").delete();
		d.launch();
		assertTrue(d.top() instanceof intro);
		assertTrue(d.text("lbl_intro").contains("Preislimit"));
		d.tap("Los geht's");
		assertTrue(d.top() instanceof main);
		d.menu("home");
		d.pick("Einführung");
		assertTrue(d.top() instanceof intro);
		d.tap("btn_close");
		assertTrue(d.top() instanceof main);
	}

	@Test
	public void onlyAPaidPurchaseMakesThePro() throws Exception {
		// The entry text is matched exactly, inner spaces included.
		open("Pro Version    50% Rabatt");
		assertNotNull(((android.widget.ImageView) d.find("img_feature")).getDrawable());
		d.tap("btn_buy1");
		assertNotNull(Device.dialog());
		assertEquals("stan", d.read("user.dat"));
		// The first purchase raises a dialog and leaves user.dat at stan. Only after
		// payNextPurchase does btn_buy2 count as paid, writing pro and returning to main.
		d.answer("OK");
		billing.Billing.payNextPurchase();
		d.tap("btn_buy2");
		assertEquals("pro", d.read("user.dat"));
		assertTrue(d.top() instanceof main);
	}

	@Test
	public void wishlistImportSavesItsProducts() throws Exception {
		// B0TEST0003 and B0TEST0005 are already saved, so the import has to merge with them.
		save("B0TEST0003", "B0TEST0005");
		open("Wunschliste importieren");
		// The first import attempt gives a dialog. After OK and back, _restartwl reopens the
		// screen with the address filled in.
		d.tap("btn_import");
		assertNotNull(Device.dialog());
		d.answer("OK");
		d.back();
		main._restartwl("max@example.org");
		d.settle();
		assertEquals("max@example.org", d.text("tb_email"));
		d.tap("btn_import");
		assertTrue(d.top() instanceof main);
		// B0TEST0001 and B0TEST0006 join the list in this order, while the saved B0TEST0003 and
		// B0TEST0005 stay.
		assertEquals("B0TEST0001\nB0TEST0003\nB0TEST0006\nB0TEST0005\n", d.read("prodsort.lst"));
		Properties map = d.map("myproducts.map");
		// A newly imported product takes the fetched title, price, start price and image; its
		// limit of 35.91 equals 90% of 39.90.
		assertEquals("Schreibtischlampe LED, dimmbar:;:39.90:;:39.90:;:http://ecx.images-shop.example/images/B0TEST0006.png:;:35.91:;:New",
				map.getProperty("B0TEST0006"));
		// A product that was already saved keeps its start price 10.00 and its limit 5 (fields 2
		// and 4).
		String[] kept = map.getProperty("B0TEST0003").split(":;:");
		assertEquals("10.00 5", kept[2] + " " + kept[4]);
	}

	@Test
	public void flashDealNotificationOpensTheProductInTheShop() throws Exception {
		save("B0TEST0001");
		// The tag in affi.txt is appended to the redirect link as &affi=tester.
		d.write("affi.txt", "tester");
		d.launch();
		StatusBarNotification deal = null;
		// Id 100 is the flash-deal notice (see ServicesTest). Tapping it must open the product
		// through RDR while main stays on top; if no such id exists, deal stays null.
		for (StatusBarNotification n : d.notifications())
			if (n.getId() == 100)
				deal = n;
		d.tapNotification(deal);
		assertEquals(RDR + URLEncoder.encode("https://www.amazon.de/gp/product/B0TEST0001", "UTF-8") + "&affi=tester", d.lastOutside());
		assertTrue(d.top() instanceof main);
	}
}
