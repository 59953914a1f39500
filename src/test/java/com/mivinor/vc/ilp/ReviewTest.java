/*
 * Drives the review, complaint, feedback and favourite-store screens under Robolectric against the
 * in-memory Store. Each test logs a member in through TestSupport, seeds rows with Store.insert,
 * builds the activities and clicks or pulls their views. It then checks the toasts, list rows and
 * started intents, and the rows the Store now holds. Store rows are live maps, so a test can
 * change one in place between two loads and the next reload shows the change. Replies arrive
 * asynchronously, so reads of adapters and toasts go through TestSupport.waitFor.
 */
package com.mivinor.vc.ilp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elt.framwork.view.pullrefresh.PullToRefreshListView;
import com.mivinor.vc.R;
import com.mivinor.vc.TestSupport;
import com.mivinor.vc.ilp.userhome.MyCollectActivity;
import com.mivinor.vc.ilp.userhome.MyDiscussActivity;
import com.mivinor.vc.ilp.userhome.MyTSActivity;
import com.mivinor.vc.ilpUrl.ilpurl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import stubs.server.Reply;
import stubs.server.Store;

/** Reviewing a finished order, complaining about an order, feedback and favourite stores. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

	/**
	 * The pull-to-refresh widget wraps an inner ListView, and adapters and positions are read from
	 * that inner view, not from the wrapper.
	 */
	private static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.search_result_list)).getRefreshableView();
	}

	/**
	 * Waits until the adapter holds at least i+1 rows (i is zero-based), then binds row i with no
	 * recycled view, so each call returns a freshly filled row.
	 */
	private static View row(Activity a, int i) {
		ListView list = list(a);
		TestSupport.waitFor(() -> list.getAdapter().getCount() > i);
		return list.getAdapter().getView(i, null, list);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Polls because the toast is posted after a server reply. Only the latest toast is compared,
	 * so a matching toast that was later replaced does not count.
	 */
	private static void waitToast(String text) {
		TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** An order of service 1 at shop 1 for the member, in the given content_status. */
	private static Map<String, Object> order(Map<String, Object> me, String sn, String status) {
		// Returns the inserted row map, which callers read for auto_id or mutate. The single
		// item's name is what the My reviews row shows. These tests use status "4" for a finished
		// order and "1" for one still under way.
		return Store.insert("orders", Reply.of("content_sn", sn, "member_id", me.get("auto_id"), "corp_id", "1",
				"corp_name", "东单洗车行", "items", Arrays.asList(Reply.of("product_id", "1", "content_name", "精洗",
						"corp_id", "1", "corp_name", "东单洗车行", "num", "1", "price", "30")),
				"car_id", "1", "car_name", "大众 朗逸", "content_name", "张三", "content_status", status, "paid", "1",
				"create_time", "2024-06-01 09:00:00"));
	}

	@Test
	public void reviewAFinishedOrderAndSeeItInMyReviews() {
		// The returned member row's auto_id ties the seeded orders and the later Store queries to
		// this member.
		Map<String, Object> me = TestSupport.logIn("13900000121", "123456", "评价");
		order(me, "R-OPEN", "1");
		// Only the finished order should reach My reviews. The open one is also used later to
		// check that reviewing it is refused.
		order(me, "R-DONE", "4");
		MyDiscussActivity mine = Robolectric.buildActivity(MyDiscussActivity.class).setup().get();
		View row = row(mine, 0);
		// The count is 1, not 2, because the status-1 order is left out of the list.
		assertEquals(1, list(mine).getAdapter().getCount());
		// In this row the view with id price holds the item name, not a price.
		assertEquals("精洗", text(row, R.id.price));
		row.findViewById(R.id.dis).performClick();
		// getNextStartedActivity consumes the recorded intent. This one intent is reused below to
		// open the review screen three times.
		Intent intent = shadowOf(mine).getNextStartedActivity();
		assertEquals("R-DONE", intent.getStringExtra("content_sn"));
		DiscussActivity discuss = Robolectric.buildActivity(DiscussActivity.class, intent).setup().get();

		discuss.findViewById(R.id.header_right_but).performClick();
		// An empty review is refused before any request is made, so the toast is read at once
		// without waiting.
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		((RatingBar) discuss.findViewById(R.id.room_ratingbar)).setRating(4);
		((EditText) discuss.findViewById(R.id.txt)).setText("师傅很专业");
		discuss.findViewById(R.id.header_right_but).performClick();
		// With a rating and some text, the submit goes to the server, and the success toast
		// arrives later.
		waitToast("评论成功");
		// After success a share dialog opens, and its ok button finishes the review screen.
		Dialog share = ShadowDialog.getLatestDialog();
		share.findViewById(R.id.ok).performClick();
		assertTrue(discuss.isFinishing());

		// A new My reviews screen loads again from the Store. The row now shows the rating as
		// "4分", hides the review button and shows the status mark.
		View done = row(Robolectric.buildActivity(MyDiscussActivity.class).setup().get(), 0);
		assertEquals("4分", text(done, R.id.mark));
		assertEquals(View.GONE, done.findViewById(R.id.dis).getVisibility());
		assertEquals(View.VISIBLE, done.findViewById(R.id.status).getVisibility());
		assertEquals("师傅很专业", Store.where("reviews", "member_id", me.get("auto_id")).get(0).get("content_body"));

		// The same item can't be reviewed twice, nor an order still under way.
		DiscussActivity again = Robolectric.buildActivity(DiscussActivity.class, intent).setup().get();
		((EditText) again.findViewById(R.id.txt)).setText("再评一次");
		again.findViewById(R.id.header_right_but).performClick();
		// A second review of an item already reviewed is refused by the server.
		waitToast("已经评论过了");
		// Copies the first intent but swaps in the order number of the order still under way.
		DiscussActivity open = Robolectric.buildActivity(DiscussActivity.class,
				new Intent(intent).putExtra("content_sn", "R-OPEN")).setup().get();
		((EditText) open.findViewById(R.id.txt)).setText("还没做完");
		open.findViewById(R.id.header_right_but).performClick();
		waitToast("订单完成后才能评论");
		// Neither refused attempt added a row, so this member still has exactly one review.
		assertEquals(1, Store.where("reviews", "member_id", me.get("auto_id")).size());
	}

	@Test
	public void complainAboutAnOrderAndSeeItListed() {
		Map<String, Object> me = TestSupport.logIn("13900000122", "123456", "投诉");
		order(me, "C-1", "1");
		// As Order_detailsActivity's complaint button starts it.
		Intent intent = new Intent().putExtra("sn", "C-1").putExtra("corp_id", "1").putExtra("corp_name", "东单洗车行");
		// The intent carries only sn, corp_id and corp_name.
		ComplaintActivity complaint = Robolectric.buildActivity(ComplaintActivity.class, intent).setup().get();
		complaint.findViewById(R.id.header_right_but).performClick();
		// An empty complaint is refused at once, just like an empty review.
		assertEquals("投诉内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) complaint.findViewById(R.id.txt)).setText("迟到一小时");
		complaint.findViewById(R.id.header_right_but).performClick();
		// A successful complaint is seen by the screen finishing, not by a toast.
		TestSupport.waitFor(complaint::isFinishing);

		View row = row(Robolectric.buildActivity(MyTSActivity.class).setup().get(), 0);
		assertEquals("东单洗车行", text(row, R.id.corp_name));
		// The order number is shown with a prefix in front of it.
		assertEquals("订单号：C-1", text(row, R.id.sn));
		assertEquals("迟到一小时", text(row, R.id.content));

		// Another member's order can't be complained about.
		TestSupport.logIn("13900000123", "123456", "别人");
		// This uses the same intent, but the session now belongs to another member, so the server
		// treats the order as unknown.
		ComplaintActivity other = Robolectric.buildActivity(ComplaintActivity.class, intent).setup().get();
		((EditText) other.findViewById(R.id.txt)).setText("冒充");
		other.findViewById(R.id.header_right_but).performClick();
		waitToast("没有这个订单");
		// The refused attempt left the first complaint as the only one for this order.
		assertEquals(1, Store.where("complaints", "order_num", "C-1").size());
	}

	@Test
	public void pullingMyReviewsAndComplaintsDownReloadsThem() {
		Map<String, Object> me = TestSupport.logIn("13900000126", "123456", "刷新");
		order(me, "P-1", "4");
		// A complaint row needs only the member, the shop name and the order number to be listed.
		Store.insert("complaints", Reply.of("member_id", me.get("auto_id"), "corp_name", "东单洗车行", "order_num", "P-1"));
		// Created only: My reviews also reloads on resume, which would race the pull.
		Activity[] lists = { Robolectric.buildActivity(MyDiscussActivity.class).create().get(),
				Robolectric.buildActivity(MyTSActivity.class).create().get() };
		// Waiting for each list's first load before adding rows ensures that a second row can only
		// come from the pull.
		row(lists[0], 0);
		row(lists[1], 0);
		order(me, "P-2", "4");
		Store.insert("complaints", Reply.of("member_id", me.get("auto_id"), "corp_name", "东单洗车行", "order_num", "P-2"));
		for (Activity a : lists) {
			PullToRefreshListView pull = (PullToRefreshListView) a.findViewById(R.id.search_result_list);
			// Passing true pulls down, which reloads from the first page.
			TestSupport.pull(pull, true);
			// Row 1 appears only once the reload has picked up the newly inserted order or
			// complaint.
			row(a, 1);
			// The wrapper's first child is the refresh indicator, and it is hidden again when the
			// reload completes.
			TestSupport.waitFor(() -> pull.getChildAt(0).getVisibility() == View.GONE);
		}
	}

	@Test
	public void sendFeedbackButNotAnEmptyOne() {
		Map<String, Object> me = TestSupport.logIn("13900000124", "123456", "反馈");
		DisActivity dis = Robolectric.buildActivity(DisActivity.class).setup().get();
		dis.findViewById(R.id.header_right_but).performClick();
		assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());
		((EditText) dis.findViewById(R.id.txt)).setText("希望增加夜间服务");
		dis.findViewById(R.id.header_right_but).performClick();
		// The thanks toast is shown as the screen finishes, so it is read only after waiting for
		// finishing.
		TestSupport.waitFor(dis::isFinishing);
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
		// The feedback text is stored under content_desc for this member.
		assertEquals("希望增加夜间服务", Store.where("feedback", "member_id", me.get("auto_id")).get(0).get("content_desc"));
	}

	@Test
	public void favouriteAStoreSeeItInFavouritesAndDeleteIt() {
		Map<String, Object> me = TestSupport.logIn("13900000125", "123456", "收藏");
		// Opens the page for store id 2.
		Store_Desc store = Robolectric.buildActivity(Store_Desc.class,
				new Intent().putExtra("id", "2").putExtra("com", "店")).setup().get();
		// The phone field filling in shows that the store's data has arrived, so the favourite
		// button is pressed only after the page has loaded.
		TestSupport.waitFor(() -> ((TextView) store.findViewById(R.id.tel)).getText().length() > 0);
		store.findViewById(R.id.header_right_but).performClick();
		waitToast("收藏成功");

		// The controller is kept so the screen can be paused and resumed at the end.
		ActivityController<MyCollectActivity> screen = Robolectric.buildActivity(MyCollectActivity.class).setup();
		MyCollectActivity favs = screen.get();
		View row = row(favs, 0);
		assertEquals("王府井汽车保养中心", text(row, R.id.com));
		// Tapping the row opens the store page with the favourite's store id as "id".
		row.performClick();
		Intent page = shadowOf(favs).getNextStartedActivity();
		assertEquals(Store_Desc.class.getName(), page.getComponent().getClassName());
		assertEquals("2", page.getStringExtra("id"));

		row.findViewById(R.id.del).performClick();
		// Delete asks for confirmation in a dialog, and only its ok button removes the favourite.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		waitToast("已取消收藏");
		assertTrue(Store.where("favourites", "member_id", me.get("auto_id")).isEmpty());
		// When the last favourite is gone, the no-data view shows and the adapter is emptied.
		TestSupport.waitFor(() -> favs.findViewById(R.id.ll_order_list_nooder).getVisibility() == View.VISIBLE);
		assertEquals(0, list(favs).getAdapter().getCount());
		// Leaving and coming back shows the no-data view again, not an empty list.
		screen.pause().resume();
		TestSupport.waitFor(() -> favs.findViewById(R.id.ll_order_list_nooder).getVisibility() == View.VISIBLE);
		assertEquals(0, list(favs).getAdapter().getCount());
	}

	@Test
	public void pullDownReloadsFavouritesAndAFailedPullUpIsAskedAgain() {
		Map<String, Object> me = TestSupport.logIn("13900000126", "123456", "收藏");
		Map<String, Object> newest = null;
		// Eleven favourites are one more than the first page of ten, so a pull-up has a second
		// page to fetch.
		for (int i = 0; i < 11; i++)
			newest = Store.insert("favourites", Reply.of("member_id", me.get("auto_id"), "corp_id", "1", "create_time", Store.now()));
		MyCollectActivity favs = TestSupport.start(MyCollectActivity.class, new Intent());
		PullToRefreshListView pull = (PullToRefreshListView) favs.findViewById(R.id.search_result_list);
		// The first load brings exactly ten rows.
		TestSupport.waitFor(() -> list(favs).getAdapter().getCount() == 10);
		// Changing the last-inserted row in place points it at store 2. That store's name then
		// shows in row 0 after the reload, so the list puts the newest favourite first.
		newest.put("corp_id", "2");
		TestSupport.pull(pull, true);
		TestSupport.waitFor(() -> pull.getChildAt(0).getVisibility() == View.GONE);
		assertEquals("王府井汽车保养中心", text(row(favs, 0), R.id.com));

		// The static favourites URL is pointed at an unknown task for one pull-up so that the
		// request fails. The finally block restores it, so later pulls and tests use the real URL.
		String url = ilpurl.myClt;
		ilpurl.myClt = url.replace("Appcorpfavlist", "NoSuchTask");
		try {
			TestSupport.pull(pull, false);
			waitToast("获取数据失败");
		} finally {
			ilpurl.myClt = url;
		}
		// The next pull-up asks for the same page again and brings the list to all 11 rows, so the
		// failed page was not counted as loaded.
		TestSupport.pull(pull, false);
		TestSupport.waitFor(() -> list(favs).getAdapter().getCount() == 11);
	}
}
