/*
 * Brand picker: onCreate wires the letter bar to the list, then initData fetches the brand list
 * asynchronously, sorts it by letter() and swaps it into the adapter. The adapter puts a letter
 * header above the first brand of each letter, and a jump from the bar uses the same
 * first-position search. Tapping a row opens TypeActivity with that brand's auto_code.
 */
package com.mivinor.vc.zimulist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elt.client.AsyncHttpClient;
import com.elt.client.AsyncLoadImgClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CheckUtil;
import com.mivinor.vc.BeanActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.ilp.TypeActivity;
import com.mivinor.vc.ilpUrl.ilpurl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Car brands (getCarBrand) sorted by their first letter, with a letter bar that jumps to a letter.
 * A brand opens its types (TypeActivity with the brand's auto_code).
 */
public class ZMActivity extends BeanActivity {

	private ListView sortListView;
	private SideBar sideBar;
	private BrandAdapter adapter;
	private List<Map<String, Object>> datalist = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setTextView((TextView) findViewById(R.id.dialog));
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// First row whose letter matches; -1 when no brand has that letter, and then the
				// list stays where it is.
				int position = adapter.getPositionForSection(s);
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});
		// The bar's listener reads adapter only when touched, which comes after this assignment.
		adapter = new BrandAdapter();
		sortListView.setAdapter(adapter);
		initData();
	}

	private void initData() {
		// Shown here and hidden again in the handler's finish callback.
		getLoading().loading();
		AsyncHttpClient.getAsyncNoCache(ilpurl.ilpBrand, new IHandler<GetModel>() {

			@Override
			public void handler(GetModel result) {
				List<Map<String, Object>> list = result.getResult();
				if (CheckUtil.isNotNullList(list)) {
					// Sorts by index letter; Collections.sort is stable, so brands of one letter
					// keep the server's order, and "#" (character code 35) sorts before "A",
					// putting letterless brands at the top of the list while the bar shows "#"
					// last.
					Collections.sort(list, new Comparator<Map<String, Object>>() {
						@Override
						public int compare(Map<String, Object> o1, Map<String, Object> o2) {
							return letter(o1).compareTo(letter(o2));
						}
					});
					// Replacing the field is enough because the adapter reads datalist on every
					// call; an empty or null result leaves the previous list in place.
					datalist = list;
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void finish() {
				super.finish();
				getLoading().dimiss();
			}
		});
	}

	/** The brand's index letter, "#" when it has none. */
	private String letter(Map<String, Object> map) {
		// "b" becomes "B"; a missing key gives the text "null", which, like "AB" or "1", maps to
		// "#".
		String s = ("" + map.get("letter")).toUpperCase();
		return s.length() == 1 && s.charAt(0) >= 'A' && s.charAt(0) <= 'Z' ? s : "#";
	}

	class BrandAdapter extends BaseAdapter {

		public int getCount() {
			return datalist.size();
		}

		public Object getItem(int position) {
			return datalist.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public int getPositionForSection(String s) {
			// Linear scan from the top; since the list is sorted by letter, the first match is
			// where that section starts.
			for (int i = 0; i < datalist.size(); i++) {
				if (letter(datalist.get(i)).equals(s)) {
					return i;
				}
			}
			return -1;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycles the row view; every view below is set again, so nothing carries over from
			// the brand it showed before.
			if (convertView == null) {
				convertView = LayoutInflater.from(ZMActivity.this).inflate(R.layout.item, null);
			}
			final Map<String, Object> map = datalist.get(position);
			TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
			// The letter heads only the first brand of its section.
			if (position == getPositionForSection(letter(map))) {
				catalog.setVisibility(View.VISIBLE);
				catalog.setText(letter(map));
			} else {
				catalog.setVisibility(View.GONE);
			}
			((TextView) convertView.findViewById(R.id.title)).setText("" + map.get("content_name"));
			AsyncLoadImgClient.loadImg("" + map.get("content_img"), (ImageView) convertView.findViewById(R.id.img));
			// Set again on each bind so the listener captures this row's map, not the map the
			// recycled view showed before.
			convertView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent intent = new Intent(ZMActivity.this, TypeActivity.class);
					intent.putExtra("auto_code", "" + map.get("auto_code"));
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	@Override
	protected String titleId() {
		return "选择品牌";
	}

	@Override
	protected int contentViewId() {
		return R.layout.addlogo;
	}

	@Override
	public void onClick(View v) {
	}

}
