/*
 * Lets the user register a new car or edit an existing one. A popup list supplies the
 * one-character plate prefix, a text field takes the rest of the plate, and the car model is
 * chosen on ZMActivity, which hands its pick back through onNewIntent. onCreate picks add or edit
 * mode by whether a "map" extra is present and, in edit mode, fills the screen from that map.
 * submit validates the inputs, joins prefix and typed text into the plate, and sends it with the
 * model id to the add or edit endpoint. callback closes the screen when the server answers status
 * 1 and shows the server message either way.
 */
package com.mivinor.vc.ilp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elt.client.AsyncHttpClient;
import com.elt.client.AsyncLoadImgClient;
import com.elt.framwork.http.handler.IHandler;
import com.elt.framwork.http.model.GetModel;
import com.mivinor.vc.BeanActivity;
import com.mivinor.vc.R;
import com.mivinor.vc.adapter.MyspinnerAdapter;
import com.mivinor.vc.ilpUrl.ilpurl;
import com.mivinor.vc.util.HttpParamsHelper;
import com.mivinor.vc.util.MemberParamsUtil;
import com.mivinor.vc.zimulist.ZMActivity;
import com.melvalix.framework.util.StringUtil;

import java.util.Map;

public class AddCarActivity extends BeanActivity {
    private TextView textView;
    private MyspinnerAdapter adapter;
    private PopupWindow popupWindow;
    private LinearLayout layout;
    private ListView listView;
    EditText pai;
    Button ok;
    /**
     * Plate prefix currently chosen; submit puts it in front of the text typed into pai to form
     * the full plate.
     */
    String car_pai;
    /**
     * Model id sent as the module parameter; set from car_module in edit mode and from the auto_id
     * of the model picked on ZMActivity.
     */
    String car_id;
    private TextView car_year, car_name;
    ImageView car_img;
    RelativeLayout top, car_lay;
    private RelativeLayout spinnerlayout;
    /**
     * True when the screen was opened with a "map" extra; selects the edit endpoint and the carId
     * parameter in submit.
     */
    boolean edit;
    int width;
    /**
     * Id of the car record being edited, sent as carId.
     */
    String edit_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textView = (TextView) findViewById(R.id.textView2);
        car_year = (TextView) findViewById(R.id.car_year);
        car_name = (TextView) findViewById(R.id.car_name);
        car_img = (ImageView) findViewById(R.id.car_img);
        car_lay = (RelativeLayout) findViewById(R.id.car_lay);
        top = (RelativeLayout) findViewById(R.id.top);
        top.setOnClickListener(this);
        ok = (Button) findViewById(R.id.ok);
        car_lay.setOnClickListener(this);
        ok.setOnClickListener(this);
        pai = (EditText) findViewById(R.id.pai);
        // The popup adapter and the default prefix both come from getCarList(), so the prefix
        // starts as its first entry until the user or edit mode changes it.
        adapter = new MyspinnerAdapter(this, getCarList());
        textView.setText((CharSequence) adapter.getItem(0));
        car_pai = adapter.getItem(0);
        spinnerlayout = (RelativeLayout) findViewById(R.id.spinnerid);
        spinnerlayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The pressed background is applied only when there are entries; the popup's
                // dismiss listener restores the single-item background.
                if (getCarList().size() > 0) {
                    spinnerlayout.setBackgroundResource(R.drawable.preference_first_item);
                }
                showWindow(spinnerlayout, textView);
            }
        });
        if (getIntent().hasExtra("map")) {//有这个来的，修改车。否则为添加。
            edit = true;
            top.setVisibility(View.GONE);
            car_lay.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.header_title)).setText("编辑车辆");
            @SuppressWarnings("unchecked")
            Map<String, Object> car_map = (Map<String, Object>) getIntent().getSerializableExtra("map");
            car_year.setText(car_map.get("content_name") + "");
            car_name.setText(car_map.get("modules_name") + "");
            // The stored plate is split at its first character: for "AB1234" the prefix "A" goes
            // to the label and car_pai, and "B1234" goes to the text field, so submit reassembles
            // the same string.
            String car = car_map.get("content_carnum") + "";
            pai.setText(car.substring(1, car.length()));
            textView.setText(car.substring(0, 1));
            car_pai = car.substring(0, 1);
            // edit_id names the car record, while car_module becomes car_id, the model sent as
            // module.
            edit_id = car_map.get("auto_id") + "";
            car_id = car_map.get("car_module") + "";
            AsyncLoadImgClient.loadImg(car_map.get("content_img") + "", car_img);
        } else {
            edit = false;
            top.setVisibility(View.VISIBLE);
            car_lay.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.header_title)).setText("添加车辆");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Reached when ZMActivity starts this activity again with the chosen model; the model box
        // replaces the pick-a-car row even in add mode.
        top.setVisibility(View.GONE);
        car_lay.setVisibility(View.VISIBLE);
        if (getIntent().hasExtra("sub")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> car = (Map<String, Object>) getIntent().getSerializableExtra("sub");
            car_year.setText(car.get("content_name") + "");
            car_name.setText(car.get("brand").toString());
            AsyncLoadImgClient.loadImg(car.get("content_img") + "", car_img);
            // The picked model's auto_id becomes car_id, replacing the one loaded in edit mode.
            car_id = car.get("auto_id") + "";
        }
    }

    public void showWindow(View view, final TextView txt) {
        // A fresh layout, list and popup are built on every tap, all sharing the one adapter
        // created in onCreate.
        layout = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.mypinner_dropdown, null);
        listView = (ListView) layout.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(view);
        popupWindow.setWidth(spinnerlayout.getWidth());
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that touches outside the popup and the back key can
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(layout);
        popupWindow.showAsDropDown(view, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                spinnerlayout.setBackgroundResource(R.drawable.preference_single_item);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes getCarList() directly, matching the adapter that was built
                // from it in onCreate.
                txt.setText(getCarList().get(position));
                car_pai = getCarList().get(position);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_lay:
                Intent intent = new Intent(this, ZMActivity.class);
                startActivity(intent);
                break;
            case R.id.top:
                Intent intent1 = new Intent(this, ZMActivity.class);
                startActivity(intent1);
                break;
            case R.id.ok:
                submit();
                break;
        }
    }

    private void dialog() {
        Dialog selectDialog = new Dialog(this, R.style.mDialog);
        selectDialog.setCancelable(true);
        selectDialog.setContentView(R.layout.base_dialog);
        selectDialog.show();
    }

    @SuppressWarnings("unchecked")
    private void submit() {
        // car_year holds text only after a model is loaded from the edit map or picked on
        // ZMActivity, so an empty value means no car has been chosen.
        if (StringUtil.isEmpty(car_year.getText() + "")) {
            toast("请选择车辆");
        } else if (StringUtil.isEmpty(pai.getText() + "")) {
            toast("请输入车牌号");
        } else if (!StringUtil.isPai((pai.getText() + "").toUpperCase())) {
            toast("请输入正确车牌号");
        } else {
            HttpParamsHelper params = new HttpParamsHelper();
            params.put("carno", car_pai + pai.getText());
            params.put("module", car_id);
            MemberParamsUtil.paramsAppend(params,
                    this);
            // In edit mode the car held by getCar() has its id, name, plate and card flag blanked
            // before the request, and carId tells the server which record to change.
            if (edit) {
                getCar().setAuto_id("");
                getCar().setName("");
                getCar().setPai("");
                getCar().setIs_card("");
                params.put("carId", edit_id);
            }
            getLoadingDialog().show();
            // The params' string form is appended to the chosen endpoint, so every field travels
            // in the GET URL.
            String url = edit ? ilpurl.editCar + params : ilpurl.addCar + params;
            AsyncHttpClient.getAsyncNoCache(url,
                    new IHandler<GetModel>() {
                        @Override
                        public void handler(GetModel result) {
                            super.handler(result);
                            // Only the first map of the result list is read; its status and msg
                            // drive callback.
                            callback(result.getResult()
                                    .get(0));
                        }

                        @Override
                        public void finish() {
                            super.finish();
                            // The loading dialog is hidden in this completion callback; fail hides
                            // it as well.
                            getLoadingDialog().dismiss();
                        }

                        @Override
                        public void fail() {
                            super.fail();
                            getLoadingDialog().dismiss();
                            toast("添加车辆失败");
                        }
                    });
        }
    }

    private void callback(Map<String, Object> map) {
        // Status "1" closes the screen; the server's msg is toasted in every case, so failures are
        // reported with the server's own text.
        if ((map.get("status") + "").equals("1")) {
            finish();
        }
        toast(map.get("msg") + "");
    }

    @Override
    protected String titleId() {
        return "添加车辆";
    }

    @Override
    protected int contentViewId() {
        return R.layout.addcar;
    }
}
