/*
 * Supplies the sort tabs for the result list. Index i of names and types, together with the
 * drawable "asc_icon"+i, makes tab i: sales descending, price ascending and the empty EVENT_TYPE.
 * Codes 3/4 and 7/8 are the ascending and descending pairs the search screen switches between.
 */
package com.mivinor.vc.util;

import android.util.Log;

import com.elt.framwork.util.ResUtil;
import com.mivinor.vc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortHelper{
	public static final String EVENT_TYPE = "";
	public static final String SEALS_TYPE_ASC = "3";
	public static final String SEALS_TYPE_DESC = "4";
	public static final String PRICE_TYPE_ASC = "7";
	public static final String PRICE_TYPE_DESC = "8";
	
	/**
	 * names and types are parallel lists and must keep the same length and order.
	 */
	private static ArrayList<Integer> names = new ArrayList<Integer>();
	static{
		names.add(R.string.sort_tab_0);
		names.add(R.string.sort_tab_1);
		names.add(R.string.sort_tab_2);
	}
	private static ArrayList<String> types = new ArrayList<String>();
	static{
		types.add(SEALS_TYPE_DESC);
		types.add(PRICE_TYPE_ASC);
		types.add(EVENT_TYPE);
	}
	
	public List<Map<String, Object>> getSortsTabs(){
		// New maps are built on each call, so callers may change "type" and "icon" without
		// touching the static lists.
		List<Map<String, Object>> sorts = new ArrayList<Map<String, Object>>();
		for(int i=0;i<names.size();i++){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", names.get(i));
			map.put("type", types.get(i));
			int drawableId = ResUtil.getDrawableId("asc_icon"+i, 0);
			map.put("icon", drawableId);
			Log.i("info","asc_icon"+i);
			sorts.add(map);
		}
		
		return sorts;
	}
}
