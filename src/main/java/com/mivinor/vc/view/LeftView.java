/*
 * Builds the sliding side menu: a header chosen by login state, a divider, and five tappable rows,
 * all added to R.id.left_view. init stores the built view in the static instance. repleace_header
 * can then post a message to the static handler, which swaps the header on the handler's thread.
 * Taps on rows and header buttons call ActionHelper actions, and the fragment methods forward to
 * the hosting activity.
 */
package com.mivinor.vc.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elt.framwork.util.CodeQuery;
import com.elt.framwork.util.IntentBundle;
import com.elt.framwork.view.screen.ScreenAdaptiveHelper;
import com.mivinor.vc.MainActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.util.ActionHelper;
import com.mivinor.vc.util.ConstantParams;
import com.mivinor.vc.vo.LineVo;
import com.melvalix.framework.app.SlidingMenuActivity;
import com.melvalix.framework.util.BaseMenuView;

import java.util.ArrayList;
import java.util.List;

public class LeftView extends BaseMenuView 
{
	public static final int IS_LOGIN = 1;
	/**
	 * Set at the end of init and read by the handler, so a header swap always targets the most
	 * recently initialized LeftView.
	 */
	public static LeftView instance = null;
	
	/**
	 * A Handler built without a Looper argument binds to the looper of the thread that initializes
	 * this class, so header swaps run there no matter which thread calls repleace_header.
	 */
	private static Handler handler = new Handler(){
		@Override
		public void dispatchMessage (Message msg)
		{
			switch (msg.what) 
			{
				// Only IS_LOGIN has an action; messages with any other code are ignored.
				case IS_LOGIN:
					instance.repleaceLeftHeader();
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * Posts a message instead of rebuilding directly, so the rebuild happens on the handler's
	 * thread.
	 */
	public void repleace_header()
	{
		Message msg = handler.obtainMessage();
		msg.what = IS_LOGIN;
		handler.sendMessage(msg);
	}
	protected void repleaceLeftHeader ()
	{
		// Index 0 holds the header, because initLeftHeader always inserts it there.
		id(R.id.left_view).removeView(0);
		initLeftHeader();
	}
	
	@Override
	public void init()
	{
		super.init();
		setContentView(R.layout.left_sliding_view);
		initView();
		// Assigned only after the views are built; this field is the handler's only way to reach
		// this object.
		instance = this;
	}
	
	private void initView()
	{
		// The header goes in first, at index 0 and followed by a divider, and the rows are then
		// appended after it.
		initLeftHeader();
		initLines();
	}
	
	private void addLine()
	{
		// Adds a full-width divider, one pixel high and drawn with R.drawable.left_solid, to the
		// end of left_view.
		TextView line = new TextView(getActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1);
		line.setBackgroundResource(R.drawable.left_solid);
		line.setLayoutParams(params);
		id(R.id.left_view).addView(line);
	}
	
	private void initLeftHeader()
	{
		View header_view;
	
		// The login state at build time picks the layout, so after a login repleace_header is
		// needed to show the logged-in header.
		if(getUser().isLogin())
		{
			header_view = initLoginedHeader();
		}
		else
		{
			header_view = initDefaultHeader();
		}
		
		// Inserting at index 0 keeps the header above any rows already present, which matters when
		// it is rebuilt after the rows exist.
		id(R.id.left_view).addView(header_view,0)
				.padding(0, ScreenAdaptiveHelper.wdp * 2, 0, ScreenAdaptiveHelper.wdp * 2)
				.getView();
		addLine();
	}
	
	private View initLoginedHeader()
	{
		// Both header layouts pad their root by 2*wdp on the sides and 6*wdp on top and bottom.
		CodeQuery result = inflate(R.layout.left_logined_header)
				.padding(ScreenAdaptiveHelper.wdp * 2, ScreenAdaptiveHelper.wdp * 6, ScreenAdaptiveHelper.wdp * 2,
						ScreenAdaptiveHelper.wdp * 6);
		
		result.id(R.id.person_name)
				.padding(ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding)
				.text(getUser().getName());
		
		result.id(R.id.vip_but)
				.width(ScreenAdaptiveHelper.wdp * 20)
				.height(ScreenAdaptiveHelper.wdp * 8)
				.padding(ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding)
				.click(new View.OnClickListener(){
					@Override
					public void onClick(View v)
					{
						ActionHelper.action_go_user_home(getActivity());
					}
				});
		return result.getRoot();
	}
	
	private View initDefaultHeader()
	{
		CodeQuery result = inflate(R.layout.left_login_defalut_header)
				.padding(ScreenAdaptiveHelper.wdp * 2, ScreenAdaptiveHelper.wdp * 6, ScreenAdaptiveHelper.wdp * 2,
						ScreenAdaptiveHelper.wdp * 6);
		result.id(R.id.login_in)
				.width(ScreenAdaptiveHelper.wdp * 16)
				.height(ScreenAdaptiveHelper.wdp * 8)
				.padding(ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding)
				.click(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						// "target_clazz" is stored before the login action starts, so it is
						// already set when the next screen opens.
						IntentBundle.add("target_clazz", MainActivity.class);
						ActionHelper.action_go_login(getActivity());
					}
				});
		result.id(R.id.free_register)
				.width(ScreenAdaptiveHelper.wdp * 16)
				.height(ScreenAdaptiveHelper.wdp * 8)
				.padding(ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding, ConstantParams.header_padding)
				.click(new View.OnClickListener(){
					@Override
					public void onClick(View v)
					{
						ActionHelper.action_go_register(getActivity());
					}
				});
		return result.getRoot();
	}
	
	private void initLines()
	{
		// Each LineVo pairs a text, an icon, a bottom-line drawable and a click listener, and the
		// rows appear in list order below the header.
		List<LineVo> textList = new ArrayList<LineVo>();

		textList.add(LineVo.with()
				.setTextId(R.string.left_line_0).setIconId(R.drawable.left_item_icon_0).setLineId(R.drawable.gradient_line)
				.setClick(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						ActionHelper.action_shop_cart(getActivity());
					}
				}));

		textList.add(LineVo.with()
				.setTextId(R.string.left_line_1).setIconId(R.drawable.left_item_icon_1).setLineId(R.drawable.gradient_line)
				.setClick(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						// The orders, shop-collection and commodity-collection actions also
						// receive the row's own label as a second argument.
						ActionHelper.action_orders(getActivity(),getActivity().getString(R.string.left_line_1));
					}
				}));

		textList.add(LineVo.with()
				.setTextId(R.string.left_line_2).setIconId(R.drawable.left_item_icon_2).setLineId(R.drawable.gradient_line)
				.setClick(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						ActionHelper.action_commercial_collect(getActivity(),getActivity().getString(R.string.left_line_2));
					}
				}));

		textList.add(LineVo.with()
				.setTextId(R.string.left_line_3).setIconId(R.drawable.left_item_icon_3).setLineId(R.drawable.gradient_line)
				.setClick(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						ActionHelper.action_commodity_collect(getActivity(),getActivity().getString(R.string.left_line_3));
					}
				}));
		textList.add(LineVo.with()
				.setTextId(R.string.left_line_4).setIconId(R.drawable.left_item_icon_4).setLineId(R.drawable.gradient_line)
				.setClick(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						ActionHelper.action_go_common_address(getActivity());
					}
				}));
		
		for(LineVo lineData : textList)
		{
			// Each row is inflated fresh, with its LineVo's listener on the root, so a tap
			// anywhere on the row triggers that action.
			CodeQuery line = inflate(R.layout.left_line).click(lineData.getClick());
			
			// Padding is 3*wdp on the left and top, wdp on the right and 2*wdp at the bottom.
			line.id(R.id.line)
					.padding(ScreenAdaptiveHelper.wdp * 3, ScreenAdaptiveHelper.wdp * 3, ScreenAdaptiveHelper.wdp, ScreenAdaptiveHelper.wdp * 2);
			
			line.id(R.id.left_icon)
					.width(ConstantParams.icon_wh).height(ConstantParams.icon_wh)
					.padding(ConstantParams.icon_padding, ConstantParams.icon_padding, ConstantParams.icon_padding, ConstantParams.icon_padding)
					.imageResource(lineData.getIconId());
			
			line.id(R.id.text)
					.text(getActivity().getString(lineData.getTextId()));
			
			line.id(R.id.bottom_line)
					.bgResource(lineData.getLineId());
			// Rows are appended at the end of left_view, below the header and divider added
			// earlier.
			id(R.id.left_view).addView(line.getRoot());
		}
	}
	
	/**
	 * These methods cast the host activity to SlidingMenuActivity, so this menu must be hosted by
	 * one.
	 */
	public void defaultFragment()
	{
		((SlidingMenuActivity)getActivity()).defaultFragment(RecommendFramgent.class.getName());
	}
	
	public void changeFragment(String key)
	{
		((SlidingMenuActivity)getActivity()).changeFragment(key);
	}
	
	//显示内容区并切换Fragment
	private void targetFragment(String key)
	{
		((MainActivity)getActivity()).getMenu().showContent();
		// Needs a MainActivity host; the content is shown first, so the new fragment appears with
		// the menu closed.
		changeFragment(key);
	}
}
