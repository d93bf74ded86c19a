package lt.ralronia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.FileReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;

/** The background jobs: price check (7), flash deals (8), Cyber Monday week (9). */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	static final String LINK = "https://www.amazon.de/gp/product/", IMG = "http://ecx.images-shop.example/images/";
	static final long MIN = 60000;
	static final String DEALS = "http://www.pricewatch.example/wama/rdr.php?link=http://www.amazon.de/gp/angebote/ref=topnav_storetab_gb";

	static long at(int y, int m, int day, int h, int min) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(y, m - 1, day, h, min);
		return c.getTimeInMillis();
	}

	/** Saves products: key, title, price (also start price), limit, condition; in this order. */
	static void save(Device d, String... p) throws Exception {
		Properties map = new Properties();
		StringBuilder order = new StringBuilder();
		for (int i = 0; i < p.length; i += 5) {
			String asin = p[i].replace(LINK, "");
			map.setProperty(p[i], p[i + 1] + ":;:" + p[i + 2] + ":;:" + p[i + 2] + ":;:" + IMG + asin + ".png:;:" + p[i + 3] + ":;:" + p[i + 4]);
			order.append(p[i]).append('\n');
		}
		try (java.io.FileWriter w = new java.io.FileWriter(d.file("myproducts.map"))) {
			map.store(w, null);
		}
		Files.writeString(d.file("prodsort.lst").toPath(), order);
	}

	static Properties read(Device d, String name) throws Exception {
		Properties p = new Properties();
		try (FileReader r = new FileReader(d.file(name))) {
			p.load(r);
		}
		return p;
	}

	static void start(Device d, Class<?> service) {
		d.app.startService(new Intent(d.app, service));
		d.settle();
	}

	static ShadowAlarmManager alarmManager(Device d) {
		return shadowOf((AlarmManager) d.app.getSystemService(Context.ALARM_SERVICE));
	}

	/** Trigger times of the alarms that start this service. */
	static List<Long> alarms(Device d, Class<?> service) {
		List<Long> list = new ArrayList<>();
		for (ShadowAlarmManager.ScheduledAlarm a : alarmManager(d).getScheduledAlarms())
			if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(service.getName() + "$" + service.getSimpleName() + "_BR"))
				list.add(a.triggerAtTime);
		return list;
	}

	static Intent target(StatusBarNotification n) {
		return shadowOf(n.getNotification().contentIntent).getSavedIntent();
	}

	static String text(StatusBarNotification n, String key) {
		return String.valueOf(n.getNotification().extras.getCharSequence(key));
	}

	@Test
	public void priceCheckUpdatesProductsAndHistoryNotifiesWithinLimitAndRunsAgain() throws Exception {
		Device d = new Device();
		long now = at(2025, 3, 10, 12, 0);
		d.setClock(now);
		// 89.99 equals its limit; the used one (79.90) is a cent above its limit
		save(d, "B0TEST0002", "alt", "95.00", "89.99", "New", LINK + "B0TEST0004", "alt", "130.00", "79.89", "Used");
		start(d, checkproducts.class);
		Properties map = read(d, "myproducts.map");
		assertEquals("Funk-Kopfhörer mit Geräuschunterdrückung:;:89.99:;:95.00:;:" + IMG + "B0TEST0002.png:;:89.99:;:New", map.get("B0TEST0002"));
		assertEquals("Wanderschuhe Größe 42, wasserdicht:;:79.90:;:130.00:;:" + IMG + "B0TEST0004.png:;:79.89:;:Used", map.get(LINK + "B0TEST0004"));
		assertEquals("{" + now + "=89.99}", read(d, "B0TEST0002.stat").toString());
		assertEquals("{" + now + "=79.90}", read(d, "https_llwww_amazon_delgplproductlB0TEST0004.stat").toString());
		List<StatusBarNotification> ns = d.notifications();
		assertEquals(1, ns.size());
		assertEquals("Funk-Kopfhörer mit Geräuschunterdrückung", text(ns.get(0), "android.title"));
		assertEquals("within your price limit, Preis: 89.99", text(ns.get(0), "android.text"));
		assertEquals(List.of(now + 30 * MIN), alarms(d, checkproducts.class));

		d.setClock(now + 30 * MIN);
		assertEquals(2, read(d, "B0TEST0002.stat").size());
		d.tapNotification(ns.get(0));
		assertTrue(d.top() instanceof artikelstats);
		assertEquals("B0TEST0002", d.top().getIntent().getStringExtra("Notification_Tag"));
	}

	@Test
	public void theIntervalTextSetsTheNextPriceCheck() throws Exception {
		Device d = new Device();
		String[] texts = {"10 Minuten", "halb-stündlich", "stündlich", "4 mal täglich", "2 mal täglich", "täglich", "jede Woche"};
		long[] minutes = {10, 30, 60, 360, 720, 1440};
		for (int i = 0; i < texts.length; i++) {
			for (ShadowAlarmManager.ScheduledAlarm a : alarmManager(d).getScheduledAlarms())
				alarmManager(d).cancel(a.operation);
			Files.writeString(d.file("intv.txt").toPath(), texts[i]);
			long now = System.currentTimeMillis();
			start(d, checkproducts.class);
			List<Long> due = alarms(d, checkproducts.class);
			if (i == minutes.length) {
				assertEquals(texts[i], List.of(), due);
			} else {
				assertEquals(texts[i], 1, due.size());
				long in = due.get(0) - now - minutes[i] * MIN;
				assertTrue(texts[i] + " " + in, in >= 0 && in <= System.currentTimeMillis() - now);
			}
		}
	}

	@Test
	public void theHistoryStartsOverOnTheFirstOfJanuary() throws Exception {
		Device d = new Device();
		d.setClock(at(2024, 12, 31, 23, 50));
		save(d, "B0TEST0002", "alt", "95.00", "10", "New");
		Files.writeString(d.file("B0TEST0002.stat").toPath(), "1700000000000=95.00\n");
		start(d, checkproducts.class);
		assertEquals(2, read(d, "B0TEST0002.stat").size());
		long newYear = at(2025, 1, 1, 0, 20);
		d.setClock(newYear); // the alarm of 0:20 fires
		assertEquals("{" + newYear + "=89.99}", read(d, "B0TEST0002.stat").toString());
		long next = at(2025, 1, 2, 0, 0);
		d.setClock(next); // the alarm of 0:50 on 1 January fires late, on the 2nd
		Properties stat = read(d, "B0TEST0002.stat");
		assertEquals(2, stat.size());
		assertEquals("89.99", stat.get(String.valueOf(next)));
	}

	@Test
	public void flashDealCheckNotifiesForSavedOffersOnlyAndRunsAgain() throws Exception {
		Device d = new Device();
		// on offer: B0TEST0001 (saved) and B0TEST0003 (not saved); B0TEST0002 is saved, not on offer
		save(d, "B0TEST0001", "Kaffee", "1300.00", "10", "New", "B0TEST0002", "Kopfhörer", "95.00", "10", "New");
		long now = System.currentTimeMillis();
		start(d, checkblitz.class);
		List<StatusBarNotification> ns = d.notifications();
		assertEquals(1, ns.size());
		assertEquals("Kaffee", text(ns.get(0), "android.title"));
		assertEquals("ist derzeit im Angebot", text(ns.get(0), "android.text"));
		assertEquals(loadama.class.getName(), target(ns.get(0)).getComponent().getClassName());
		assertEquals("B0TEST0001", target(ns.get(0)).getStringExtra("Notification_Tag"));
		long in = alarms(d, checkblitz.class).get(0) - now - 30 * MIN;
		assertTrue(in >= 0 && in < 1000);
		assertFalse(d.services.containsKey(checkblitz.class));
	}

	@Test
	public void launchStartsAllThreeJobs() throws Exception {
		Device d = new Device();
		long now = at(2025, 3, 10, 12, 0);
		d.setClock(now);
		Files.writeString(d.file("appclicks.txt").toPath(), "1");
		// both on offer; the coffee machine's 1.299,00 is within its limit, the scale's 19.95 is not
		save(d, "B0TEST0001", "Kaffee", "1350.00", "1300", "New", "B0TEST0003", "Waage", "20.00", "10", "New");
		d.launch();
		List<String> got = new ArrayList<>();
		for (StatusBarNotification n : d.notifications())
			got.add(n.getId() + " " + target(n).getStringExtra("Notification_Tag") + " " + text(n, "android.text"));
		got.sort(null);
		assertEquals(List.of("100 B0TEST0001 ist derzeit im Angebot", "101 B0TEST0003 ist derzeit im Angebot",
				"135000 B0TEST0001 within your price limit, Preis: 1299.00"), got);
		assertEquals(1, alarms(d, checkproducts.class).size());
		assertEquals(1, alarms(d, checkblitz.class).size());
		assertEquals(1, alarms(d, cybermonday.class).size());
	}

	@Test
	public void cyberMondayWeekStartsOnThe21stOfNovember() throws Exception {
		Device d = new Device();
		d.setClock(at(2025, 11, 20, 9, 0));
		start(d, cybermonday.class);
		assertEquals(0, d.notifications().size());
		assertEquals(List.of(at(2025, 11, 21, 9, 0)), alarms(d, cybermonday.class));
		d.setClock(at(2025, 11, 21, 9, 0));
		List<StatusBarNotification> ns = d.notifications();
		assertEquals(1, ns.size());
		assertEquals("Es ist CyberMonday - Woche", text(ns.get(0), "android.title"));
		d.tapNotification(ns.get(0));
		Intent browser = d.outside.get(d.outside.size() - 1);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(DEALS, browser.getDataString());
	}

	@Test
	public void cyberMondayWeekEndsAfterThe28thAndCarriesTheAffiliate() throws Exception {
		Device d = new Device();
		Files.writeString(d.file("affi.txt").toPath(), "x-21");
		d.setClock(at(2025, 11, 28, 23, 0));
		start(d, cybermonday.class);
		assertEquals(DEALS + "&affi=x-21", target(d.notifications().get(0)).getDataString());
		((android.app.NotificationManager) d.app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		d.setClock(at(2025, 11, 29, 0, 30));
		start(d, cybermonday.class);
		assertEquals(0, d.notifications().size());
	}
}
