/*
 * Grid adapter for service categories: each cell shows a category image and name. A tap opens
 * BaiduMapActivity with the category's auto_id as proid and its name as title. Data comes through
 * initData, which makes no refresh call.
 */
package com.mivinor.vc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elt.client.AsyncLoadImgClient;
import com.mivinor.vc.BaiduMapActivity;
import com.mivinor.vc.R;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 主页服务分类表格：每格显示一个分类（content_img, content_name），点击打开该分类的附近商铺地图
 * （BaiduMapActivity，proid = 分类 auto_id，title = 分类名）。
 */
public class MainAdapter extends BaseSimpleAdapter<Map<String, Object>>
{
    Context context;
    private LayoutInflater mInflater;

    public MainAdapter(Context context)
    {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public View setConvertView(final int position, final Map<String, Object> item, View convertView, ViewGroup parent)
    {
        // The holder is created along with a new view and kept in its tag, so recycled cells skip
        // findViewById.
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.main_item, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Image and name are set on every bind, because a recycled cell holds the previous item's
        // values until then.
        AsyncLoadImgClient.loadImg("" + item.get("content_img"), holder.img);
        holder.name.setText("" + item.get("content_name"));
        // Set again each time, so the tap uses the current item.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent intent = new Intent(context, BaiduMapActivity.class);
                intent.putExtra("proid", "" + item.get("auto_id"));
                intent.putExtra("title", "" + item.get("content_name"));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public final class ViewHolder
    {
        public ImageView img;
        public TextView name;
    }

    /**
     * 服务器没有分类时 datalist 为 null，表格清空。
     */
    public void initData(List<Map<String, Object>> data)
    {
        // Null becomes an empty list; otherwise the caller's list is used directly. The grid only
        // updates on its next notify or setAdapter.
        datalist = data != null ? data : new ArrayList<Map<String, Object>>();
    }
}
