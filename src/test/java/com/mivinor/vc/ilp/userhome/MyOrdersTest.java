/*
 * Exercises the order screens under Robolectric: the full order list, the unfinished list, an
 * order's detail screen with cancelling, and the No_OrderDetail screen for an order under way.
 * Each test logs a member in and seeds orders in the in-memory Store, either through BookingTest's
 * form helpers or with the order helper. It then builds screens, clicks and pulls, and checks
 * rows, toasts, started intents and the Store rows. Orders are live maps, so tests change fields
 * such as content_status, relief_status or an item's price in place to stand for progress made
 * elsewhere. They then trigger a reload, a broadcast or a new intent. Replies arrive
 * asynchronously, so reads wait through TestSupport.waitFor.
 */
package com.mivinor.vc.ilp.userhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.elt.framwork.view.pullrefresh.PullToRefreshListView;
import com.mivinor.vc.LoginActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.TestSupport;
import com.mivinor.vc.fragment.MainFragment;
import com.mivinor.vc.fragment.My_no_Order;
import com.mivinor.vc.fragment.No_OrderDetail;
import com.mivinor.vc.ilp.BookingTest;
import com.mivinor.vc.ilp.CardPay;
import com.mivinor.vc.ilp.OrderSubmitActivity;
import com.melvalix.framework.app.ApplicationInfor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubs.server.Reply;
import stubs.server.Store;

/** My orders, the unfinished orders, an order's details with cancel, and an order under way. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Rows are read from the wrapper's inner ListView.
	 */
	private static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.search_result_list)).getRefreshableView();
	}

	/** The screen's list once it holds n rows. */
	private static ListView rows(Activity a, int n) {
		ListView list = list(a);
		// Waits for a count of exactly n, not at least n, so extra rows from a repeated load also
		// keep the wait from passing.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == n);
		return list;
	}

	/** Pulls the screen's list down, or up at its end. */
	private static void drag(Activity a, boolean down) {
		// Passing true pulls down to reload from the start, and false pulls up to load the next
		// page.
		TestSupport.pull((PullToRefreshListView) a.findViewById(R.id.search_result_list), down);
	}

	/** An order of two car washes, as booking stores it. */
	private static Map<String, Object> order(Map<String, Object> me) {
		// The order number is "T" plus the member's auto_id, so every order from one member shares
		// it. The total of 60 is two items at 30. Status "1" shows in the details as 待服务.
		return Store.insert("orders", Reply.of("content_sn", "T" + me.get("auto_id"), "member_id", me.get("auto_id"),
				"corp_id", "1", "corp_name", "东单洗车行", "items", Arrays.asList(Reply.of("product_id", "1",
						"content_name", "普通洗车", "content_img", "", "corp_id", "1", "corp_name", "东单洗车行", "num", "2", "price", "30")),
				"car_name", "卡罗拉", "content_carnum", "京B11011", "content_addr", "东单北大街1号", "content_name", "张三",
				"content_mobile", "13912345678", "content_desc", "", "content_license", "", "card_id", "", "paytype", "3",
				"total_price", "60", "pay_total", "0", "content_status", "1", "paid", "0", "create_time", "2024-05-01 10:00:00"));
	}

	private static Order_detailsActivity details(Intent intent) {
		Order_detailsActivity d = Robolectric.buildActivity(Order_detailsActivity.class, intent).setup().get();
		// The bottom bar being shown is taken as the sign that the order data has loaded and been
		// bound.
		TestSupport.waitFor(() -> d.findViewById(R.id.bot).isShown());
		return d;
	}

	@Test
	public void anOrderSubmittedThroughTheFormIsInMyOrdersAndTheUnfinishedList() {
		Map<String, Object> me = TestSupport.logIn("13900001101", "123456", "车主");
		// The member needs a car on file before the booking form can be submitted.
		Store.insert("member_cars", Reply.of("member_id", me.get("auto_id"), "car_module", "4", "content_carnum", "京B11011"));
		((ApplicationInfor) RuntimeEnvironment.getApplication()).getTrade().setAddress("东单北大街1号");
		// Builds the form for product 1, fills the photo, name and phone, and submits it with the
		// pay button.
		ActivityController<OrderSubmitActivity> form = BookingTest.submitForm(BookingTest.buy("1"));
		BookingTest.photoNameAndPhone(form.get());
		form.get().findViewById(R.id.pay).performClick();
		// The submit is asynchronous, so the test waits until the order row exists.
		TestSupport.waitFor(() -> !Store.where("orders", "member_id", me.get("auto_id")).isEmpty());

		MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		ListView list = rows(mine, 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("东单洗车行", text(row, R.id.shop_name));
		assertEquals("待付款", text(row, R.id.order_status));
		assertEquals("普通洗车", text(row, R.id.type));
		// The row's pay button opens CardPay, passing the stored order number as "sn".
		row.findViewById(R.id.pay).performClick();
		Intent pay = shadowOf(mine).getNextStartedActivity();
		assertEquals(CardPay.class.getName(), pay.getComponent().getClassName());
		assertEquals(Store.where("orders", "member_id", me.get("auto_id")).get(0).get("content_sn"), pay.getStringExtra("sn"));
		row.performClick();
		assertEquals(Order_detailsActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

		// The new order is also in the unfinished list, whose row opens No_OrderDetail instead of
		// the details screen.
		My_no_Order open = Robolectric.buildActivity(My_no_Order.class).setup().get();
		ListView unfinished = rows(open, 1);
		unfinished.getAdapter().getView(0, null, unfinished).performClick();
		assertEquals(No_OrderDetail.class.getName(), shadowOf(open).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theDetailsShowWhatWasOrderedAndCancellingChangesTheStatus() {
		Map<String, Object> me = TestSupport.logIn("13900001102", "123456", "车主");
		Map<String, Object> o = order(me);
		ActivityController<MyOrderActivity> mine = Robolectric.buildActivity(MyOrderActivity.class).setup();
		ListView list = rows(mine.get(), 1);
		list.getAdapter().getView(0, null, list).performClick();
		// The list is paused and stopped so that restarting it later makes it reload, which is
		// checked after the cancel.
		mine.pause().stop();
		Order_detailsActivity d = details(shadowOf(mine.get()).getNextStartedActivity());
		View v = d.getWindow().getDecorView();
		assertEquals("T" + me.get("auto_id"), text(v, R.id.sn));
		assertEquals("待服务", text(v, R.id.status));
		assertEquals("京B11011", text(v, R.id.pai));
		assertEquals("东单北大街1号", text(v, R.id.adr));
		// The total is read through the activity's price field, not looked up by id.
		assertEquals("60", d.price.getText().toString());
		ListView items = (ListView) d.findViewById(R.id.list);
		View item = items.getAdapter().getView(0, null, items);
		assertEquals("普通洗车", text(item, R.id.name));
		// The quantity shows with an "x" prefix and the unit price with a yuan sign, which is 2 at
		// 30 for the total of 60.
		assertEquals("x2", text(item, R.id.num));
		assertEquals("￥30", text(item, R.id.price2));

		// The no button cancels the order: the screen finishes, and the Store row's content_status
		// becomes "6".
		d.findViewById(R.id.no).performClick();
		TestSupport.waitFor(d::isFinishing);
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		assertEquals("6", o.get("content_status"));
		mine.restart().resume();
		// Restarting and resuming reloads the list, and the test waits for row 0's status text to
		// change.
		TestSupport.waitFor(() -> text(list.getAdapter().getView(0, null, list), R.id.order_status).equals("已取消"));
		My_no_Order open = Robolectric.buildActivity(My_no_Order.class).setup().get();
		// A cancelled order is no longer unfinished, so the empty-list notice shows.
		TestSupport.waitFor(() -> open.findViewById(R.id.ll_order_list_nooder).isShown());
	}

	@Test
	public void cancellingAnotherMembersOrderIsRefused() {
		Map<String, Object> owner = TestSupport.logIn("13900001103", "123456", "车主");
		Map<String, Object> o = order(owner);
		// The details screen is opened by the auto_id extra alone, under the owner's session.
		Order_detailsActivity d = details(new Intent().putExtra("auto_id", "" + o.get("auto_id")));
		// The session changes after the screen has loaded, so the cancel request goes out as
		// another member.
		TestSupport.logIn("13900001104", "123456", "别人");
		d.findViewById(R.id.no).performClick();
		TestSupport.waitFor(() -> "没有这个订单".equals(ShadowToast.getTextOfLatestToast()));
		// The refusal leaves the status at "1" and the screen open.
		assertEquals("1", o.get("content_status"));
		assertFalse(d.isFinishing());
	}

	@Test
	public void anOrderUnderWayShowsTheRescueAndConfirmingItReturnsToTheMainScreen() {
		// Logged in with "remember me" unticked: "mmq" holds no name or password.
		Map<String, Object> me = TestSupport.logIn("13900001105", "123456", "车主");
		Map<String, Object> o = order(me);
		No_OrderDetail map = Robolectric.buildActivity(No_OrderDetail.class,
				new Intent().putExtra("auto_id", "" + o.get("auto_id"))).setup().get();
		// On opening, a dialog shows the shop the order belongs to.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("所属公司:东单洗车行", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.name));

		// The rescue side finishes the job; the screen hears of it and asks again.
		o.putAll(Reply.of("relief_status", "5", "relief_desc", "电瓶亏电", "relief_price", "40",
				"reliefInfo", Reply.of("content_name", "李师傅", "content_mobile", "13800000000")));
		// Sending the action the screen listens for makes it fetch the changed order again.
		map.sendBroadcast(new Intent("demo.broadcast.action"));
		// The test waits for the completion dialog, recognised as the one holding a detail view.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.detail) != null);
		Dialog done = ShadowDialog.getLatestDialog();
		// The fee shown is 100, which is the order's total of 60 plus a relief_price of 40.
		assertEquals("收取费用:100", text(done.getWindow().getDecorView(), R.id.price));
		// Confirming starts MainFragment, sets the order's status to "4" and toasts.
		done.findViewById(R.id.ok).performClick();
		TestSupport.waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
		assertEquals(MainFragment.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
		assertEquals("4", o.get("content_status"));
		assertEquals("已确认完成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theUnfinishedListReloadsOnPullDownAndKeepsItsNoticeOnReturn() {
		Map<String, Object> me = TestSupport.logIn("13900001106", "123456", "车主");
		Map<String, Object> first = order(me);
		ActivityController<My_no_Order> open = Robolectric.buildActivity(My_no_Order.class).setup();
		rows(open.get(), 1);
		Map<String, Object> second = order(me);
		// A pull-down reloads from the start and picks up the second order.
		drag(open.get(), true);
		rows(open.get(), 2);
		// The pull-down indicator (the first child) is hidden again.
		assertEquals(View.GONE, ((PullToRefreshListView) open.get().findViewById(R.id.search_result_list)).getChildAt(0).getVisibility());

		// Both orders are cancelled, so the next pull-down returns no unfinished orders.
		first.put("content_status", "6");
		second.put("content_status", "6");
		drag(open.get(), true);
		View notice = open.get().findViewById(R.id.ll_order_list_nooder);
		TestSupport.waitFor(notice::isShown);
		// After pause and resume the notice stays shown and is not replaced by an empty list.
		open.pause().resume();
		TestSupport.waitFor(notice::isShown);
	}

	@Test
	public void aFailedPullUpIsAskedForAgainOnTheNextPullUp() {
		Map<String, Object> me = TestSupport.logIn("13900001107", "123456", "车主");
		// With eleven orders, only the oldest falls past the first page of ten.
		Map<String, Object> oldest = order(me);
		for (int i = 0; i < 10; i++)
			order(me);
		// This item map belongs to the stored oldest order, so editing it changes what the next
		// page request returns.
		Map<String, Object> item = ((List<Map<String, Object>>) oldest.get("items")).get(0);
		// The same failure and retry are checked on both list screens.
		for (Class<? extends Activity> c : Arrays.<Class<? extends Activity>>asList(My_no_Order.class, MyOrderActivity.class)) {
			// The stand-in cannot price the oldest order, so page 2 fails (HTTP 500).
			item.put("price", "-");
			// Clearing toasts keeps the first screen's failure toast from satisfying the wait on
			// the second screen.
			ShadowToast.reset();
			Activity a = Robolectric.buildActivity(c).setup().get();
			// Scrolling to the last row puts the pull-up at the end of the list.
			rows(a, 10).setSelection(9);
			TestSupport.waitFor(() -> list(a).getLastVisiblePosition() == 9);
			drag(a, false);
			TestSupport.waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
			item.put("price", "30");
			// With the price restored, the next pull-up asks for page 2 again and brings the list
			// to 11 rows.
			drag(a, false);
			rows(a, 11);
		}
	}

	@Test
	public void anExpiredSessionOnTheOrderScreensGoesToLogin() {
		Map<String, Object> me = TestSupport.logIn("13900001108", "123456", "车主");
		Map<String, Object> o = order(me);
		// Removing the token makes the session invalid, so loading the details sends the user to
		// LoginActivity.
		me.remove("token");
		Order_detailsActivity d = Robolectric.buildActivity(Order_detailsActivity.class,
				new Intent().putExtra("auto_id", "" + o.get("auto_id"))).setup().get();
		TestSupport.waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
		TestSupport.nextIntent(d, LoginActivity.class);

		// With the password also emptied, No_OrderDetail likewise starts LoginActivity.
		me.put("password", "");
		No_OrderDetail map = Robolectric.buildActivity(No_OrderDetail.class,
				new Intent().putExtra("auto_id", "" + o.get("auto_id"))).setup().get();
		TestSupport.waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
		TestSupport.nextIntent(map, LoginActivity.class);
		// No order has arrived: ticking the route box and unticking it again changes nothing.
		CheckBox box = (CheckBox) map.findViewById(R.id.box);
		// Ticking the route box with no order loaded only shows a toast, and unticking it must not
		// throw.
		box.setChecked(true);
		assertEquals("获取司机位置失败", ShadowToast.getTextOfLatestToast());
		box.setChecked(false);
	}

	@Test
	public void theRescueScreenOpensForAnOrderFollowsANewIntentAndLetsGoOfItsReceiver() {
		Map<String, Object> me = TestSupport.logIn("13900001109", "123456", "车主");
		Map<String, Object> a = order(me);
		Map<String, Object> b = order(me);
		b.put("corp_name", "西单洗车行");
		ActivityController<No_OrderDetail> map = Robolectric.buildActivity(No_OrderDetail.class,
				new Intent().putExtra("order", "order").putExtra("auto_id", "" + a.get("auto_id"))).setup();
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && "所属公司:东单洗车行".equals(
				text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.name)));
		// newIntent hands the running screen order b, and the test waits for a dialog showing b's
		// shop.
		map.newIntent(new Intent().putExtra("auto_id", "" + b.get("auto_id")));
		TestSupport.waitFor(() -> "所属公司:西单洗车行".equals(
				text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.name)));
		// Once destroyed, the screen leaves no receiver registered for the broadcast action.
		map.pause().stop().destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("demo.broadcast.action")).isEmpty());
	}

	@Test
	public void theRouteOfAnOrderWithoutItsOwnPositionToastsInsteadOfCrashing() {
		Map<String, Object> me = TestSupport.logIn("13900001110", "123456", "车主");
		Map<String, Object> o = order(me);
		// Relief status "3" comes with the relief car's coordinates, but the order carries none of
		// its own.
		o.putAll(Reply.of("relief_status", "3", "reliefcar_x", "116.42", "reliefcar_y", "39.91"));
		Order_detailsActivity d = details(new Intent().putExtra("auto_id", "" + o.get("auto_id")));
		// The header button opens the Subway route screen from the details screen.
		d.findViewById(R.id.header_right_but).performClick();
		TestSupport.next(d, Subway.class);
		// The route screen reports the missing position with a toast rather than failing.
		assertEquals("获取救援车辆位置失败", ShadowToast.getTextOfLatestToast());
	}
}
