/*
 * Robolectric tests in a German locale drive the add-product screen through a Device helper. Each
 * checks the saved product entry in myproducts.map and the order file prodsort.lst. Every test
 * gets a new Device and launches the app. add fills in and submits the form the way a user does,
 * and the tests then read the results. Other tests cover the browse tab and the text-share entry
 * point.
 */
package lt.ralronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Adding a product by link and limit, from the form, the browse tab or a share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class AddProductTest {
	final Device d;

	public AddProductTest() throws Exception {
		d = new Device();
		// Written before launch, so the app starts with this file in place.
		d.write("appclicks.txt", "1");
		d.launch();
	}

	/** Adds through the form as the user does; returns the saved map entry of key. */
	String add(String link, String limit, String key) throws Exception {
		d.menu("addclick");
		// Tab 0 is the form; the add screen opens on tab 1, the browse tab.
		d.top().getActionBar().getTabAt(0).select();
		d.settle();
		d.type("tb_link", link);
		d.type("tb_limit", limit);
		d.tap("btn_weiter");
		// Properties.getProperty returns null when the key was not saved.
		return d.map("myproducts.map").getProperty(key);
	}

	@Test
	public void addsTheProductWithItsDataAndOpensTheList() throws Exception {
		String p = add("https://www.amazon.de/dp/B0TEST0002/ref=sr_1_1", "100", "B0TEST0002");
		// The limit is stored as typed (100), and the condition is New.
		assertEquals("Funk-Kopfhörer mit Geräuschunterdrückung:;:89.99:;:89.99:;:http://ecx.images-shop.example/images/B0TEST0002.png:;:100:;:New", p);
		assertEquals("B0TEST0002\n", d.read("prodsort.lst"));
		assertEquals(main.class, d.top().getClass());
		assertEquals("Funk-Kopfhörer mit Geräuschunterdrückung", d.text("lbl_title"));
	}

	@Test
	public void limitIsAPriceOrAPercentBelowTheCurrentPriceAndNeverEmpty() throws Exception {
		// "-10" means 10 percent below the current price, which gives 116.1 here, that is 129 ×
		// 0.9; a German "35,5" is stored as 35.5.
		assertTrue(add("https://www.amazon.de/gp/product/B0TEST0004/ref=x", "-10", "B0TEST0004").contains(":;:116.1:;:"));
		assertTrue(add("https://www.amazon.de/dp/B0TEST0006/", "35,5", "B0TEST0006").contains(":;:35.5:;:"));
		d.menu("addclick");
		d.top().getActionBar().getTabAt(0).select();
		d.settle();
		d.type("tb_link", "https://www.amazon.de/dp/B0TEST0005/");
		d.tap("btn_weiter");
		TextView message = Device.dialog().findViewById(android.R.id.message);
		// Without a limit, the add screen stays open and prodsort.lst keeps only the two earlier
		// adds.
		assertEquals("Du musst ein Limit eingeben", message.getText().toString());
		assertEquals(addproduct.class, d.top().getClass());
		assertEquals("B0TEST0006\nB0TEST0004\n", d.read("prodsort.lst"));
	}

	@Test
	public void readdingMovesTheProductToTheTop() throws Exception {
		add("https://www.amazon.de/dp/B0TEST0002/ref=a", "50", "B0TEST0002");
		add("https://www.amazon.de/dp/B0TEST0003/ref=a", "50", "B0TEST0003");
		// Adding again replaces the limit with 70 and moves the product to the top.
		assertTrue(add("https://www.amazon.de/dp/B0TEST0002/ref=b", "70", "B0TEST0002").contains(":;:70:;:"));
		assertEquals("B0TEST0002\nB0TEST0003\n", d.read("prodsort.lst"));
		assertTrue(add("B0TEST0003", "40", "B0TEST0003").contains(":;:40:;:")); // a bare product ID, no '/'
		assertEquals("B0TEST0003\nB0TEST0002\n", d.read("prodsort.lst"));
	}

	@Test
	public void onlyFromTheShopAsksForConditionTrue() throws Exception {
		d.menu("addclick");
		d.top().getActionBar().getTabAt(0).select();
		d.settle();
		d.tap("cb_onlyama");
		d.type("tb_link", "https://www.amazon.de/dp/B0TEST0003/ref=a");
		d.type("tb_limit", "20");
		d.tap("btn_weiter");
		// With cb_onlyama ticked, the entry's last field is "true".
		assertTrue(d.map("myproducts.map").getProperty("B0TEST0003").endsWith(":;:true"));
	}

	@Test
	public void browseTabShowsTheShopSiteAndTakesItsPageAsTheLink() throws Exception {
		d.menu("addclick");
		// The add screen opens on index 1, the browse tab.
		assertEquals(1, d.top().getActionBar().getSelectedNavigationIndex());
		WebView web = (WebView) d.find("wv_ama");
		assertEquals("http://www.amazon.de", web.getUrl());
		web.loadUrl("https://www.amazon.de/dp/B0TEST0001/ref=nav");
		// btn_add copies the web view's current page into tb_link and switches to the form tab.
		d.tap("btn_add");
		assertEquals(0, d.top().getActionBar().getSelectedNavigationIndex());
		assertEquals("https://www.amazon.de/dp/B0TEST0001/ref=nav", d.text("tb_link"));
	}

	@Test
	public void sharedTextFillsTheLink() throws Exception {
		// A text/plain share intent sent straight to addproduct fills tb_link from EXTRA_TEXT.
		d.start(new Intent(Intent.ACTION_SEND).setClass(d.app, addproduct.class).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, "https://www.amazon.de/dp/B0TEST0005/ref=share"));
		d.settle();
		assertEquals("https://www.amazon.de/dp/B0TEST0005/ref=share", d.text("tb_link"));
		d.type("tb_limit", "30");
		d.tap("btn_weiter");
		assertFalse(d.map("myproducts.map").getProperty("B0TEST0005").isEmpty());
	}
}
