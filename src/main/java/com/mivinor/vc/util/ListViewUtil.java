/*
 * Strips dividers and fading edges from a list and sets a transparent cache colour hint.
 */
package com.mivinor.vc.util;

import android.widget.ListView;

public class ListViewUtil {
	
	public static void initListView(ListView listview)
	{
		listview.setDividerHeight(0);
		listview.setFadingEdgeLength(0);
		listview.setAlwaysDrawnWithCacheEnabled(true);
		
		listview.setCacheColorHint(0);
		
	}
}
