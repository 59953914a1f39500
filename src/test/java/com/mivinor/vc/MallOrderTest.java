/*
 * Robolectric tests of the mall flows, each against a test server started before it: cart to order
 * with an address and payment choice, failure and ended-session handling on the order, address and
 * payment screens, order paging, city choice, collections and the trade filter. Screens are
 * started with TestSupport.start and followed with next and nextIntent, and list rows are built
 * straight from each adapter so their buttons can be clicked. Server data is seeded, changed
 * mid-test and checked through Store tables keyed by member_id.
 */
package com.mivinor.vc;

import static com.mivinor.vc.TestSupport.items;
import static com.mivinor.vc.TestSupport.next;
import static com.mivinor.vc.TestSupport.nextIntent;
import static com.mivinor.vc.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elt.framwork.util.Base64Util;
import com.elt.framwork.util.IntentBundle;
import com.melvalix.framework.app.ApplicationInfor;
import com.melvalix.service.cart.CartHelper;
import com.mivinor.vc.fragment.MainFragment;
import com.mivinor.vc.util.HttpUrlsHelper;
import com.mivinor.vc.vo.AddrModel;
import com.mivinor.vc.vo.Address;
import com.mivinor.vc.view.PayView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.server.Reply;
import stubs.server.Store;

/** The mall: receiving address, confirming an order from the cart, the orders, the city and collections. */
@RunWith(RobolectricTestRunner.class)
public class MallOrderTest {

	/**
	 * Started before every test, including those that never log in.
	 */
	@Before
	public void server() {
		TestSupport.startServer();
	}

	/**
	 * Builds a fresh row with no view to recycle, so clicks reach the listeners getView sets,
	 * whether or not that row is on screen.
	 */
	private static View row(AdapterView<?> list, int i) {
		return items(list).getView(i, null, (ViewGroup) list);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * All rows of the table whose member_id equals the member's auto_id.
	 */
	private static List<Map<String, Object>> mine(String table, Map<String, Object> member) {
		return Store.where(table, "member_id", member.get("auto_id"));
	}

	/** The product page of id, once its shops are listed. */
	private static ProductFinalActivity product(String id) {
		// params repeats the id in the '&key=value' form HttpParamsHelper produces; the wait
		// ensures the shop rows and their buy buttons exist.
		ProductFinalActivity p = start(ProductFinalActivity.class,
				new Intent().putExtra("auto_id", id).putExtra("params", "&auto_id=" + id).putExtra("title", "商品"));
		TestSupport.waitFor(() -> items((ListView) p.findViewById(R.id.shop_list)).getCount() > 0);
		return p;
	}

	/** Fills the new receiving address form and saves it. */
	private static ReceivingLocationAddActivity saveAddress(String addr, String name, String phone) {
		// Clearing addressInfo opens the form for a new address; passing an Address instead opens
		// it for editing that address, as a later test does.
		IntentBundle.add("addressInfo", null);
		ReceivingLocationAddActivity form = start(ReceivingLocationAddActivity.class, new Intent().putExtra("title", "添加收货地址"));
		((EditText) form.findViewById(R.id.edit0)).setText(addr);
		((EditText) form.findViewById(R.id.edit1)).setText(name);
		((EditText) form.findViewById(R.id.edit2)).setText(phone);
		// The save may be refused locally with a toast or go on to the next screen once the server
		// accepts; callers check which.
		form.findViewById(R.id.submit).performClick();
		return form;
	}

	@Test
	public void addressThenCashOnDeliveryOrderIsListed() {
		Map<String, Object> member = TestSupport.logIn("13900003201", "secret32", "商城买家");
		// 西凤酒 (99) from its page into the cart, and 长城干红 (79) from both shops that sell it
		ProductFinalActivity page = product("2");
		// One unit of product 2 from the first shop listing it.
		row((ListView) page.findViewById(R.id.shop_list), 0).findViewById(R.id.buy_but).performClick();
		ListView wineShops = (ListView) product("3").findViewById(R.id.shop_list);
		// the first shop's row, recycled for the second, shows the second
		assertEquals("前门酒水超市", text(items(wineShops).getView(1, row(wineShops, 0), wineShops), R.id.shop_item_title));
		// Product 3 is added once from each of its two shops, so the cart holds three lines across
		// three shops.
		row(wineShops, 0).findViewById(R.id.buy_but).performClick();
		row(wineShops, 1).findViewById(R.id.buy_but).performClick();
		MainFragment cart = start(MainFragment.class, new Intent().putExtra("type", "13"));
		TestSupport.waitFor(() -> cart.findViewById(R.id.submit_order) != null);
		ListView lines = (ListView) cart.findViewById(R.id.shopping_cart_list);
		assertEquals(3, lines.getAdapter().getCount());
		// deleting it at 通州名酒行 leaves it at 前门酒水超市
		cart.findViewById(R.id.header_right_but).performClick();
		// header_right_but switches the cart to edit mode so the delete buttons act; row 1 is one
		// of product 3's two lines.
		row(lines, 1).findViewById(R.id.delBtn).performClick();
		assertEquals(Arrays.asList("王府井烟酒店", "前门酒水超市"), Arrays.asList(text(row(lines, 0), R.id.commercial_tenant_name),
				text(row(lines, 1), R.id.commercial_tenant_name)));
		// Submitting is expected to start the ilp OrderSubmitActivity; the test then fills the
		// address form directly instead of following that screen.
		cart.findViewById(R.id.submit_order).performClick();
		nextIntent(cart, com.mivinor.vc.ilp.OrderSubmitActivity.class);

		ReceivingLocationAddActivity form = saveAddress("东城区王府井大街100号", "张三", "13900003201");
		// The form starts its next screen only after the server has saved the address.
		TestSupport.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		assertEquals("张三", mine("addresses", member).get(0).get("content_name"));
		ConfirmOrderActivity confirm = next(form, ConfirmOrderActivity.class);
		ListView list = (ListView) confirm.findViewById(R.id.confirm_order);
		// One confirm row per shop left in the cart.
		TestSupport.waitFor(() -> items(list).getCount() == 2);
		assertEquals("王府井烟酒店", text(row(list, 0), R.id.commercial_tenant_name));
		assertEquals("前门酒水超市", text(row(list, 1), R.id.commercial_tenant_name));
		// line3 joins the saved name and phone with a space.
		assertEquals("张三 13900003201", text(confirm, R.id.line3));
		// Total of the two remaining lines: 99 + 79 = 178.
		assertEquals("总金额：¥178", text(confirm, R.id.price_sum));

		// The footer is the adapter's last position, and its line2 opens the payment choice.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.findViewById(R.id.line2).performClick();
		Intent toPayment = nextIntent(confirm, PaymentListActivity.class);
		PaymentListActivity payment = start(PaymentListActivity.class, toPayment);
		// Row 1 of the payment list is cash on delivery; the choice comes back through
		// receiveResult and shows in the footer.
		row((ListView) payment.findViewById(R.id.filter_list), 1).findViewById(R.id.filter_item).performClick();
		shadowOf(confirm).receiveResult(toPayment, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
		assertEquals("货到付款", text(footer, R.id.payment));

		confirm.findViewById(R.id.submit_but).performClick();
		TestSupport.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		Map<String, Object> order = mine("mall_orders", member).get(0);
		// Cash on delivery is stored as paytype "3" with "0" paid.
		assertEquals("3", order.get("paytype"));
		assertEquals("0", order.get("pay_total"));
		List<Map<String, Object>> ordered = (List<Map<String, Object>>) order.get("items");
		// Order lines keep the cart's order, each carrying its shop's name.
		assertEquals(Arrays.asList("西凤酒 45度 500ml 王府井烟酒店", "长城干红 750ml 前门酒水超市"), Arrays.asList(
				ordered.get(0).get("content_name") + " " + ordered.get(0).get("corp_name"),
				ordered.get(1).get("content_name") + " " + ordered.get(1).get("corp_name")));
		// Placing the order empties the device cart.
		assertTrue(CartHelper.newInstance().getAllShop().isEmpty());

		OrdersActivity orders = next(confirm, OrdersActivity.class);
		ListView orderList = (ListView) orders.findViewById(R.id.order_list);
		TestSupport.waitFor(() -> items(orderList).getCount() == 1);
		View first = row(orderList, 0);
		assertEquals("订单号：" + order.get("content_sn"), text(first, R.id.commercial_tenant_name));
		// A cash-on-delivery order shows as awaiting shipment and has no pay button.
		assertEquals("待发货", text(first, R.id.order_state));
		assertEquals(View.GONE, first.findViewById(R.id.order_item_topay).getVisibility());
		first.performClick();
		OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
		ListView parts = (ListView) detail.findViewById(R.id.detail_order);
		// The detail list is shown once loaded; of its five parts the order number comes first,
		// the bought items fourth and the total last.
		TestSupport.waitFor(() -> parts.getVisibility() == View.VISIBLE && items(parts).getCount() == 5);
		assertEquals("订单号：" + order.get("content_sn"), text(row(parts, 0), R.id.sn));
		ViewGroup bought = (ViewGroup) row(parts, 3).findViewById(R.id.content);
		assertEquals(Arrays.asList("西凤酒 45度 500ml", "长城干红 750ml"), Arrays.asList(
				text(bought.getChildAt(0), R.id.commercial_tenant_name), text(bought.getChildAt(1), R.id.commercial_tenant_name)));
		// The detail total uses the full-width yen sign, unlike the confirm screen's narrow one.
		assertEquals("总金额：￥178", text(row(parts, 4), R.id.sum));
	}

	@Test
	public void aDecimalPriceAddsUpExactlyInTheCart() {
		// Three adds of the same id at one shop merge into one line of quantity 3.
		for (int i = 0; i < 3; i++)
			CartHelper.newInstance().add(Reply.of("auto_id", "110", "content_name", "古越龙山 500ml", "content_preprice", "12.9",
					"member_id", "201"), "通州名酒行");
		MainFragment cart = start(MainFragment.class, new Intent().putExtra("type", "13"));
		TestSupport.waitFor(() -> cart.findViewById(R.id.submit_order) != null);
		// 12.9 has no exact binary double, so the test pins both the subtotal and the total at
		// exactly 38.7.
		assertEquals("小计：￥38.7", text(row((ListView) cart.findViewById(R.id.shopping_cart_list), 0), R.id.little_sum));
		assertEquals("￥38.7", text(cart, R.id.price_sum));
	}

	@Test
	public void aFailedPricingClosesTheFormAndARefusedOrderSaysWhy() {
		Map<String, Object> member = TestSupport.logIn("13900003211", "secret32", "商城买家");
		// Fills the application's current address directly instead of going through the form.
		Address addr = ((ApplicationInfor) RuntimeEnvironment.getApplication()).getAddres();
		addr.setDetailAddress("东城区前门大街8号");
		addr.setName("李四");
		addr.setPhone("13900003211");
		// The cart to confirm goes through IntentBundle as Base64-encoded JSON: one unit of id
		// 105.
		IntentBundle.add("will_submit_shops_str", Base64Util.encode("{\"cart\":[{\"auto_id\":\"105\",\"num\":\"1\"}]}"));
		// while 西凤酒 has no price the stand-in cannot price the cart: the request fails
		Map<String, Object> liquor = Store.find("mall_products", "auto_id", "2");
		// put returns the old price, which finally restores even when the wait fails, so the
		// second start below can be priced.
		Object price = liquor.put("content_preprice", "面议");
		try {
			ConfirmOrderActivity failed = start(ConfirmOrderActivity.class, new Intent());
			// A failed pricing request closes the confirm screen.
			TestSupport.waitFor(failed::isFinishing);
		} finally {
			liquor.put("content_preprice", price);
		}

		ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class, new Intent());
		ListView list = (ListView) confirm.findViewById(R.id.confirm_order);
		// Priced this time, the single line gives one shop row.
		TestSupport.waitFor(() -> items(list).getCount() == 1);
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.line2).performClick();
		Intent toPayment = nextIntent(confirm, PaymentListActivity.class);
		PaymentListActivity payment = start(PaymentListActivity.class, toPayment);
		// Row 0 of the payment list picks online payment.
		row((ListView) payment.findViewById(R.id.filter_list), 0).findViewById(R.id.filter_item).performClick();
		shadowOf(confirm).receiveResult(toPayment, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
		// paying online after the password changed on another phone: refused, with no order data
		member.put("password", Store.md5("changed32"));
		// Changing the stored hash makes the server refuse this session's order.
		confirm.findViewById(R.id.submit_but).performClick();
		TestSupport.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(confirm).getNextStartedActivity());
		// The refusal starts nothing, keeps the screen open with its loading dialog hidden and
		// stores no order.
		assertFalse(confirm.isFinishing() || confirm.getLoadingDialog().isShowing());
		assertTrue(mine("mall_orders", member).isEmpty());
	}

	@Test
	public void anOrderAfterTheSessionEndedGoesToTheLogin() {
		// Store.logout ends the server session of the member just signed in.
		Store.logout(TestSupport.logIn("13900003212", "secret32", "商城买家"));
		OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent().putExtra("auto_id", "1"));
		TestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		// Order detail under an ended session goes to LoginActivity and keeps its list hidden.
		nextIntent(detail, LoginActivity.class);
		assertEquals(View.GONE, detail.findViewById(R.id.detail_order).getVisibility());
	}

	@Test
	public void aFailedLaterPageOfOrdersLoadsOnTheNextScroll() {
		Map<String, Object> member = TestSupport.logIn("13900003214", "secret32", "商城买家");
		// the oldest order, alone on page 2, has no lines yet: the stand-in fails that page
		Map<String, Object> oldest = Store.insert("mall_orders", Reply.of("member_id", member.get("auto_id"), "status", "1"));
		// Six newer orders with empty item lists fill the first page.
		for (int i = 0; i < 6; i++)
			Store.insert("mall_orders", Reply.of("member_id", member.get("auto_id"), "status", "1", "items", Arrays.asList()));
		OrdersActivity orders = start(OrdersActivity.class, new Intent().putExtra("url", HttpUrlsHelper.USER_ORDERS_URL));
		ListView list = (ListView) orders.findViewById(R.id.order_list);
		// The first page holds six orders.
		TestSupport.waitFor(() -> items(list).getCount() == 6);
		// Position 6, after the six orders, is the load-more footer.
		View more = list.getAdapter().getView(6, null, list);
		// First visible 1 plus 6 visible reaches the total of 7, the end of the list, so the idle
		// state that follows requests the next page.
		orders.onScroll(list, 1, 6, 7);
		orders.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The failed page hides the footer and leaves the list shown.
		TestSupport.waitFor(() -> more.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, list.getVisibility());
		oldest.put("items", Arrays.asList());
		// With the oldest order's lines present, another idle scroll asks for the same page again
		// and adds the seventh row.
		orders.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestSupport.waitFor(() -> items(list).getCount() == 7);
	}

	@Test
	public void theAddressListAfterThePasswordChangedElsewhereOpensTheForm() {
		Map<String, Object> member = TestSupport.logIn("13900003215", "secret32", "商城买家");
		// Changing the stored hash ends the session on the server side.
		member.put("password", Store.md5("changed32"));
		AddressListManagerActivity addresses = start(AddressListManagerActivity.class, new Intent());
		TestSupport.waitFor(() -> shadowOf(addresses).peekNextStartedActivity() != null);
		// The address list then opens the add form rather than showing rows.
		nextIntent(addresses, ReceivingLocationAddActivity.class);
	}

	@Test
	public void thePaymentPagesSuccessCallOpensTheHome() throws Exception {
		TestSupport.logIn("13900003213", "secret32", "商城买家");
		PayView pay = start(PayView.class, new Intent().putExtra("sn", "SN3204").putExtra("type", "0"));
		// The page's script calls the bridge, which a device's WebView reaches only through @JavascriptInterface.
		Object bridge = shadowOf((WebView) pay.findViewById(R.id.web)).getJavascriptInterface("android_obj");
		// Same reflection route as the account tests: the bridge method must be public and carry
		// @JavascriptInterface.
		Method paySuccess = bridge.getClass().getMethod("pay_success");
		assertTrue(paySuccess.isAnnotationPresent(JavascriptInterface.class));
		paySuccess.setAccessible(true);
		paySuccess.invoke(bridge);
		TestSupport.waitFor(pay::isFinishing);
		// Success closes the payment page and opens NewMainActivity.
		nextIntent(pay, NewMainActivity.class);
	}

	@Test
	public void anAddressWithoutAPhoneIsRefused() {
		Map<String, Object> member = TestSupport.logIn("13900003202", "secret32", "商城买家");
		// An empty phone is refused locally.
		ReceivingLocationAddActivity form = saveAddress("东城区前门大街8号", "李四", "");
		assertEquals("请填写联系电话", ShadowToast.getTextOfLatestToast());
		form = saveAddress("东城区前门大街8号", "李四", "12345");
		// A five-digit number is refused with the correct_phone_hint string.
		assertEquals(form.getString(R.string.correct_phone_hint), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
		// Neither attempt starts a screen or stores an address.
		assertTrue(mine("addresses", member).isEmpty());
	}

	@Test
	public void aCityNotServedForcesTheChange() {
		((ApplicationInfor) RuntimeEnvironment.getApplication()).getTrade().setCity("拉萨市");
		// With the trade's city set to one the server does not serve, the change screen shows a
		// dialog and fills the hotline number.
		AddressChangeActivity change = start(AddressChangeActivity.class, new Intent());
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& text(change, R.id.phone_num).equals("400-800-6688"));
		// The dialog's positive button opens the city list for a result.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> shadowOf(change).peekNextStartedActivityForResult() != null);
		Intent toCities = shadowOf(change).getNextStartedActivityForResult().intent;
		CityChangeActivity cities = start(CityChangeActivity.class, toCities);
		ListView list = (ListView) cities.findViewById(R.id.citylist);
		// Two served cities; row 1 is picked and returned through receiveResult, and addr_title
		// then shows it.
		TestSupport.waitFor(() -> items(list).getCount() == 2);
		View shanghai = row(list, 1);
		assertEquals("上海", text(shanghai, R.id.city_item_cityname));
		shanghai.performClick();
		shadowOf(change).receiveResult(toCities, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		assertEquals("上海", text(change, R.id.addr_title));
	}

	@Test
	public void aCollectedProductIsListedOpenedAndDeleted() {
		Map<String, Object> member = TestSupport.logIn("13900003203", "secret32", "商城买家");
		// The success toast confirms the collect before the collection list is opened.
		product("2").findViewById(R.id.collect).performClick();
		TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		CommodityCollectActivity collects = start(CommodityCollectActivity.class, new Intent().putExtra("title", "收藏的商品"));
		ListView list = (ListView) collects.findViewById(R.id.collect_list);
		TestSupport.waitFor(() -> items(list).getCount() == 1);
		assertEquals("西凤酒 45度 500ml", text(row(list, 0), R.id.title));
		row(list, 0).performClick();
		// Tapping a collected row opens the product page with that product's auto_id.
		assertEquals("2", nextIntent(collects, ProductFinalActivity.class).getStringExtra("auto_id"));

		// Edit mode shows each row's delete image; deleting removes both the row and the server
		// record.
		collects.findViewById(R.id.header_right_but).performClick();
		View delete = row(list, 0).findViewById(R.id.delImg);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		TestSupport.waitFor(() -> items(list).getCount() == 0);
		assertTrue(mine("collects", member).isEmpty());
	}

	@Test
	public void aRefusedSaveShowsTheReasonAndAnEndedSessionLogsInOnce() {
		Map<String, Object> member = TestSupport.logIn("13900003204", "secret32", "商城买家");
		Address gone = new Address(); // deleted on another phone while being edited here
		gone.setAutoId("9999");
		// Passing an Address opens the form for editing; its id 9999 is on no stored row, so the
		// server refuses the save.
		IntentBundle.add("addressInfo", gone);
		ReceivingLocationAddActivity form = start(ReceivingLocationAddActivity.class, new Intent().putExtra("title", "编辑地址"));
		((EditText) form.findViewById(R.id.edit0)).setText("东城区前门大街8号");
		((EditText) form.findViewById(R.id.edit1)).setText("李四");
		((EditText) form.findViewById(R.id.edit2)).setText("13900003204");
		form.findViewById(R.id.submit).performClick();
		// The server's reason is shown and the form stays open.
		TestSupport.waitFor(() -> "没有这个地址".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(form).getNextStartedActivity());

		Store.login(member); // signed in on another phone: this session has ended
		ReceivingLocationAddActivity again = saveAddress("东城区前门大街8号", "李四", "13900003204");
		TestSupport.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
		nextIntent(again, LoginActivity.class);
		// Exactly one LoginActivity start: the second get finds none.
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void twoAddressesDeletedBeforeTheFirstReplyLeaveTheThird() throws InterruptedException {
		Map<String, Object> member = TestSupport.logIn("13900003205", "secret32", "商城买家");
		for (String name : Arrays.asList("甲", "乙", "丙"))
			Store.insert("addresses", Reply.of("member_id", member.get("auto_id"), "content_name", name,
					"content_addr", "东城区前门大街8号", "content_mobile", "13900003205"));
		ReceivingLocationActivity mine = start(ReceivingLocationActivity.class, new Intent().putExtra("title", "收货地址"));
		ListView list = (ListView) mine.findViewById(R.id.collect_list);
		TestSupport.waitFor(() -> items(list).getCount() == 3);
		mine.findViewById(R.id.header_right_but).performClick();
		// Lets the edit-mode switch settle before the first delete.
		shadowOf(Looper.getMainLooper()).idle();
		row(list, 0).findViewById(R.id.delImg).performClick();
		// Waits up to 500 × 10 ms = 5 s for the first delete's reply to be queued on the main
		// looper, which the test does not run, so the second tap comes before that reply is
		// handled.
		for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++)
			Thread.sleep(10); // the first reply has come but is not handled yet
		// The list has not changed yet, so row 1 is still the second address and only the third is
		// left.
		row(list, 1).findViewById(R.id.delImg).performClick();
		// Both the server and the list must end with one address.
		TestSupport.waitFor(() -> mine("addresses", member).size() == 1 && items(list).getCount() == 1);
		// The phone view joins the name and phone with ':'.
		assertEquals("丙:13900003205", text(row(list, 0), R.id.phone));

		// 常用地址 drops a row at the tap, its list redrawn at the reply
		for (String name : Arrays.asList("丁", "戊"))
			Store.insert("addresses", Reply.of("member_id", member.get("auto_id"), "content_name", name,
					"content_addr", "东城区前门大街9号", "content_mobile", "13900003205"));
		// The address left above plus the two new ones give three rows.
		CommonAddressActivity common = start(CommonAddressActivity.class, new Intent());
		ListView rows = (ListView) common.findViewById(R.id.common_address_list);
		TestSupport.waitFor(() -> items(rows).getCount() == 3);
		common.findViewById(R.id.header_right_but).performClick();
		row(rows, 0).findViewById(R.id.delete).performClick();
		// The first tap already removed its row, so index 1 now names what was the third row.
		row(rows, 1).findViewById(R.id.delete).performClick();
		TestSupport.waitFor(() -> mine("addresses", member).size() == 1 && items(rows).getCount() == 1);
		assertEquals("联系人：戊", text(row(rows, 0), R.id.common_address_linkname));
	}

	@Test
	public void aStoredAddressWithoutAPlaceLetsTheChangeScreenGo() {
		Map<String, Object> member = TestSupport.logIn("13900003206", "secret32", "商城买家");
		// The stored address has only a name, street text and phone, with no place fields.
		Store.insert("addresses", Reply.of("member_id", member.get("auto_id"), "content_name", "张三",
				"content_addr", "东城区王府井大街100号", "content_mobile", "13900003206"));
		AddressChangeActivity change = start(AddressChangeActivity.class, new Intent());
		ListView history = (ListView) change.findViewById(R.id.history_address);
		TestSupport.waitFor(() -> items(history).getCount() == 1);
		row(history, 0).performClick();
		// Choosing it makes the server answer error 100, shown as a toast, and the loading view is
		// hidden again.
		TestSupport.waitFor(() -> "错误号：100".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, change.findViewById(R.id.loadingView).getVisibility());
	}

	/** Opens row of the trade filter and picks name in its list. */
	private static void pick(AddrFilterActivity filter, int row, String name) {
		// Opens the list for that filter row, taps each row whose text equals name, and hands the
		// result back to the filter.
		row((ListView) filter.findViewById(R.id.filter_list), row).findViewById(R.id.filter_item).performClick();
		Intent toList = shadowOf(filter).getNextStartedActivityForResult().intent;
		AddrFilterListActivity names = start(AddrFilterListActivity.class, toList);
		ListView list = (ListView) names.findViewById(R.id.filter_list);
		for (int i = 0; i < items(list).getCount(); i++)
			if (text(row(list, i), R.id.text).equals(name))
				row(list, i).findViewById(R.id.filter_item).performClick();
		shadowOf(filter).receiveResult(toList, shadowOf(names).getResultCode(), shadowOf(names).getResultIntent());
	}

	@Test
	public void anotherCityDropsTheAreaAndTradeAreaPickedBefore() {
		Map<String, Object> lhasa = Reply.of("auto_code", "540100", "modules_name", "拉萨市", "parent_code", "540000");
		// Inserted first in the cities table and removed in finally, so other tests see the usual
		// list.
		Store.table("cities").add(0, lhasa); // a city without districts yet comes first
		try {
			AddrFilterActivity filter = start(AddrFilterActivity.class, new Intent());
			// Three filter rows: city, area and trade area.
			TestSupport.waitFor(() -> items((ListView) filter.findViewById(R.id.filter_list)).getCount() == 3);
			pick(filter, 0, "北京市");
			pick(filter, 1, "东城区");
			pick(filter, 2, "王府井");
			// Switching to another city must clear both choices made under the first.
			pick(filter, 0, "上海市");
			ListView fields = (ListView) filter.findViewById(R.id.filter_list);
			// The area row, tagged 1, now shows empty text.
			assertEquals("", ((TextView) fields.findViewWithTag(1)).getText().toString());
			row(fields, 2).findViewById(R.id.filter_item).performClick();
			AddrFilterListActivity trades = start(AddrFilterListActivity.class,
					shadowOf(filter).getNextStartedActivityForResult().intent);
			// The trade area list for the new city has no entries.
			assertEquals(0, items((ListView) trades.findViewById(R.id.filter_list)).getCount());
			filter.findViewById(R.id.header_right_but).performClick();
			AddrModel chosen = (AddrModel) shadowOf(filter).getResultIntent().getSerializableExtra("addrm");
			// The returned AddrModel keeps the city and has null area and trade area.
			assertEquals(Arrays.asList("上海市", null, null), Arrays.asList(chosen.getCity(), chosen.getArea(), chosen.getTrading_area()));
		} finally {
			Store.table("cities").remove(lhasa);
		}
	}
}
