/*
 * Shows the provinces the server returns for help-card delivery and starts the city step for the
 * one tapped. getData fetches the list, and initData binds it to a CardAddressAdapter and sets the
 * tap handler. A tap stores the province name in the static CardSubmitActivity.totalAddress and
 * opens CardCityActivity for a result. A result with CardSubmitActivity.ADDRESS_RESULT_CODE is
 * passed back unchanged and this screen closes.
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

import java.util.List;
import java.util.Map;

public class CardProvinceActivity extends BeanActivity {
    /**
     * Extra key for the address text, both the one CardSubmitActivity sends in and the one passed
     * on to CardCityActivity.
     */
    public static final String ADDRESS = "address";
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getData();
    }

    //获取省
    private void getData() {
        // The dialog is shown before the request starts and is dismissed in finish(); fail()
        // dismisses it too.
        getLoadingDialog().show();
        String url = ilpurl.HelpCardAddressProvince;
        AsyncHttpClient.getAsyncNoCache(url, new IHandler<GetModel>() {
            @Override
            public void handler(GetModel result) {
                super.handler(result);
                // Only the first element of the reply list is read; initData takes its "status"
                // and "data" entries.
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

    private void initData(Map<String, Object> dataMap) {
        // Prefixing "" turns a missing status into "null", so the check simply fails and the list
        // stays empty instead of throwing.
        if (("" + dataMap.get("status")).equals("1")) {
            // Declared final so the click listener can index it by position; each entry needs
            // "auto_code" and "modules_name", since both are read with toString().
            final List<Map<String, Object>> addressList = (List<Map<String, Object>>) dataMap.get("data");
            CardAddressAdapter adapter = new CardAddressAdapter(this);
            adapter.initData(addressList, true);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(CardProvinceActivity.this, CardCityActivity.class);
                    intent.putExtra(CardCityActivity.PROVINCE_ID, addressList.get(position).get("auto_code").toString());
                    // The static field is overwritten on every tap, so it always holds the last
                    // province picked, and CardSubmitActivity sends it back when the address row
                    // is opened again.
                    CardSubmitActivity.totalAddress = addressList.get(position).get("modules_name").toString();
                    intent.putExtra(ADDRESS, CardSubmitActivity.totalAddress);
                    // Request code 0 is not checked; onActivityResult acts only on the result
                    // code.
                    startActivityForResult(intent, 0);
                }
            });
        }
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.lv_address);
    }

    @Override
    protected String titleId() {
        return "选择地址";
    }

    @Override
    protected int contentViewId() {
        return R.layout.activity_card_province_layout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chosen address is relayed unchanged, and finishing here brings the user straight
        // back to the order screen.
        if (resultCode == CardSubmitActivity.ADDRESS_RESULT_CODE) {
            setResult(CardSubmitActivity.ADDRESS_RESULT_CODE, data);
            finish();
        }
        // The super call runs for every result, relayed or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

    }
}
