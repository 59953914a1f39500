/*
 * Shows a fixed six-entry menu list and routes taps to other screens. initData builds each entry
 * as a "name|iconName" string. The adapter splits each entry to fill a recycled row, and each
 * row's click passes its list position to forAction. The bottom area closes the menu with a
 * zoom-out transition.
 */
package com.mivinor.vc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elt.framwork.util.CodeQuery;
import com.elt.framwork.util.ResUtil;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.util.ActionHelper;
import com.mivinor.vc.util.ConstantParams;
import com.mivinor.vc.view.NoSlipListView;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.ArrayList;

/**
 * 菜单
 * 
 */
public class MenuActivity extends com.melvalix.framework.app.BaseActivity {

	private ArrayList<String> names;

	/**
	 * Rows are reused through a ViewHolder kept in the row view's tag, so inflation happens only
	 * when convertView is null.
	 */
	private final BaseSimpleAdapter<String> menuadapter = new BaseSimpleAdapter<String>() {

		@Override
		public View setConvertView(final int position, final String item,
				View convertView, ViewGroup parent) {

			// Splits at the first "|", so "购物车|main_menu_icon1" gives name "购物车" and icon
			// "main_menu_icon1". An item without "|" makes indexOf return -1, and substring then
			// throws.
			String name = item.substring(0, item.indexOf("|"));
			String icon = item.substring(item.indexOf("|")+1);

			ViewHolder holder;

			if (null == convertView) {
				holder = new ViewHolder();

				CodeQuery query = inflate(R.layout.main_mene_item);

				holder.pro = query.getRoot();
				holder.pro_img = (ImageView) query
						.id(R.id.menu_icon)
						.padding(ConstantParams.header_padding,
								ConstantParams.header_padding,
								ConstantParams.header_padding,
								ConstantParams.header_padding).getView();
				holder.pro_name = (TextView) query.id(R.id.menu_name).getView();

				holder.pro.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.pro_img.setImageResource(ResUtil.getDrawableId(icon, 0));
			holder.pro_name.setText(name);
			// Set on every bind, not only on inflation, so a recycled row dispatches its current
			// position rather than the one it was first built for.
			holder.pro.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					forAction(position);
				}
			});

			return holder.pro;
		}

		class ViewHolder {

			View pro;

			ImageView pro_img;

			TextView pro_name;

		}

	};

	@Override
	public void init() {
		super.init();

		setContentView(R.layout.menu_new);

		// Data must be built first, because initListView hands names to the adapter.
		initData();
		initView();
	}

	/**
	 * 初始化UI
	 */
	private void initView() {
		initHead();
		initListView();
		initBottom();
	}

	private void initData() {

		// Order matters: each key's index is both its icon suffix and the case it reaches in
		// forAction.
		String[] keys = { "会员中心", "购物车", "我的关注", "订单管理",
				"收货地址管理", "更多" };

		names = new ArrayList<String>();
		for (int i = 0; i < keys.length; i++) {
			// 名称|图标资源名
			names.add(keys[i]+"|"+"main_menu_icon"+i);
		}
	}

	private void initHead() {

		id(R.id.header)
				.padding(ConstantParams.header_padding,
						ConstantParams.header_padding,
						ConstantParams.header_padding,
						ConstantParams.header_padding)
				.height(ConstantParams.header_height);

		id(R.id.left_spc).vision(View.GONE);

		id(R.id.right_spc)
				.width(ScreenAdaptiveHelper.wdp * 10)
				.height(ScreenAdaptiveHelper.wdp * 10)
				.click(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MenuActivity.this.finish();
						MenuActivity.this.overridePendingTransition(
								R.anim.zoom_none, R.anim.zoom_out);
					}
				}).vision(View.GONE);

	}

	private void initListView() {

		NoSlipListView listview = (NoSlipListView) id(R.id.main_hot_commodity).getView();
		listview.setDivider(getResources().getDrawable(R.drawable.menu_line));
		listview.setDividerHeight(2);
		// A cache color hint of 0 is transparent, so the list's background shows while scrolling.
		listview.setCacheColorHint(0);
		listview.setFocusable(false);
		listview.setAdapter(menuadapter);

		menuadapter.reloadData(names);
	}
	
	/**
	 * 事件相应
	 * @param position
	 */
	private void forAction(final int position){
		// Positions 0 to 5 follow the order of keys in initData, and any other position does
		// nothing.
		switch (position) {
		case 0:
			ActionHelper.action_go_user_home(this);
			break;

		case 1:
			ActionHelper.action_shop_cart(this);
			break;
			
		case 2:
			ActionHelper.action_commodity_collect(this, getString(R.string.left_line_3));
			break;
			
		case 3:
			ActionHelper.action_orders(this, getString(R.string.left_line_1));
			break;
			
		case 4:
			ActionHelper.action_go_common_address(this);
			break;

		case 5:
			ActionHelper.action_go_more(this);
			break;
		default:
			break;
		}
	}

	private void initBottom() {
		id(R.id.menu_bottom_area)
				.padding(ConstantParams.header_padding,
						ConstantParams.header_padding,
						ConstantParams.header_padding,
						ConstantParams.header_padding)
				.click(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Uses zoom_none for the screen being revealed and zoom_out for this one
						// as it closes.
						MenuActivity.this.finish();
						MenuActivity.this.overridePendingTransition(
								R.anim.zoom_none, R.anim.zoom_out);
					}
				});

		id(R.id.arrow_up).width(ScreenAdaptiveHelper.wdp * 5)
				.height(ScreenAdaptiveHelper.wdp * 5);

	}

}
