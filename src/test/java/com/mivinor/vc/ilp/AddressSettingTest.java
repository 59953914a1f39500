/*
 * Walks the service-address flow end to end under Robolectric against the test server. The home
 * screen's place label opens the address screen, whose header city link leads through the province
 * and city lists, then to search and a pick. Each screen is built from the intent its predecessor
 * started, so the steps must run in this order. The city chosen and the place picked travel back
 * through intents and the application's trade object. A fresh address screen then lists the picked
 * place.
 */
package com.mivinor.vc.ilp;

import static com.mivinor.vc.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivinor.vc.R;
import com.mivinor.vc.SearchMainActivity;
import com.mivinor.vc.TestSupport;
import com.mivinor.vc.fragment.MainFragment;
import com.melvalix.framework.app.ApplicationInfor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Choosing the service address: another city through province and city, a search there, the pick. */
@RunWith(RobolectricTestRunner.class)
public class AddressSettingTest {

	/** Clicks the row of the list that shows text (or that text, where it takes the click), once the rows are in. */
	private static void clickRow(ListView list, int textId, String text) {
		// Rows arrive asynchronously from the server, so scanning an empty adapter would fall
		// straight through to the assertion error.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Builds each row afresh from the adapter with no recycled view, so rows beyond the
			// visible area are searched as well.
			android.view.View row = list.getAdapter().getView(i, null, list);
			TextView t = (TextView) row.findViewById(textId);
			if (t.getText().toString().equals(text)) {
				(t.hasOnClickListeners() ? t : row).performClick();
				return;
			}
		}
		// The text match is exact, so a row whose text differs only in spacing or suffix is not
		// found.
		throw new AssertionError("no row " + text);
	}

	@Test
	public void searchedPlaceInAnotherCityBecomesTheHomeTabsPlace() {
		TestSupport.startServer();
		ActivityController<MainFragment> main = Robolectric.buildActivity(MainFragment.class).setup();
		TextView place = (TextView) main.get().findViewById(R.id.address_name);
		place.performClick();
		// The place label does not change screens itself; it only starts one, so the next intent
		// is read from the shadow and later reused to build the address screen.
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		assertEquals("main", intent.getStringExtra("type"));
		// Pausing and stopping the home screen puts it where a real device would leave it, which
		// lets it be restarted later.
		main.pause().stop();
		ActivityController<AddressSetting> setting = Robolectric.buildActivity(AddressSetting.class, intent).setup();
		TextView city = (TextView) setting.get().findViewById(R.id.header_right_but);
		// The default city label is filled in asynchronously, so clicking before it shows would
		// test an empty header.
		TestSupport.waitFor(() -> "北京市".equals(city.getText().toString()));

		city.performClick();
		ProvinceActivity provinces = next(setting.get(), ProvinceActivity.class);
		clickRow((ListView) provinces.findViewById(R.id.list), R.id.city, "广东省");
		CityActivity cities = next(provinces, CityActivity.class);
		clickRow((ListView) cities.findViewById(R.id.list), R.id.city, "广州市");
		// The city screen's result comes back as a new intent to the running address screen rather
		// than as an activity result.
		setting.newIntent(shadowOf(cities).getNextStartedActivity());
		assertEquals("广州市", city.getText().toString());

		setting.get().findViewById(R.id.search).performClick();
		SearchMainActivity search = next(setting.get(), SearchMainActivity.class);
		EditText key = (EditText) search.findViewById(R.id.search_edit);
		ListView results = (ListView) search.findViewById(R.id.search_text_change_list);
		// The suggestion list must follow the key both ways: one match, none for the longer key,
		// then matches again once the key is shortened.
		key.setText("北京");
		TestSupport.waitFor(() -> results.getAdapter().getCount() == 1);
		key.setText("北京西站");
		TestSupport.waitFor(() -> results.getAdapter().getCount() == 0);
		key.setText("北京");
		clickRow(results, R.id.search_list_item_text, "北京路步行街");

		Intent home = shadowOf(search).getNextStartedActivity();
		assertEquals(MainFragment.class.getName(), home.getComponent().getClassName());
		// The pick did not overwrite the chosen city in the application's trade object.
		assertEquals("广州市", ((ApplicationInfor) search.getApplication()).getTrade().getCity());
		main.restart().newIntent(home).resume(); // singleTask: the running home screen comes back
		assertEquals("北京路步行街", place.getText().toString());

		// A fresh screen of type "main" shows previously picked places, and clicking one closes
		// it.
		AddressSetting again = Robolectric.buildActivity(AddressSetting.class,
				new Intent().putExtra("type", "main")).setup().get();
		clickRow((ListView) again.findViewById(R.id.list), R.id.adr, "北京路步行街");
		assertEquals(true, again.isFinishing());
	}
}
