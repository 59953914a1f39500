package com.mivinor.vc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.elt.framwork.view.pullrefresh.PullToRefreshListView;
import com.mivinor.vc.ilp.AddressSetting;
import com.mivinor.vc.ilp.NearbyService;
import com.mivinor.vc.ilp.Service_Desc;
import com.melvalix.framework.app.ApplicationInfor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The map of the shops that offer a category, and the shop list with its sort controls. */
@RunWith(RobolectricTestRunner.class)
public class NearbyShopsTest {

	@Before
	public void placeFromTheHomeTab() {
		TestSupport.startServer();
		ApplicationInfor app = (ApplicationInfor) RuntimeEnvironment.getApplication();
		app.getTrade().setGPSPoint(116.404, 39.915);
		app.getTrade().setAddress("北京市东城区东长安街");
	}

	private static BaiduMapActivity map(String proid, String title) {
		return Robolectric.buildActivity(BaiduMapActivity.class,
				new Intent().putExtra("proid", proid).putExtra("title", title)).setup().get();
	}

	/** The shop markers on the map (the location marker is the dotted one). */
	private static List<View> markers(MapView map) {
		List<View> out = new ArrayList<View>();
		for (int i = 0; i < map.getChildCount(); i++) {
			View v = map.getChildAt(i);
			if (v instanceof ImageView && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == R.drawable.pin_purple)
				out.add(v);
		}
		return out;
	}

	/** The popup shown on the map. */
	private static ViewGroup popup(MapView map) {
		for (int i = 0; i < map.getChildCount(); i++)
			if (map.getChildAt(i) instanceof ViewGroup)
				return (ViewGroup) map.getChildAt(i);
		return null;
	}

	@Test
	public void mapMarksTheShopsOfTheCategoryOnly() {
		BaiduMapActivity map = map("4", "美容");
		MapView view = (MapView) map.findViewById(R.id.bmapsView);
		TestSupport.waitFor(() -> markers(view).size() > 0);
		assertEquals("北京市东城区东长安街", ((TextView) popup(view).findViewById(R.id.adr)).getText().toString());
		popup(view).performClick();
		Intent address = shadowOf(map).getNextStartedActivity();
		assertEquals(AddressSetting.class.getName(), address.getComponent().getClassName());
		assertEquals("map", address.getStringExtra("type"));

		List<String> shops = new ArrayList<String>();
		for (View marker : markers(view)) {
			marker.performClick();
			popup(view).getChildAt(0).performClick();
			Intent service = shadowOf(map).getNextStartedActivity();
			assertEquals(Service_Desc.class.getName(), service.getComponent().getClassName());
			shops.add(service.getStringExtra("title") + "/" + service.getStringExtra("id"));
		}
		assertEquals(Arrays.asList("东单洗车行/2", "通州汽车美容店/6"), shops);
	}

	private static List<String> rows(ListView list) {
		ListAdapter a = list.getAdapter();
		if (a instanceof HeaderViewListAdapter)
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < a.getCount(); i++)
			out.add(((TextView) a.getView(i, null, list).findViewById(R.id.corp_name)).getText().toString());
		return out;
	}

	@Test
	public void shopListSortsByDistanceThenByStarsBothWays() {
		BaiduMapActivity map = map("1", "洗车");
		map.findViewById(R.id.header_right_but).performClick();
		Intent intent = shadowOf(map).getNextStartedActivity();
		assertEquals(NearbyService.class.getName(), intent.getComponent().getClassName());
		NearbyService shops = Robolectric.buildActivity(NearbyService.class, intent).setup().get();
		ListView list = ((PullToRefreshListView) shops.findViewById(R.id.search_result_list)).getRefreshableView();
		TestSupport.waitFor(() -> rows(list).size() == 2);
		assertEquals(Arrays.asList("东单洗车行", "王府井汽车保养中心"), rows(list));

		((CheckBox) shops.findViewById(R.id.box2)).performClick();
		TestSupport.waitFor(() -> rows(list).get(0).equals("王府井汽车保养中心"));
		assertEquals(Arrays.asList("王府井汽车保养中心", "东单洗车行"), rows(list));
		((CheckBox) shops.findViewById(R.id.box2)).performClick();
		TestSupport.waitFor(() -> rows(list).get(0).equals("东单洗车行"));
	}
}
