/*
 * Checks the list screen under a German locale: products with prices, colours and cached images,
 * recommendations, shop links, the side menu and the rating prompt. JUnit makes a new instance for
 * each test, so the constructor gives every test a fresh Device and writes "1" to appclicks.txt,
 * which keeps the introduction from opening. named collects on-screen views by name in depth-first
 * order, so index 0 is the first product or recommendation shown.
 */
package lt.ralronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.Msgbox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The product list, recommendations, shop links, side menu and rating prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class MainTest {
	/**
	 * Price 89.99 is below the start price 99.99, and the test expects it in green (0xFF388E3C).
	 */
	static final String CHEAP = "B0TEST0002=Funk-Kopfhörer:;:89.99:;:99.99:;:http://ecx.images-shop.example/images/B0TEST0002.png:;:100:;:New";
	/**
	 * Price 129 is above the start price 120.00, and the test expects it in red (0xFFD32F2F).
	 */
	static final String DEAR = "B0TEST0004=Wanderschuhe:;:129:;:120.00:;:http://ecx.images-shop.example/images/B0TEST0004.png:;:100:;:New";
	static final String REDIRECT = "http://www.wama-service.example/wama/rdr.php?link=https%3A%2F%2Fwww.amazon.de%2F";
	final Device d;

	public MainTest() throws Exception {
		d = new Device();
		d.write("appclicks.txt", "1");
	}

	List<View> named(String name) {
		List<View> list = new ArrayList<>();
		for (View v : d.visibleViews())
			if (name.equals(Device.nameOf(v)))
				list.add(v);
		return list;
	}

	String text(View v) {
		return ((TextView) v).getText().toString();
	}

	@Test
	public void listShowsEachProductWithPriceColourAndCachedImage() throws Exception {
		// The third product's price field is "1.299.00", yet the list is expected to show
		// "1299.00".
		d.products(CHEAP, DEAR, "B0TEST0001=Kaffeevollautomat:;:1.299.00:;:1299.00:;:http://ecx.images-shop.example/images/B0TEST0001.png:;:100:;:New");
		d.launch();
		assertEquals("Deine Produkte", d.top().getTitle());
		List<View> prices = named("lbl_price");
		assertEquals("Funk-Kopfhörer", text(named("lbl_title").get(0)));
		assertEquals("89.99 129 1299.00", text(prices.get(0)) + " " + text(prices.get(1)) + " " + text(prices.get(2)));
		assertEquals(0xFF388E3C, ((TextView) prices.get(0)).getCurrentTextColor());
		assertEquals(0xFFD32F2F, ((TextView) prices.get(1)).getCurrentTextColor());
		assertEquals(3, named("btn_buy").size());
		// The cache file name is the image link with ':', '/' and '.' each turned into '_'.
		String cached = "http___ecx_images-shop_example_images_B0TEST0002_png";
		assertTrue(new java.io.File(d.app.getCacheDir(), cached).exists());
		assertTrue(named("img_prod").get(0).getBackground() instanceof BitmapDrawable);
	}

	@Test
	public void firstStartOpensIntroductionOverTheEmptyList() throws Exception {
		// With no click counter the app counts as started for the first time.
		d.file("appclicks.txt").delete();
		d.launch();
		assertEquals(intro.class, d.top().getClass());
		// Closing the introduction leaves the empty list with its hint text.
		d.back();
		assertEquals("Die App beobachtet noch keine Produkte. Tippe auf + und füge ein Produkt hinzu.", text(named("nolabel").get(0)));
	}

	@Test
	public void recommendationsListOtherProductsWithBannerAndAddButton() throws Exception {
		d.products(CHEAP);
		d.launch();
		assertEquals("Empfehlungen", text(named("lbl_emp").get(0)));
		assertEquals(1, named("av").size());
		List<View> titles = named("lbl_ti");
		assertEquals("Kaffeevollautomat Crema mit Milchaufschäumer", text(titles.get(0)));
		for (View t : titles)
			assertFalse(text(t).startsWith("Funk"));
		// The add button of the first recommendation opens the add screen with that product's link
		// and the first tab selected.
		named("btn_atp").get(0).performClick();
		d.settle();
		assertEquals(addproduct.class, d.top().getClass());
		assertEquals("https://www.amazon.de/gp/product/B0TEST0001", d.text("tb_link"));
		assertEquals(0, d.top().getActionBar().getSelectedNavigationIndex());
	}

	@Test
	public void buyButtonsTitlesAndDealsOpenTheShopThroughTheRedirect() throws Exception {
		d.products(CHEAP);
		d.launch();
		d.tap("btn_buy");
		// The product path is URL-encoded into the redirect's link parameter.
		assertEquals(REDIRECT + "gp%2Fproduct%2FB0TEST0002", d.lastOutside());
		d.tap("Kaffeevollautomat Crema mit Milchaufschäumer");
		assertEquals(REDIRECT + "gp%2Fproduct%2FB0TEST0001", d.lastOutside());
		d.write("affi.txt", "partner-21");
		d.menu("home");
		// The deals item is expected to carry the affiliate value from affi.txt, written just
		// before.
		d.pick("Angebote");
		assertEquals(REDIRECT + "gp%2Fangebote&affi=partner-21", d.lastOutside());
	}

	@Test
	public void sideMenuOpensClosesAndStartsItsItems() throws Exception {
		d.launch();
		d.menu("home");
		// The side menu is expected to have 11 items.
		assertEquals(11, ((ListView) d.find("lv_menu")).getAdapter().getCount());
		d.menu("home");
		assertTrue(named("lv_menu").isEmpty());
		d.menu("home");
		// With the menu open, back only closes the menu, and main stays on top.
		d.back();
		assertTrue(named("lv_menu").isEmpty());
		assertEquals(main.class, d.top().getClass());
		d.menu("home");
		d.pick("Hinzufügen");
		assertEquals(addproduct.class, d.top().getClass());
		// The add screen's close item returns to main.
		d.menu("close");
		assertEquals(main.class, d.top().getClass());
		d.menu("home");
		d.pick("wAma empfehlen");
		// Sharing goes out as a chooser intent, which has no component and so lands in outside.
		Intent share = d.outside.get(d.outside.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
	}

	@Test
	public void ratingPromptComesOnceAfterMoreThanThreeStarts() throws Exception {
		// "3" becomes "4" after this launch, and still no prompt appears.
		d.write("appclicks.txt", "3");
		d.launch();
		d.waitFor(Duration.ofSeconds(2));
		assertEquals("4", d.read("appclicks.txt"));
		assertNull(Device.dialog());
		List<String> asked = new ArrayList<>();
		// The hook reads the open dialog's positive button text and presses "Jetzt bewerten".
		Msgbox.userTurn = () -> {
			asked.add(Device.dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
			d.answer("Jetzt bewerten");
		};
		// The restart is a further start, and this time the prompt is expected.
		d.restart();
		d.waitFor(Duration.ofSeconds(2));
		assertEquals(List.of("Jetzt bewerten"), asked);
		assertEquals("market://details?id=lt.ralronia", d.lastOutside());
		// Answering writes "Done" to the counter, so the restart below must not ask again.
		assertEquals("Done", d.read("appclicks.txt"));
		d.restart();
		d.waitFor(Duration.ofSeconds(2));
		assertEquals(1, asked.size());
	}
}
