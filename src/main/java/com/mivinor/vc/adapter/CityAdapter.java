/*
 * One list adapter serves both steps of picking a city. With type "pro", each row opens
 * CityActivity for that province's auto_code. With any other type, a row opens AddressSetting with
 * the city name. Rows show modules_name, and the caller sets the data through initData.
 */
package com.mivinor.vc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivinor.vc.R;
import com.mivinor.vc.ilp.AddressSetting;
import com.mivinor.vc.ilp.CityActivity;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 省份 / 城市列表（modules_name, auto_code）。type 为 "pro" 时点击一省打开该省的城市列表（CityActivity，auto_code），
 * 为 "city" 时点击一城回到选择地址页（AddressSetting，city = 城市名）。
 */
public class CityAdapter extends BaseSimpleAdapter<Map<String, Object>>
{
    Context context;
    String type;
    private LayoutInflater mInflater;

    public CityAdapter(Context context, String type)
    {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.type = type;
    }

    public View setConvertView(final int position, final Map<String, Object> item, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.city_item, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.city);
        // "" + value turns a missing name into the text "null".
        name.setText("" + item.get("modules_name"));
        // The listener is set again on every bind, so a recycled row opens the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent intent;
                // type is compared with equals, so it must not be null.
                if (type.equals("pro"))
                {
                    intent = new Intent(context, CityActivity.class);
                    intent.putExtra("auto_code", "" + item.get("auto_code"));
                }
                else
                {
                    intent = new Intent(context, AddressSetting.class);
                    intent.putExtra("city", "" + item.get("modules_name"));
                }
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public void initData(List<Map<String, Object>> data)
    {
        // Keeps the caller's list itself, not a copy, and does not call notifyDataSetChanged. null
        // gives an empty list.
        datalist = data != null ? data : new ArrayList<Map<String, Object>>();
    }
}
