/*
 * SimpleAdapter variant that builds every row itself from each map's "image" and "text" entries
 * instead of using the from/to mapping. The fourth row gets smaller text.
 */
package com.tv189.pearson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.tv189.pearson.lew.R;

import java.util.List;
import java.util.Map;

public class IconTextAdapter extends SimpleAdapter {
    private Context context;
    private int layoutRes;
    private List<? extends Map<String, ?>> data;

    public IconTextAdapter(
            Context context,
            List<? extends Map<String, ?>> data,
            int resource,
            String[] from,
            int[] to) {
        super(context, data, resource, from, to);

        this.context = context;
        this.layoutRes = resource;
        this.data = data;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call; convertView is never reused.
        convertView = LayoutInflater.from(context).inflate(layoutRes, null);
        final ImageView iv = (ImageView) convertView.findViewById(R.id.image);
        // SimpleAdapter.setViewImage treats the string as a numeric resource id if it parses, and
        // otherwise as an image URI; a missing "image" key throws here.
        setViewImage(iv, data.get(position).get("image").toString());
        TextView tv = (TextView) convertView.findViewById(android.support.v4.R.id.text);
        tv.setText(data.get(position).get("text").toString());
        // Only position 3 gets 9sp text and a 3-pixel top padding.
        if (position == 3) {
            tv.setTextSize(9);
            tv.setPadding(0, 3, 0, 0);
        }
        return convertView;
    }
}
