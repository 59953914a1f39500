/*
 * Shows nearby shops as list rows built from server maps, and opens a shop's service detail when a
 * row is tapped. initData sets the list (null becomes empty). setConvertView then fills a cached
 * ViewHolder per row and reattaches the click handler on every bind. Missing values are turned
 * into text with string concatenation, so an absent key shows as "null". The star field is the one
 * exception: a null there becomes rating 0.
 */
package com.mivinor.vc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elt.client.AsyncLoadImgClient;
import com.mivinor.vc.R;
import com.mivinor.vc.ilp.Service_Desc;
import com.melvalix.framework.util.StringUtil;
import com.melvalix.framework.view.BaseSimpleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 附近店铺列表（getServiceCorp 的 datalist）：每行显示店铺名、评分、救援单数和距离，点击打开该店铺的服务详情
 * （Service_Desc，title = corp_name，id = auto_id），与地图弹窗一致。
 */
public class NearbyAdapter extends BaseSimpleAdapter<Map<String, Object>>
{
    /**
     * Kept for starting the detail activity from the row click.
     */
    Context context;
    private LayoutInflater mInflater;

    public NearbyAdapter(Context context)
    {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public View setConvertView(final int position, final Map<String, Object> item, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // The holder pattern looks the child views up once per inflated row and stores them in the
        // tag, so recycled rows skip findViewById.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.nearby_item, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.corp_name);
            holder.star = (RatingBar) convertView.findViewById(R.id.car_star);
            holder.num = (TextView) convertView.findViewById(R.id.car_num);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.distance = (TextView) convertView.findViewById(R.id.location);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Image loading is asynchronous. A missing content_img is passed as the text "null".
        AsyncLoadImgClient.loadImg("" + item.get("content_img"), holder.img);
        holder.name.setText("" + item.get("corp_name"));
        // A null star value becomes "", so it falls to rating 0 below instead of failing to parse.
        // A value of 4.5 gives rating 4.5.
        String star = item.get("content_star") == null ? "" : "" + item.get("content_star");
        holder.star.setRating(StringUtil.isEmpty(star) ? 0 : Float.parseFloat(star));
        // The rescue count is wrapped in fixed text, so content_num 12 shows as 救援12单.
        holder.num.setText("救援" + item.get("content_num") + "单");
        holder.address.setText("" + item.get("content_address"));
        // The distance is shown as given, with only "km" appended. For example, 1.2 shows as
        // 1.2km.
        holder.distance.setText(item.get("distance") + "km");
        // The listener is set again on every bind because a recycled row must open the shop of its
        // current item, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent intent = new Intent(context, Service_Desc.class);
                intent.putExtra("title", "" + item.get("corp_name"));
                intent.putExtra("id", "" + item.get("auto_id"));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public final class ViewHolder
    {
        public ImageView img;
        public TextView name;
        public RatingBar star;
        public TextView num;
        public TextView address;
        public TextView distance;
    }

    public void initData(List<Map<String, Object>> data)
    {
        // Null input becomes an empty list, so the adapter can still report a size.
        datalist = data != null ? data : new ArrayList<Map<String, Object>>();
    }
}
