/*
 * Lists the cities of a province for the help-card address and returns the chosen one to the
 * caller. getData sends the "provinceId" extra as auto_code, takes the first map of the reply and
 * hands it to initData, which fills the list only when status is "1". A tap appends the city name
 * to the static CardSubmitActivity.totalAddress and returns that text, with the city's auto_code,
 * under ADDRESS_RESULT_CODE before closing.
 */
package com.mivinor.vc.ilp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elt.client.AsyncHttpClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.mivinor.vc.BeanActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.adapter.CardAddressAdapter;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;

import java.util.List;
import java.util.Map;

/**
 * 帮卡选地址
 */
public class CardCityActivity extends BeanActivity {
    private ListView listView;

    public static final String PROVINCE_ID = "provinceId";
    public static final String ADDRESS = "address";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getData();
    }

    private void getData() {
        // The loading dialog shown here is hidden by either the finish or the fail callback.
        getLoadingDialog().show();
        String provinceId = getIntent().getStringExtra(PROVINCE_ID);
        HttpParamsHelper params = new HttpParamsHelper();
        params.put("auto_code", provinceId);
        String url = ilpurl.HelpCardAddressCity + params.toString();
        AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {
            @Override
            public void handler(GetModel result) {
                super.handler(result);
                Map<String, Object> dataMap = result.getResult().get(0);
                initData(dataMap);
            }

            @Override
            public void finish() {
                super.finish();
                getLoadingDialog().dismiss();
            }

            @Override
            public void fail() {
                super.fail();
                getLoadingDialog().dismiss();
                toast("获取信息失败!");
            }
        });
    }

    /**
     * 展现地址
     */
    private void initData(Map<String, Object> dataMap) {
        // Any status other than "1" leaves the list empty and shows no message.
        if ((dataMap.get("status") + "").equals("1")) {
            final List<Map<String, Object>> addressList = (List<Map<String, Object>>) dataMap.get("data");
            CardAddressAdapter adapter = new CardAddressAdapter(this);
            adapter.initData(addressList,true);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The city name is added with no separator onto whatever totalAddress already
                    // holds, so with "Province" stored and "City" picked the result is
                    // "ProvinceCity"; the shared static keeps this value for later screens.
                    CardSubmitActivity.totalAddress = CardSubmitActivity.totalAddress + addressList.get(position).get("modules_name").toString();
                    Intent intent = new Intent();
                    intent.putExtra(CardSubmitActivity.TOTAL_ADDRESS, CardSubmitActivity.totalAddress);
                    // Only the city's auto_code is returned as the address id.
                    intent.putExtra(CardSubmitActivity.TOTAL_ADDRESS_ID, addressList.get(position).get("auto_code").toString());
                    setResult(CardSubmitActivity.ADDRESS_RESULT_CODE, intent);
                    finish();
                }
            });
        }

    }

    private void initView() {
        listView = (ListView) findViewById(R.id.lv_address);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected String titleId() {
        return "选择地址";
    }

    @Override
    protected int contentViewId() {
        return R.layout.activity_card_province_layout;
    }

}
