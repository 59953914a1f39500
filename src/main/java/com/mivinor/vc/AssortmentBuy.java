/*
 * Builds a category screen: a list of categories, each with a grid of up to nine brand cells. init
 * runs initView, which sets up the header, pads the container and then fetches the category list
 * asynchronously behind a loading dialog. The response handler passes the list to addItem, which
 * inflates one section per category and hands its brands to a BrandAdapter. The grid's tag carries
 * the cell background and the category title to the adapter. Tapping a cell opens
 * SearchResultMainActivity, filtered either by brand or by category code, and finishes this
 * screen.
 */
package com.mivinor.vc;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.elt.framwork.util.CodeQuery;
import com.mivinor.vc.util.ConstantParams;
import com.mivinor.vc.util.HttpUrlsHelper;
import com.mivinor.vc.view.HeaderHelper;
import com.mivinor.vc.view.NoSlipGridView;
import com.melvalix.framework.app.BaseActivity;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AssortmentBuy extends BaseActivity {
	private LinearLayout area;
	private List<Map<String, Object>> listall;
	@Override
	public void init() {
		super.init();
		setContentView(R.layout.assortment_buy);
		initView();
	}

	private void initView() {
		initHead();
		initContent();
		initData();
	}

	private void initContent() {
		// Padded on the left, top and right only; the bottom margin of each section supplies the
		// remaining spacing. The LinearLayout is kept so addItem can append sections to it.
		area=(LinearLayout) id(R.id.assortment_area).padding(ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding, 0).getView();
		
	}

	private void initData() {
	String url = HttpUrlsHelper
				.gpsIsOK("http://api.shop.example/app/index.php?com=com_appService&method=appSev&app_com=com_mqapp&task=ctglists");
		System.out.println("====分类和品牌URL===="+url);
		getLoadingDialog().show();
		// On response the dialog is dismissed before addItem runs. result.getResult() is taken as
		// a list of category maps, each read for "modules_name" and "brand".
		AsyncHttpClient.getAsync(url, null, false, new IHandler<GetModel>() {
			@Override
			public void handler(GetModel result) {
				super.handler(result);
				getLoadingDialog().dismiss();
			addItem(result.getResult());
				
			}
		});
		
	}

	private void addItem(List<Map<String, Object>> list) {
		listall=list;
		for (int i = 0; i < list.size(); i++) {
			final Map<String, Object> item=list.get(i);
			// A new LayoutParams for each section; the bottom margin separates consecutive
			// sections.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, ConstantParams.header_padding);
			CodeQuery query=inflate(R.layout.assortment);
			query.id(R.id.assortment_title_tv).text(""+item.get("modules_name"));
			ImageView title_icon=(ImageView) query.id(R.id.assortment_title_iv).getView();
			 NoSlipGridView brands=(NoSlipGridView) query.id(R.id.assortment_brands).padding(ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding,
						ConstantParams.header_padding).getView();
			 BrandAdapter brandAdapter=new BrandAdapter();
			 brands.setAdapter(brandAdapter);
			 // The grid's tag holds [selector drawable id, category title]. BrandAdapter reads
			 // index 0 for the cell background and index 1 as the "more" title. A category outside
			 // these four names keeps this first tag: no background and its own name.
			 brands.setTag(Arrays.<Object>asList(0, "" + item.get("modules_name")));
			 // These four checks are independent ifs. Because the names differ, at most one
			 // matches, setting the title icon and replacing the default grid tag with a
			 // category-specific selector and title.
			 if("白酒".equals(""+item.get("modules_name"))){
				title_icon.setImageResource(R.drawable.baijiu_title);
				List<Object> tag=new ArrayList<Object>();
				/*brands_item选择器*/
				tag.add(R.drawable.assortment_b_selector);
				tag.add("白酒");
				brands.setTag(tag);
			 }
			 if("红酒".equals(""+item.get("modules_name"))){
					title_icon.setImageResource(R.drawable.hongjiu_title);
					List<Object> tag=new ArrayList<Object>();
					/*brands_item选择器*/
					tag.add(R.drawable.assortment_h_selector);
					tag.add("红酒");
					brands.setTag(tag);
				 }
			 if("啤酒".equals(""+item.get("modules_name"))){
					title_icon.setImageResource(R.drawable.pijiu_title);
					List<Object> tag=new ArrayList<Object>();
					/*brands_item选择器*/
					tag.add(R.drawable.assortment_p_selector);
					tag.add("啤酒");
					brands.setTag(tag);
				 }
			 if("洋酒".equals(""+item.get("modules_name"))){
					title_icon.setImageResource(R.drawable.yangjiu_title);
					List<Object> tag=new ArrayList<Object>();
					/*brands_item选择器*/
					tag.add(R.drawable.assortment_y_selector);
					tag.add("洋酒");
				brands.setTag(tag);
				 }
			 query.id(R.id.assortment_title_area).padding(ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding);

			 // The "brand" value is cast unchecked to a list of maps. When it is null, the
			 // trimming is skipped and null goes to reloadData.
			 List<Map<String, Object>> brandlist=(List<Map<String, Object>>) (list.get(i).get("brand"));
			 if(brandlist!=null){
			 // Removing at j and stepping j back keeps the loop on index 9, so every element past
			 // the ninth is dropped. For example, 12 brands leave indices 0–8.
			 for (int j = 0; j < brandlist.size(); j++) {
				 if(j>=9){
					 brandlist.remove(j);
					 j--;
				 }
				}
			 // A list of exactly nine, whether trimmed or not, turns its last cell into a "更多"
			 // link. That cell reuses the first brand's auto_code, so it loses its own brand.
			 // Lists of fewer than nine are shown unchanged.
			 if(brandlist.size()==9){
				 brandlist.get(8).put("content_name","更多");	
				 brandlist.get(8).put("auto_code",brandlist.get(0).get("auto_code"));	
			 }
			}
			 brandAdapter.reloadData(brandlist);
			 // Sections are appended in response order, each with its own LayoutParams.
			 area.addView(query.getRoot(),lp);
		}
	}
	private void initHead(){
		HeaderHelper headHelper=HeaderHelper.with(this);
		headHelper.initLeftBut(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		}).initTitleText("分类购买", null).visitionRight(View.GONE);
	}
	private class BrandAdapter extends BaseSimpleAdapter<Map<String, Object>>{
		@Override
		public View setConvertView(final int position,  final Map<String, Object> item, View convertView,final ViewGroup parent) {
			ViewHolder holder;
			// The background comes from the grid tag only when a cell is first inflated; recycled
			// cells keep it, which holds because they come from the same grid and therefore the
			// same tag.
			if (convertView == null) {
				holder = new ViewHolder();
				CodeQuery query=inflate(R.layout.brands_item);
				holder.view = query.getView();
				// Index 0 of the tag is unboxed as the background resource id.
				holder.brand_txt = (TextView) query.id(R.id.brand_item_tv).bgResource((Integer) ((List<Object>)parent.getTag()).get(0)).getView();				
				holder.view.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.brand_txt.setText(""+ item.get("content_name"));
			holder.view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Matches the cell renamed in addItem, and would also match any brand whose
					// name is "更多".
					if("更多".equals((item.get("content_name")))){
						 Intent intent=new Intent(AssortmentBuy.this,SearchResultMainActivity.class);
						 // For the "more" cell the title is the category name from tag index 1,
						 // and auto_code is the first brand's code copied in addItem.
						 intent.putExtra("title",""+((List<Object>)parent.getTag()).get(1));
						 intent.putExtra("auto_code",""+item.get("auto_code"));
						 startActivity(intent);
					 }else{
					Intent intent=new Intent(AssortmentBuy.this,SearchResultMainActivity.class);
					// Ordinary cells pass their trimmed auto_id as the brand filter and their own
					// name as the title.
					intent.putExtra("brand",(""+item.get("auto_id")).trim());
					intent.putExtra("title", ""+item.get("content_name"));
					startActivity(intent);
					}
					// Both branches finish this screen after starting the search screen.
					finish();
				}
			});
			return holder.view;
		}
		class ViewHolder {
			View view;
			TextView brand_txt;
		}
	}
}
