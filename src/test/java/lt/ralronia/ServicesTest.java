/*
 * Starts the app's background services, either directly or through a launch, and checks what they
 * write, notify and schedule. The tests rely on Device.setClock moving the clock forward and also
 * running alarms that fall due; that is how a second price-check run or the next Cyber Monday
 * check happens. Saved products go in through save, and the product map and stat histories are
 * read back as Properties. Alarms are told apart by the receiver class nested in each service.
 * Times come from at, which keeps them in future years so the clock never has to run backwards.
 */
package lt.ralronia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import anywheresoftware.b4a.keywords.DateTime;

import java.time.LocalDateTime;
import java.time.Year;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/** The background price check, the flash-deal check and the Cyber Monday notice. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
	/**
	 * One minute in ms; gaps between alarms are checked as multiples of it.
	 */
	static final long MIN = 60000;
	static final String LINK = "https://www.amazon.de/gp/product/", IMG = "http://ecx.images-shop.example/images/",
			DEALS = "http://www.pricewatch.example/wama/rdr.php?link=http://www.amazon.de/gp/angebote/ref=topnav_storetab_gb";

	/** A time in the year after next (y = 0) or after that (y = 1): the clock only goes on. */
	static long at(int y, int m, int day, int h, int min) {
		// Example: at(0, 12, 31, 23, 50) and at(1, 1, 1, 0, 20) lie thirty minutes apart across
		// New Year, which the history test needs.
		return LocalDateTime.of(Year.now().getValue() + 2 + y, m, day, h, min).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	/** Saves products, five values each: key, title, price (= start price), limit, condition; the image is on another host. */
	static void save(Device d, String... p) throws Exception {
		// Values must come in groups of five, since a partial group at the end overruns entries
		// and throws.
		String[] entries = new String[p.length / 5];
		for (int i = 0; i < p.length; i += 5)
			entries[i / 5] = p[i] + "=" + p[i + 1] + ":;:" + p[i + 2] + ":;:" + p[i + 2] + ":;:http://img.example/old.png:;:" + p[i + 3] + ":;:" + p[i + 4];
		d.products(entries);
	}

	static void start(Device d, Class<?> service) {
		d.app.startService(new Intent(d.app, service));
		d.settle();
	}

	static AlarmManager am(Device d) {
		return (AlarmManager) d.app.getSystemService(Context.ALARM_SERVICE);
	}

	/** Trigger times of the alarms that start this service. */
	static List<Long> alarms(Device d, Class<?> service) {
		List<Long> list = new ArrayList<>();
		// Matches only the nested receiver: for checkproducts that is
		// lt.ralronia.checkproducts$checkproducts_BR, so alarms of the other services are left
		// out.
		for (ScheduledAlarm a : shadowOf(am(d)).getScheduledAlarms())
			if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(service.getName() + "$" + service.getSimpleName() + "_BR"))
				list.add(a.triggerAtTime);
		return list;
	}

	static Intent target(StatusBarNotification n) {
		// The intent that tapping the notification sends, as saved by Robolectric's shadow of its
		// PendingIntent.
		return shadowOf(n.getNotification().contentIntent).getSavedIntent();
	}

	static String text(StatusBarNotification n) {
		android.os.Bundle e = n.getNotification().extras;
		// Title and text joined by a colon and space, e.g. Kaffee: ist derzeit im Angebot.
		return e.get("android.title") + ": " + e.get("android.text");
	}

	@Test
	public void priceCheckUpdatesProductsAndHistoryNotifiesWithinLimitAndRunsAgain() throws Exception {
		Device d = new Device();
		long now = at(1, 3, 10, 12, 0);
		// A fixed clock makes history keys and the next alarm exact numbers.
		d.setClock(now);
		// 89.99 equals its limit; used, the shoes cost 79.90, a cent above theirs
		save(d, "B0TEST0002", "alt", "95.00", "89.99", "New", LINK + "B0TEST0004", "alt", "130.00", "79.89", "Used");
		start(d, checkproducts.class);
		Properties map = d.map("myproducts.map");
		// The run replaces the saved title, image and price with the fetched ones, while start
		// price 95.00, limit and condition stay.
		assertEquals("Funk-Kopfhörer mit Geräuschunterdrückung:;:89.99:;:95.00:;:" + IMG + "B0TEST0002.png:;:89.99:;:New", map.get("B0TEST0002"));
		assertEquals("Wanderschuhe Größe 42, wasserdicht:;:79.90:;:130.00:;:" + IMG + "B0TEST0004.png:;:79.89:;:Used", map.get(LINK + "B0TEST0004"));
		assertEquals("{" + now + "=89.99}", d.map("B0TEST0002.stat").toString());
		assertEquals("{" + now + "=79.90}", d.map("https_llwww_amazon_delgplproductlB0TEST0004.stat").toString());
		List<StatusBarNotification> ns = d.notifications();
		assertEquals(1, ns.size());
		assertEquals("Funk-Kopfhörer mit Geräuschunterdrückung: within your price limit, Preis: 89.99", text(ns.get(0)));
		// With no intv.txt, the next run comes 30 minutes later.
		assertEquals(List.of(now + 30 * MIN), alarms(d, checkproducts.class));
		// Moving the clock to that alarm runs the check again, which adds a second history sample.
		d.setClock(now + 30 * MIN);
		assertEquals(2, d.map("B0TEST0002.stat").size());
		d.tapNotification(ns.get(0));
		// The tap opens artikelstats with the product key as Notification_Tag.
		assertEquals(artikelstats.class + " B0TEST0002", d.top().getClass() + " " + d.top().getIntent().getStringExtra("Notification_Tag"));
	}

	@Test
	public void theIntervalTextSetsTheNextPriceCheck() throws Exception {
		Device d = new Device();
		String[] texts = {"10 Minuten", "halb-stündlich", "stündlich", "4 mal täglich", "2 mal täglich", "täglich", "jede Woche"};
		// Texts and minutes pair by index: 4 mal täglich is 1440 / 4 = 360 minutes, and jede Woche
		// has no entry, so it expects no alarm.
		long[] minutes = {10, 30, 60, 360, 720, 1440};
		for (int i = 0; i < texts.length; i++) {
			// Earlier alarms are cancelled each round, so only the one this start sets is seen.
			for (ScheduledAlarm a : shadowOf(am(d)).getScheduledAlarms())
				am(d).cancel(a.operation);
			d.write("intv.txt", texts[i]);
			long now = DateTime.getNow();
			start(d, checkproducts.class);
			assertEquals(texts[i], i < 6 ? List.of(now + minutes[i] * MIN) : List.of(), alarms(d, checkproducts.class));
		}
	}

	@Test
	public void theHistoryStartsOverOnTheFirstOfJanuary() throws Exception {
		Device d = new Device();
		d.setClock(at(0, 12, 31, 23, 50));
		save(d, "B0TEST0002", "alt", "95.00", "10", "New");
		// A sample already in the history, which the new year's run must drop.
		d.write("B0TEST0002.stat", "1700000000000=95.00\n");
		// The 23:50 start schedules the next run 30 minutes later, at 0:20 on the first of
		// January.
		start(d, checkproducts.class);
		long newYear = at(1, 1, 1, 0, 20), next = at(1, 1, 1, 0, 50);
		d.setClock(newYear); // the run due at 0:20
		assertEquals("{" + newYear + "=89.99}", d.map("B0TEST0002.stat").toString());
		d.setClock(next); // the run at 0:50 keeps the first sample of the year
		Properties stat = d.map("B0TEST0002.stat");
		assertEquals(2 + " 89.99 89.99", stat.size() + " " + stat.get(newYear + "") + " " + stat.get(next + ""));
	}

	@Test
	public void flashDealCheckNotifiesForSavedOffersOnlyAndRunsAgain() throws Exception {
		Device d = new Device();
		// on offer: B0TEST0001 (saved), B0TEST0003 (not saved)
		save(d, "B0TEST0001", "Kaffee", "1300.00", "10", "New", "B0TEST0002", "Kopfhörer", "95.00", "10", "New");
		long now = DateTime.getNow();
		start(d, checkblitz.class);
		List<StatusBarNotification> ns = d.notifications();
		assertEquals(1, ns.size());
		// Only B0TEST0001 notifies: B0TEST0002 is saved but not on offer, and B0TEST0003 is on
		// offer but not saved.
		assertEquals("Kaffee: ist derzeit im Angebot", text(ns.get(0)));
		Intent tap = target(ns.get(0));
		// Tapping the notice opens loadama with the product key.
		assertEquals(loadama.class.getName() + " B0TEST0001", tap.getComponent().getClassName() + " " + tap.getStringExtra("Notification_Tag"));
		assertEquals(List.of(now + 30 * MIN), alarms(d, checkblitz.class));
	}

	@Test
	public void launchStartsAllThreeJobs() throws Exception {
		Device d = new Device();
		long now = at(1, 3, 10, 12, 0);
		d.setClock(now);
		// The appclicks.txt file keeps this launch off the introduction.
		d.write("appclicks.txt", "1");
		// both on offer; 1.299,00 is within its limit, 19.95 is not
		save(d, "B0TEST0001", "Kaffee", "1350.00", "1300", "New", "B0TEST0003", "Waage", "20.00", "10", "New");
		d.launch();
		List<String> got = new ArrayList<>();
		for (StatusBarNotification n : d.notifications())
			got.add(n.getId() + " " + target(n).getStringExtra("Notification_Tag") + " " + text(n));
		// Sorting the lines as strings makes the check independent of the order the notifications
		// come back in; ids 100 and 101 are the two flash-deal notices.
		got.sort(null);
		assertEquals(List.of("100 B0TEST0001 Kaffee: ist derzeit im Angebot", "101 B0TEST0003 Waage: ist derzeit im Angebot",
				"135000 B0TEST0001 Kaffeevollautomat Crema mit Milchaufschäumer: within your price limit, Preis: 1299.00"), got);
		for (Class<?> c : new Class<?>[] {checkproducts.class, checkblitz.class, cybermonday.class}) // opening takes a moment
			assertEquals(c == cybermonday.class ? 1440 : 30, (alarms(d, c).get(0) - now) / MIN);
	}

	@Test
	public void cyberMondayWeekStartsOnThe21stOfNovember() throws Exception {
		Device d = new Device();
		d.setClock(at(1, 11, 20, 9, 0));
		start(d, cybermonday.class);
		// On the 20th nothing shows, and the next check is set 24 hours later, at 9:00 on the
		// 21st.
		assertEquals(0, d.notifications().size());
		assertEquals(List.of(at(1, 11, 21, 9, 0)), alarms(d, cybermonday.class));
		d.setClock(at(1, 11, 21, 9, 0));
		List<StatusBarNotification> ns = d.notifications();
		assertEquals(1, ns.size());
		assertEquals("Es ist CyberMonday - Woche: Jetzt bis zu 50% sparen!", text(ns.get(0)));
		d.tapNotification(ns.get(0));
		// The last intent sent outside must be a browser view of DEALS.
		Intent browser = d.outside.get(d.outside.size() - 1);
		assertEquals(Intent.ACTION_VIEW + " " + DEALS, browser.getAction() + " " + browser.getDataString());
	}

	@Test
	public void cyberMondayWeekEndsAfterThe28thAndCarriesTheAffiliate() throws Exception {
		Device d = new Device();
		d.write("affi.txt", "x-21");
		// At 23:00 on the 28th the week still runs, and the link carries &affi=x-21.
		d.setClock(at(1, 11, 28, 23, 0));
		start(d, cybermonday.class);
		assertEquals(DEALS + "&affi=x-21", target(d.notifications().get(0)).getDataString());
		((NotificationManager) d.app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		d.setClock(at(1, 11, 29, 0, 30));
		start(d, cybermonday.class);
		assertEquals(0, d.notifications().size());
	}
}
