// Stand-in for the app store's billing service, which isn't here: every purchase is answered
// unpaid. Only a test's own call to payNextPurchase() makes the next answer paid.
package billing;

public class Billing {
	private static boolean payNext;

	/** For tests only: the next purchase is answered paid. */
	public static void payNextPurchase() {
		payNext = true;
	}

	/** Asks the store for the product; true only when it answers paid. */
	public static boolean Purchase(String product) {
		boolean paid = payNext;
		payNext = false;
		return paid;
	}
}
