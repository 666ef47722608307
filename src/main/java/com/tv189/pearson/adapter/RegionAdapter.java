/*
 * Shows one level of a four-step region picker, where level 1 is provinces, 2 cities, 3 districts
 * and 4 schools. Each row shows a name and a check mark when its item is checked. The ids and
 * names chosen at earlier levels come in through the constructor. RegionClickListener uses them to
 * mark the tapped row, then either opens the next level or returns the full choice.
 */
package com.tv189.pearson.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv189.pearson.beans.ProvinceCityDistrictBaseBean;
import com.tv189.pearson.lew.R;

import java.util.ArrayList;

public class RegionAdapter extends BaseAdapter {
    Context context;

    ArrayList<? extends ProvinceCityDistrictBaseBean> items;
    int selectionLevel;

    /**
     * Ids default to "" and are replaced only by non-empty arguments.
     */
    String provinceId = "";
    String cityId = "";
    String districtId = "";
    private String extraId = "";

    /**
     * Names stay null unless a non-empty argument is given.
     */
    String provinceName;
    String cityName;
    String districtName;
    private String extraName;

    public RegionAdapter(Context context, ArrayList<? extends ProvinceCityDistrictBaseBean> items,
                         int level, String provinceId, String provinceName , String cityId,
                         String cityName, String districtId, String districtName, String extraName) {
        this.context = context;
        this.items = items;
        this.selectionLevel = level;

        // Empty or null arguments keep the defaults above.
        if (!TextUtils.isEmpty(provinceId)) {
            this.provinceId = provinceId;
        }
        if (!TextUtils.isEmpty(cityId)) {
            this.cityId = cityId;
        }
        if (!TextUtils.isEmpty(districtId)) {
            this.districtId = districtId;
        }
        if (!TextUtils.isEmpty(provinceName)) {
            this.provinceName = provinceName;
        }
        if (!TextUtils.isEmpty(cityName)) {
            this.cityName = cityName;
        }
        if (!TextUtils.isEmpty(districtName)) {
            this.districtName = districtName;
        }
        if (!TextUtils.isEmpty(extraName)) {
            this.extraName = extraName;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RegionViewHolder holder = null;
        // The first use inflates the row and stores its holder in the view tag; recycled views
        // reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.school_info_item, null);
            holder = new RegionViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.area_info_tv);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_choose);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.list_item);

            convertView.setTag(holder);
        } else {
            holder = (RegionViewHolder) convertView.getTag();
        }
        holder.nameText.setText(items.get(position).getName());

        if(items.get(position).isCheck()){
            holder.iconView.setImageResource(R.drawable.select_on_green);
        }else {
            // Resource 0 clears the image, so unchecked rows show no mark.
            holder.iconView.setImageResource(0);
        }
        // A new listener is attached on every getView, so it always carries this row's current
        // position.
        holder.itemLayout.setOnClickListener(new RegionClickListener(this, position));
        return convertView;
    }

    public class RegionViewHolder {
        private TextView nameText;
        private ImageView iconView;
        private RelativeLayout itemLayout;
    }
}
