/*
 * Base screen for product search results. A subclass supplies the list adapter and, through
 * get_list_view_url, the base URL; each URL set here is that base plus the shared params. The sort
 * tabs, the filter screen and a new search keyword each update params before the
 * PullListViewHelper pulls down again. The fields up, down, type, typeone, click and oneclick
 * remember across taps which direction each of the first two sort tabs last showed. initView must
 * run after setContentView and before any reload, because it creates listhelper.
 */
package com.mivinor.vc.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elt.framwork.app.CodeActivity;
import com.elt.framwork.util.IntentBundle;
import com.elt.framwork.util.ResUtil;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.FilterActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.SearchMainActivity;
import com.mivinor.vc.inter.ISearch;
import com.mivinor.vc.util.ActionHelper;
import com.mivinor.vc.util.ConstantParams;
import com.mivinor.vc.util.Field;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.HttpUrlsHelper;
import com.mivinor.vc.util.PullListViewHelper;
import com.mivinor.vc.util.ShoppingCartHelper;
import com.mivinor.vc.util.SortHelper;
import com.melvalix.framework.app.BaseLoadingActivity;
import com.melvalix.framework.util.StringUtil;
import com.melvalix.framework.view.BaseSimpleAdapter;
import com.melvalix.framework.view.SortAdapter;
import com.melvalix.framework.view.TabLinearLayout;

import java.util.List;
import java.util.Map;

public abstract class BaseSearchMainActivity extends BaseLoadingActivity{
	
	/**
	 * True means the next tap on the second tab reuses that tab's last direction instead of
	 * toggling it; a tap on the first tab sets it back to true.
	 */
	boolean click;//上下切换
	String down;//第一个按钮降序 asc_icon0
	String up;//第二个按钮升序 asc_icon1
	int up_icon;
	int down_icon;
	String typeone;
	String type;//第二个按钮的值
	
	/**
	 * Plays the same role for the first tab and is set by a tap on the second tab.
	 */
	boolean oneclick;//点击第二个按钮后，第一个按钮的图标要变
	private String root;
	private final HttpParamsHelper params = new HttpParamsHelper();
    public String title = "搜索结果";
    private Field f;
    private LinearLayout ll_order_list_nooder;
    
    private PullListViewHelper listhelper;
    private BaseSimpleAdapter<Map<String, Object>> adapter;

	@Override
	public void init(){
		super.init();
		// The second tab starts at price ascending ("7", asc_icon1) and the first at sales
		// descending ("4", asc_icon0), matching the SortHelper defaults.
		type = SortHelper.PRICE_TYPE_ASC;
		up = "asc_icon1";
		up_icon = R.drawable.asc_icon1;
		setContentView(R.layout.search_result_main);
		click = true;
		typeone = "4";
		down = "asc_icon0";
		down_icon = R.drawable.asc_icon0;
		// f is only handed on to the filter screen; without the extra it stays null.
		if(getIntent().hasExtra("field")){
			Bundle bundle = getIntent().getExtras();
			f = (Field)bundle.get("field");
		}
		initView();
		// With filter_params from the previous screen, they are appended to the current URL and
		// the list reloads at once.
		if(getIntent().hasExtra("filter_params")){
			listhelper.setUrl(getUrl()+getIntent().getStringExtra("filter_params"));
			listhelper.pullDown();
		}
	}
	
    protected void onStart() {
		super.onStart();
		// Runs again on every start, so the cart badge reflects changes made on other screens.
		initShopping_cart();
	}
    
	private void initView(){
		// root must be set before any getUrl call; the subclass may add base values to params
		// here.
		root = get_list_view_url(params);
		SortHelper sorts = new SortHelper();
		List<Map<String, Object>> tabsList = sorts.getSortsTabs();
		// Puts the first tab's sort ("4") into params, so the first load is ordered by sales
		// descending.
		String url = getUrl(tabsList.get(0));
		initHeader();
		initSearch();
		initSortLine(tabsList);
		initShopping_cart();
		initList(url);
		// This must come after initList, because listhelper is created there.
		ll_order_list_nooder  = (LinearLayout) id(R.id.ll_order_list_nooder).getView();
		listhelper.setNooder(ll_order_list_nooder);
	}

	private void initSearch() {
		id(R.id.search_bar).padding(ConstantParams.header_padding, ConstantParams.header_padding,
				ConstantParams.header_padding, ConstantParams.header_padding);
		EditText et_content = (EditText) id(R.id.search_edit).getView();
		et_content.setHint("请输入商品名称");
		// The field is not focusable, so a tap opens the search screen instead of typing here.
		et_content.setFocusable(false);
		id(R.id.search_edit).click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search_action();
			}
		});
	}
	
	private void search_action() {
		ISearch search = new ISearch() {
			@Override
			public void search_action(String search_text , CodeActivity activity) {
				// Runs when the search screen submits a term; ActionHelper handles it with this
				// activity as context.
				ActionHelper.action_search(BaseSearchMainActivity.this, search_text);
			}

			@Override
			public String getUrl() {
				return HttpUrlsHelper.gpsIsOK("http://www.shop.example/app/index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=searchtips&row=10");
			}

		};
		Intent intent = new Intent(this, SearchMainActivity.class);
		// The ISearch reaches SearchMainActivity through IntentBundle under the key "search", not
		// through the intent extras.
		IntentBundle.add("search", search);
		startActivity(intent);
	}
	
	private String getUrl(Map<String, Object> map){
		// As a side effect the chosen sort stays in params, so later filter or search reloads keep
		// it.
		params.put("sort", map.get("type"));
		String url = getUrl();
		return url;
	}
	
	private String getUrl(){
		// The URL is rebuilt from root and params.toString() on each call, so it reflects the
		// latest params.
		String url = root + params.toString();
		return url;
	}
	
	private void initList(String url){
		adapter = getAdapter();
		listhelper = PullListViewHelper.with(this).initListView(url, R.id.search_result_list, adapter);
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if(data == null){
			return;
		}
		// Request code 1 is the filter screen started by filter_intent.
		if(requestCode == 1){
			// An empty search_text keeps the previous keyword in params.
			if(!TextUtils.isEmpty(data.getStringExtra("search_text"))){
				// params encodes its values itself, so the keyword goes in as typed.
				params.put("keyword", data.getStringExtra("search_text"));
			}
			listhelper.setUrl(getUrl()+data.getStringExtra("filter_params"));
			listhelper.pullDown();
		}
	}
	
	/**
	 * 切换升序降序
	 */
	private void initSortLine(final List<Map<String, Object>> tabs){
		// The adapter and the click handler share the same tab maps, so the "type" and "icon"
		// written below are what later getUrl calls read.
		final SortAdapter adapter = new SortAdapter(this);
		//商品列表的选项卡背景
		id(R.id.sort_line_area).padding(ConstantParams.header_padding, ConstantParams.header_padding,
				ConstantParams.header_padding, ConstantParams.header_padding);
		TabLinearLayout sort_line = ((TabLinearLayout)id(R.id.sort_line).height(ScreenAdaptiveHelper.wdp*10).getView());
		sort_line.isOK = true;
		sort_line.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				boolean  isOK = true;
				if(isOK){
					Map<String, Object> curtabMap = tabs.get(position);
					 // First tab: if the second tab was tapped since, the first tab's last
					 // direction is restored from typeone and down. Otherwise the "clicked" marker
					 // toggles it between sales ascending ("3", asc_icon1) and descending ("4",
					 // asc_icon0), and the result is remembered. From the start, taps give 3, 4,
					 // 3.
					 if(position == 0){
						 click = true;
						if (oneclick) {
							System.out.println("===第一个按钮,降序===");
							Map<String, Object> defaultmap = tabs.get(position);
							defaultmap.put("type", typeone);
							defaultmap.put("icon", ResUtil.getDrawableId(down, 0));
							view.findViewById(R.id.sort_item_icon).setBackgroundResource(down_icon);
							oneclick = false;
						} else if (StringUtil.isEmpty(curtabMap.get("clicked") + "")) {// 第一次点击
							System.out.println("===第一个按钮,升序===");
							Map<String, Object> defaultmap = tabs.get(position);
							defaultmap.put("type", "3");
							defaultmap.put("icon", ResUtil.getDrawableId("asc_icon1", 0));
							view.findViewById(R.id.sort_item_icon).setBackgroundResource(R.drawable.asc_icon1);
							curtabMap.put("clicked", "clicked");
							typeone = "3";
							down = "asc_icon1";
							down_icon = R.drawable.asc_icon1;
						} else {// 第二次点击
							System.out.println("===第一个按钮,降序，不知道为啥===");
							Map<String, Object> defaultmap = tabs.get(position);
							defaultmap.put("type", "4");
							defaultmap.put("icon", ResUtil.getDrawableId("asc_icon0", 0));
							view.findViewById(R.id.sort_item_icon).setBackgroundResource(R.drawable.asc_icon0);
							// Putting null makes curtabMap.get("clicked") + "" become "null", which
							// StringUtil.isEmpty counts as empty.
							curtabMap.put("clicked", null);
							typeone = "4";
							down = "asc_icon0";
							down_icon = R.drawable.asc_icon0;
						}
						
					}else if(1 == position){
						oneclick = true;
						if (click) {//第一次点击
							Map<String, Object> defaultmap = tabs.get(position);
							defaultmap.put("type", type);
							defaultmap.put("icon", ResUtil.getDrawableId(up, 0));
							view.findViewById(R.id.sort_item_icon).setBackgroundResource(up_icon);
							click = false;
						} else if (StringUtil.isEmpty(curtabMap.get("clickeds") + "")) {//第二次点击
							Map<String, Object> defaultmap = tabs.get(position);
							defaultmap.put("type", "8");
							defaultmap.put("icon", ResUtil.getDrawableId("asc_icon0", 0));
							view.findViewById(R.id.sort_item_icon).setBackgroundResource(R.drawable.asc_icon0);
							curtabMap.put("clickeds", "clicked");
							type = "8";
							up = "asc_icon0";
							up_icon = R.drawable.asc_icon0;
						} else {//第三次点击
							Map<String, Object> defaultmap = tabs.get(position);
							defaultmap.put("type", "7");
							defaultmap.put("icon", ResUtil.getDrawableId("asc_icon1", 0));
							view.findViewById(R.id.sort_item_icon).setBackgroundResource(R.drawable.asc_icon1);
							curtabMap.put("clickeds", null);
							type = "7";
							up = "asc_icon1";
							up_icon = R.drawable.asc_icon1;
						}
					} 
				}
				// Every tab ends here, including the third with its fixed empty type: its current
				// type becomes the sort parameter and the list reloads.
				String url = getUrl(tabs.get(position));
				listhelper.setUrl(url);
				listhelper.pullDown();
				listhelper.setDefaultShopVisition();
			}
		});
		adapter.reloadData(tabs);
		sort_line.setAdapter(adapter);
	}
	
	/**
	 * 初始化标题栏：返回按钮、标题和筛选按钮
	 */
	protected void initHeader(){
		// Protected so a subclass can replace the header; the title field is read when this runs.
		HeaderHelper.with(this)
		.initLeftBut(null, new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		})
		.initTitleText(title, null)
		.initRightBut(getString(R.string.filter), new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				filter_intent();
			}
		});
	}
	private void filter_intent(){
		Intent intent = new Intent(getApplication(),FilterActivity.class);
		intent.putExtra("f",  f);
		// Request code 1 ties the result to onActivityResult; f may be null.
		startActivityForResult(intent,1);
	}
	private void initShopping_cart(){
		ShoppingCartHelper.with(this).init();
	}

	/**
	 * The adapter for the result rows, created once in initList.
	 */
	protected abstract BaseSimpleAdapter<Map<String, Object>> getAdapter();
	
    /**
     * Receives the shared params before any request; the returned string becomes root, and
     * params.toString() is appended to it for each load.
     */
    protected abstract String get_list_view_url(HttpParamsHelper requestParams);
    
}
