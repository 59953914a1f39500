/*
 * Confirms a help-card order before payment. onCreate fills the card name, price and image from
 * the intent extras and shows the address row only for card type "2". The user picks a car through
 * MyCarActivity (result code 100) and, for type "2", an address through CardProvinceActivity
 * (ADDRESS_RESULT_CODE); onActivityResult stores both. Pay checks these choices and posts the
 * order, and a status "1" reply opens a dialog that either goes to CardPay with the order number
 * or closes the screen.
 */
package com.mivinor.vc.ilp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elt.client.AsyncHttpClient;
import com.elt.client.AsyncLoadImgClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.PostModel;
import com.elt.framwork.util.CheckUtil;
import com.mivinor.vc.BeanActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.ilp.userhome.MyCarActivity;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.MemberParamsUtil;
import com.mivinor.vc.view.NoSlipListView;
import com.melvalix.framework.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class CardSubmitActivity extends BeanActivity {
	private TextView car_year, car_pai, type, price,price_name,tv_select_address;
	private ImageView card;
	private NoSlipListView list;
	/**
	 * Stays empty until a car result arrives; submit sends it as it is.
	 */
	private String car_id = "";
	private String card_id;
	private Button pay;
	private ImageView r,img;
	private RelativeLayout cardAddress;
	private RelativeLayout top, car_info;
	/**
	 * Set only by an address result and sent as auto_code for type "2" cards.
	 */
	private String selectAddressId;
	public static final String TOTAL_ADDRESS = "total_address";
	public static final String TOTAL_ADDRESS_ID = "total_address_id";
	/**
	 * Shared result code: CardProvinceActivity passes a result carrying it straight back to this
	 * screen.
	 */
	public static final int ADDRESS_RESULT_CODE = 150;
	/**
	 * Static, so it outlives this screen; CardProvinceActivity writes the chosen province name
	 * here and this class passes it back as the ADDRESS extra.
	 */
	public static String totalAddress = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		// card_id and card_type must be set here, before any click, because submit and the pay
		// check read them.
		card_id = getIntent().getStringExtra(HelpCardDetailActivity.CARD_ID);
		AsyncLoadImgClient.loadImg(getIntent().getStringExtra("img_url"),img);
		card_type = "" + getIntent().getStringExtra(HelpCardDetailActivity.CARD_TYPE);


		// Type "1" hides the address row and type "2" shows it; any other value leaves the layout
		// default. A missing CARD_TYPE extra (HelpCardActivity sends none) becomes "null".
		if (card_type.equals("1")) {
			cardAddress.setVisibility(View.GONE);
		}else if (card_type.equals("2")){
			cardAddress.setVisibility(View.VISIBLE);
		}

        pay.setOnClickListener(this);
        // 初始化页面
        type.setText(getIntent().getStringExtra(HelpCardDetailActivity.CARD_NAME));
        // The price extra is shown with a yuan sign in one view and as raw text in the sum view.
        price.setText("￥"+getIntent().getStringExtra("price"));
        TextView sum = (TextView) findViewById(R.id.sum);
        sum.setText(getIntent().getStringExtra("price"));
		top.setOnClickListener(this);
		car_info.setOnClickListener(this);
        // Until a car is chosen, the top row is shown and car_info hidden; a car result swaps the
        // two.
        top.setVisibility(View.VISIBLE);
        car_info.setVisibility(View.GONE);
    }

	private void initView() {
		tv_select_address = (TextView) findViewById(R.id.tv_select_address);
		cardAddress = (RelativeLayout) findViewById(R.id.rl_card_address);
		cardAddress.setOnClickListener(this);
		top = (RelativeLayout) findViewById(R.id.top);
		car_info = (RelativeLayout) findViewById(R.id.car_info);
		car_year = (TextView) findViewById(R.id.car_year);
		list = (NoSlipListView) findViewById(R.id.list);
		car_pai = (TextView) findViewById(R.id.car_pai);
		card = (ImageView) findViewById(R.id.card);
		type = (TextView) findViewById(R.id.type);
		price = (TextView) findViewById(R.id.price);
		pay = (Button) findViewById(R.id.pay);
		price_name = (TextView) findViewById(R.id.price_name);
		price_name.setText("售价:");
		r = (ImageView) findViewById(R.id.r);
		r.setVisibility(View.GONE);
		img = (ImageView) findViewById(R.id.img);
	}

	@Override
	protected String titleId() {
		return "确认订单";
	}

	@Override
	protected int contentViewId() {
		return R.layout.cardsub;
	}

	@Override
	public void onClick(View v) {
		// Both car rows open the same picker with type "card"; its result comes back as code 100.
		switch (v.getId()) {
			case R.id.top:
				Intent intent = new Intent(CardSubmitActivity.this, MyCarActivity.class);
				intent.putExtra("type", "card");
				startActivityForResult(intent, 0);
				break;
			case R.id.car_info:
				Intent intent1 = new Intent(CardSubmitActivity.this, MyCarActivity.class);
				intent1.putExtra("type", "card");
				startActivityForResult(intent1, 0);
				break;
			case R.id.rl_card_address:
				Intent addressIntent = new Intent(CardSubmitActivity.this, CardProvinceActivity.class);
				// Passes the last province stored in the static field, or "" if none has been
				// picked yet.
				addressIntent.putExtra(CardProvinceActivity.ADDRESS, totalAddress);
				startActivityForResult(addressIntent, 0);
				break;

			case R.id.pay:
				// car_year is filled only by a car result, so empty text means no car was chosen.
				if (StringUtil.isEmpty("" + car_year.getText())) {
					toast("请选择车辆");
				} else if (card_type.equals("2")){
					// The label is compared with this exact string; any other text, as set by an
					// address result, counts as an address chosen.
					if ("请选择地区".equals(tv_select_address.getText().toString())){
						toast("请选择地区");
					}else {
						submit();
					}

				} else {
					submit();
				}

				break;
		}
	}
    private void submit() {
        Map<String, Object> params = new HashMap<>();
        // The member parameters from MemberParamsUtil go into the map before the order fields.
        MemberParamsUtil.paramsPostAppend(params, this);
        params.put("carId", car_id);
        params.put("card", card_id);
		// The address id is sent only for type "2"; other types post no auto_code.
		if (card_type.equals("2")){
			params.put("auto_code", selectAddressId);
		}


        getLoadingDialog().show();
        AsyncHttpClient.postAsync(ilpurl.cardSubmit, params,
                new IHandler<PostModel>() {

                    @Override
                    public void handler(PostModel result) {
                        super.handler(result);
                        Map<String, Object> map = result.getResult().get(0);
                        if (CheckUtil.isNotNullMap(map)) {
                            if (map.containsKey("status")) {
                                // A "-2" status goes to MemberParamsUtil.goLogin with this screen
                                // and the submit URL; refresh still runs afterwards, so the
                                // message is shown as well.
                                if (map.get("status").toString().equals("-2")) {
                                    MemberParamsUtil.goLogin(map,
                                            CardSubmitActivity.this,
                                            ilpurl.cardSubmit);
                                }
                            }
                        }
                        refresh(map);
                    }

                    @Override
                    public void finish() {
                        super.finish();
                        getLoadingDialog().dismiss();
                    }

                    @Override
                    public void fail() {
                        super.fail();
                    }
                });
    }

    private void refresh(final Map<String, Object> map) {
        // Only status "1" opens the dialog; the message toast below runs for every reply and shows
        // "null" when there is no "msg".
        if (("" + map.get("status")).equals("1")) {
            final Dialog selectDialog = new Dialog(this, R.style.mDialog);
            selectDialog.setCancelable(true);
            selectDialog.setContentView(R.layout.pay_ok);
            selectDialog.show();
            Button ok = (Button) selectDialog.findViewById(R.id.ok);
            Button ok1 = (Button) selectDialog.findViewById(R.id.ok1);
            Button no = (Button) selectDialog.findViewById(R.id.no);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					// Closing the dialog's no button ends this screen with no payment started.
					CardSubmitActivity.this.finish();
                    selectDialog.dismiss();
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
					Intent intent=new Intent(CardSubmitActivity.this,CardPay.class);
					// ORDER_SN is both the extra name and the reply key, so CardPay gets the
					// "order_sn" value as text ("null" if absent).
					intent.putExtra(ORDER_SN,""+map.get("order_sn"));
					startActivity(intent);
                    selectDialog.dismiss();
					CardSubmitActivity.this.finish();
                }
            });
        }
        toast("" + map.get("msg"));
    }

    public static String ORDER_SN="order_sn";
    public boolean hasSelectCar = false;
    private String card_type;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 100 comes from the car picker, whose "map" extra holds content_name,
        // content_carnum, auto_id and is_card.
        if (resultCode == 100) {
            top.setVisibility(View.GONE);
            car_info.setVisibility(View.VISIBLE);
            Map<String, Object> datas = (Map<String, Object>) data.getSerializableExtra("map");
            car_year.setText("" + datas.get("content_name"));
            car_pai.setText("" + datas.get("content_carnum"));
            // car_id becomes "null" if auto_id is missing, because of the string concatenation.
            car_id = datas.get("auto_id") + "";
            // The card icon is shown only when is_card is "1".
            if (("" + datas.get("is_card")).equals("1")) {
                card.setVisibility(View.VISIBLE);
            } else {
                card.setVisibility(View.GONE);
            }

        } else if (resultCode == ADDRESS_RESULT_CODE) {
			// The address result carries the display text and the id; the id is later sent as
			// auto_code.
			String selectAddress = data.getStringExtra(TOTAL_ADDRESS);
			selectAddressId = data.getStringExtra(TOTAL_ADDRESS_ID);
			tv_select_address.setText(selectAddress);
		}
        super.onActivityResult(requestCode, resultCode, data);
    }
}
