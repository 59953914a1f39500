/*
 * Wraps one ListView looked up by id on a CodeActivity, giving it the shared list styling at
 * construction and exposing chainable setters for adapter, header, footer and divider. initData
 * fetches a URL without cache and passes the response through an IDataAdapter into the adapter's
 * reloadData. Because of that, setAdapter must run before initData or reloadData is used.
 */
package com.mivinor.vc.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.app.CodeActivity;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.mivinor.vc.inter.IDataAdapter;
import com.melvalix.framework.view.SuperAdapter;

import java.util.List;
import java.util.Map;

public class ListViewHelpter {
	private final CodeActivity activity;
	private ListView filter_list;
	private SuperAdapter adapter;
	public static final ListViewHelpter with(CodeActivity activity ,int id)
	{
		return  new  ListViewHelpter(activity, id);
	}
	
	private ListViewHelpter(CodeActivity activity,int id) {
		this.activity = activity;
		listview(id);
	}
	
	
	private void listview(int id)
	{
		// The view behind the id must be a ListView, or the cast fails.
		filter_list = (ListView) activity.id(id).getView();
		
		ListViewUtil.initListView(filter_list);
	}
	
	
	public ListViewHelpter setAdapter(SuperAdapter adapter)
	{
		this.adapter = adapter;
		filter_list.setAdapter(adapter);
		return this;
	}
	
	
	/**
	 * On older Android versions, headers must be added before setAdapter is called.
	 */
	public ListViewHelpter setHeaderView(View header_view)
	{
		filter_list.addHeaderView(header_view);
		return this;
	}
	
	public ListViewHelpter setFooterView(View footer_view)
	{
		filter_list.addFooterView(footer_view);
		return this;
	}
	
	public void reloadData(List<Map<String, Object>> data)
	{
		adapter.reloadData(data);
	}
	
	public ListViewHelpter setDivider(Drawable divider,int height)
	{
		filter_list.setDivider(divider);
		filter_list.setDividerHeight(height);
		// Zero is a transparent cache hint, matching ListViewUtil, so scrolling does not paint a
		// solid background.
		filter_list.setCacheColorHint(0);
		return this;
	}
	
	public View findViewByTag(Object tag)
	{
		return filter_list.findViewWithTag(tag);
	}
	
	public ListViewHelpter initData(String url,final  IDataAdapter dataAdapter)
	{
		AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {
			@Override
			public void handler(GetModel result) {
				super.handler(result);
				// The converted rows replace the adapter contents rather than being appended.
				reloadData(dataAdapter.adapterData(result.getResult()));
			}
			@Override
			public void finish() {
				super.finish();
			}
		});
		return this;
	}
	
}
