/*
 * Robolectric tests of the purchase screen. Each run starts the launcher first so the shared
 * TableLoad exists, then opens PurchaseActivity with a store id and a product id. Helpers seed
 * files in app storage, which Table reads in place of the shipped assets. Others read text views
 * and click buttons, returning the latest dialog's message. Tests cover displayed prices and
 * balances, finger and gold deductions, stock and basket updates, refusals that save nothing,
 * daily limits, ad-removal values, offer-wall log lines, network loss, resume and back handling.
 */
package com.nordelio.games.common.store.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.ConnectivityManager;
import android.view.*;
import android.widget.*;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.store.data.*;
import com.nordelio.games.common.store.io.TableLoad;
import com.nordelio.games.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.nio.file.Files;
import java.time.LocalDate;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {
	/**
	 * Button ids for paying with finger points or with gold; their texts also serve as the price
	 * labels.
	 */
	private static final int FINGER = R.id.purchase_button_getitem_finger, GOLD = R.id.purchase_button_getitem_gold;
	private final Context app = RuntimeEnvironment.getApplication();
	private ActivityController<PurchaseActivity> controller;

	private PurchaseActivity open(String storeId, String productId) {
		// Runs first so that F2FGameActivity.getTableLoad() is set before the purchase screen
		// starts.
		Robolectric.buildActivity(F2FGameActivity.class).setup();
		controller = Robolectric.buildActivity(PurchaseActivity.class, new Intent(app, PurchaseActivity.class)
				.putExtra("store_id", storeId).putExtra("product_id", productId)).setup();
		return controller.get();
	}

	private void store(String name, String text) throws Exception {
		// Files written here win over assets, because Table.read prefers a stored file.
		Files.write(app.getFileStreamPath(name).toPath(), text.getBytes());
	}

	private String text(int id) {
		return ((TextView) controller.get().findViewById(id)).getText().toString();
	}

	private String footer() {
		// Finger balance, then gold, joined by a space.
		return text(R.id.shop_finger_point) + " " + text(R.id.shop_gold_point);
	}

	private String click(int id) {
		controller.get().findViewById(id).performClick();
		// Expects the click to have opened a dialog; its message is the outcome tip.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void startLoadsShippedTables() {
		Robolectric.buildActivity(F2FGameActivity.class).setup();
		assertEquals(4, F2FGameActivity.getTableLoad().getmProductTable().getProductList().size());
	}

	@Test
	public void showsProductAndBalances() {
		PurchaseActivity activity = open("store0001", "product0001");
		// Name, finger price, gold price and comment, then the starting balances 90 and 50 that
		// later tests measure from.
		assertEquals("Magic Wand 10 5 One more spell a fight. 90 50", text(R.id.purchase_txt_name) + " "
				+ text(FINGER) + " " + text(GOLD) + " " + text(R.id.product_comment) + " " + footer());
		assertNotNull(((ImageView) activity.findViewById(R.id.purchase_image)).getDrawable());
		// Another product hides its finger button, leaving gold as its only price.
		assertEquals(View.GONE, open("store0002", "product0004").findViewById(FINGER).getVisibility());
	}

	@Test
	public void unknownProductOrNoTablesOpensEmpty() {
		open("store0001", "product9999");
		// An unknown product leaves the name empty while the balances still show.
		assertEquals(" 90 50", text(R.id.purchase_txt_name) + " " + footer());
		// A directory named account.csv makes file.exists() true, so opening its stream fails. The
		// launcher then logs and leaves a null TableLoad, and the footer stays empty.
		assertTrue(app.getFileStreamPath("account.csv").mkdir());
		open("store0001", "product0001");
		assertEquals(" ", footer());
	}

	@Test
	public void buyWithFingerPoints() {
		open("store0001", "product0001");
		assertEquals(app.getString(R.string.store_tip_purchase_successful), click(FINGER));
		// Price 10 takes finger points from 90 to 80; gold is untouched.
		assertEquals("80 50", footer());
		click(FINGER);
		// Reopening rebuilds the tables from saved files, so 70 shows that both deductions were
		// written.
		open("store0001", "product0001");
		assertEquals("70 50", footer());
		TableLoad load = F2FGameActivity.getTableLoad();
		Store store = load.getmStoreTable().getStoreList().get(0);
		PersonalPannier basket = load.getmPersonalPannierTable().getPersonalPannierList().get(0);
		// Two units left stock, were counted as sold and landed in one basket row.
		assertEquals("48 2 2", store.getTotal_count() + " " + store.getSaled_count() + " " + basket.getProduct_count());
	}

	@Test
	public void buyWithGold() {
		open("store0001", "product0001");
		click(GOLD);
		open("store0001", "product0001");
		// Gold price 5 takes 50 to 45, and finger points stay 90.
		assertEquals("90 45", footer());
	}

	private void assertRefused(String productId, int button, int tip) {
		open("store0001", productId);
		assertEquals(app.getString(tip), click(button));
		assertEquals("90 50", footer());
	}

	@Test
	public void refusalsChangeNothing() throws Exception {
		// Seeds product0001 as long expired and product0003 with zero stock. product0004 already
		// has 1 of its daily limit 1 sold today, so buying 1 more makes 2 and is refused.
		// product0002 has no row here and is refused on balance.
		store("store.csv", "store0001,product0001,50,0,2000-01-01,5,2000-01-01,0\nstore0001,product0003,0,0,2099-12-31,5,2000-01-01,0\n"
				+ "store0001,product0004,50,0,2099-12-31,1," + LocalDate.now() + ",1\n");
		assertRefused("product0002", FINGER, R.string.store_tip_finger_notenough_error);
		assertRefused("product0002", GOLD, R.string.store_tip_gold_notenough_error);
		assertRefused("product0001", FINGER, R.string.store_tip_expire);
		assertRefused("product0003", FINGER, R.string.store_tip_purchase_count_error);
		assertRefused("product0004", GOLD, R.string.store_tip_purchase_limit_error);
		assertFalse(app.getFileStreamPath("pannier.csv").exists());
	}

	@Test
	public void lastDaySellsAndDailyCountStartsAgainOnANewDay() throws Exception {
		// The end date is today, so compareTo gives 0 and the sale is allowed. The stored count of
		// 2 is from an old day and restarts at 0, so two buys reach limit 2 and the third would
		// make 3.
		store("store.csv", "store0001,product0001,50,0," + LocalDate.now() + ",2,2000-01-01,2\n");
		open("store0001", "product0001");
		click(FINGER);
		assertEquals(app.getString(R.string.store_tip_purchase_successful), click(FINGER));
		assertEquals(app.getString(R.string.store_tip_purchase_limit_error), click(FINGER));
	}

	@Test
	public void adRemovalProducts() {
		open("store0002", "product0003");
		click(FINGER);
		// Daily removal sets a value at least 86,000,000 ms ahead of now.
		assertTrue(CommonConst.DIALY_CLEAR_ADS_DEFAUT > System.currentTimeMillis() + 86000000L);
		open("store0002", "product0004");
		click(GOLD);
		// Permanent removal is recorded as -1.
		assertEquals(-1L, CommonConst.FOREVER_CLEAR_ADS_DEFAUT);
	}

	@Test
	public void getMoreOpensOfferWall() {
		// Expected log line, built from the app parameter, the account id and the default country.
		String request = "showOffers h=nordelio-store uid=personalaccount0001 country=" + Locale.getDefault().getCountry();
		open("store0001", "product0002").findViewById(R.id.shop_button_getmore).performClick();
		click(FINGER);
		// With too few points, the refusal dialog's positive button opens the offer wall too, so
		// the request is logged twice.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs posted work so the second request is logged before the check.
		ShadowLooper.idleMainLooper();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SuperRewards");
		assertEquals(request + request, logs.get(0).msg + logs.get(1).msg);
	}

	@Test
	public void getMoreWithoutNetworkShowsTip() {
		open("store0001", "product0001");
		// A null active network makes checkNetWork return false.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(app.getString(R.string.store_tip_network_inavailable), click(R.id.shop_button_getmore));
	}

	@Test
	public void resumeShowsStoredBalances() throws Exception {
		open("store0001", "product0001");
		store("account.csv", "personalaccount0001,200,10,60,7\n");
		// Written after opening, so resume must reread accounts: 200 bought plus 10 bonus minus 60
		// consumed gives 150 finger points, and gold is 7.
		controller.pause().resume();
		assertEquals("150 7", footer());
	}

	@Test
	public void backClosesTheScreen() {
		PurchaseActivity activity = open("store0001", "product0001");
		// A null event is enough here for the back key to finish the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(activity.isFinishing());
	}
}
