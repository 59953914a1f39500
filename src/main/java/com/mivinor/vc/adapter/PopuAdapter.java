/*
 * Base for pick lists whose items are maps with a "label" and a value. Each row shows the label,
 * and a tap passes the whole map to the subclass through item(map). initData replaces a null list
 * with an empty one, and getDatalist exposes that same list.
 */
package com.mivinor.vc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivinor.vc.R;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 下拉选择列表（每项 label / value）：点击一项交给子类的 item(map)。
 */
public abstract class PopuAdapter extends BaseSimpleAdapter<Map<String, Object>>
{
    Context context;
    private LayoutInflater mInflater;

    public PopuAdapter(Context context)
    {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public View setConvertView(final int position, final Map<String, Object> map, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.popu_item, null);
        }
        TextView text = (TextView) convertView.findViewById(R.id.text);
        text.setText("" + map.get("label"));
        // The listener is set on each bind so a recycled row reports its current map, not an
        // earlier one.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                item(map);
            }
        });
        return convertView;
    }

    /**
     * Called with the tapped row's full map, so the subclass can read both label and value.
     */
    protected abstract void item(Map<String, Object> map);

    public void initData(List<Map<String, Object>> data)
    {
        datalist = data != null ? data : new ArrayList<Map<String, Object>>();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Map<String, Object>> getDatalist()
    {
        return datalist;
    }
}
