/*
 * Handles a tap on a region row. It marks the tapped item as the only checked one, then acts by
 * the adapter's selectionLevel: levels 1 to 3 start the next picker with request code level + 1,
 * and level 4 returns the full selection and finishes. The adapter's context must be an Activity
 * because it is cast for both paths.
 */
package com.tv189.pearson.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tv189.pearson.activity.CityInfoActivity;
import com.tv189.pearson.activity.DistrictInfoActivity;
import com.tv189.pearson.activity.SchoolInfoActivity;
import com.tv189.pearson.beans.ProvinceCityDistrictBaseBean;

class RegionClickListener implements View.OnClickListener {
    final RegionAdapter adapter;
    final int position;

    RegionClickListener(RegionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((ProvinceCityDistrictBaseBean) this.adapter.items.get(this.position)).setCheck(((ProvinceCityDistrictBaseBean) this.adapter.items.get(this.position)).isCheck());
        // After this loop only the tapped item is checked and every other item is unchecked.
        for (int i = 0; i < this.adapter.items.size(); i++) {
            if (i == this.position) {
                ((ProvinceCityDistrictBaseBean) this.adapter.items.get(i)).setCheck(true);
            } else {
                ((ProvinceCityDistrictBaseBean) this.adapter.items.get(i)).setCheck(false);
            }
        }
        // Redraws the rows so the check mark moves before the next screen opens.
        this.adapter.notifyDataSetChanged();
        // Any level other than 1 to 4 only updates the selection.
        switch (this.adapter.selectionLevel) {
            case 1:
                Intent cityIntent = new Intent(this.adapter.context, CityInfoActivity.class);
                // Ids are turned into strings by joining them onto "", so an id of 11 is sent as
                // "11".
                cityIntent.putExtra("provinceId", "" + ((ProvinceCityDistrictBaseBean) this.adapter.items.get(this.position)).getId());
                cityIntent.putExtra("provinceName", ((ProvinceCityDistrictBaseBean) this.adapter.items.get(this.position)).getName());
                ((Activity) this.adapter.context).startActivityForResult(cityIntent, 2);
                return;
            case 2:
                Intent distrctIntent = new Intent(this.adapter.context, DistrictInfoActivity.class);
                // The province comes from the adapter, and the tapped row supplies the city; the
                // request code is 3.
                distrctIntent.putExtra("provinceId", this.adapter.provinceId);
                distrctIntent.putExtra("provinceName", this.adapter.provinceName);
                distrctIntent.putExtra("cityId", "" + ((ProvinceCityDistrictBaseBean) this.adapter.items.get(this.position)).getId());
                distrctIntent.putExtra("cityName", ((ProvinceCityDistrictBaseBean) this.adapter.items.get(this.position)).getName());
                ((Activity) this.adapter.context).startActivityForResult(distrctIntent, 3);
                return;
            case 3:
                // The province and city come from the adapter, and the tapped row supplies the
                // district; the request code is 4.
                Intent schoolIntent = new Intent(this.adapter.context, SchoolInfoActivity.class);
                schoolIntent.putExtra("provinceId", this.adapter.provinceId);
                schoolIntent.putExtra("provinceName", this.adapter.provinceName);
                schoolIntent.putExtra("cityId", this.adapter.cityId);
                schoolIntent.putExtra("cityName", this.adapter.cityName);
                schoolIntent.putExtra("districtId", "" + ((ProvinceCityDistrictBaseBean) this.adapter.items.get(this.position)).getId());
                schoolIntent.putExtra("districtName", ((ProvinceCityDistrictBaseBean) this.adapter.items.get(this.position)).getName());
                ((Activity) this.adapter.context).startActivityForResult(schoolIntent, 4);
                return;
            case 4:
                // The result has result code 1 and carries "complete" set to "true" with all four
                // ids and names, the school taken from the tapped row.
                Intent intent = new Intent();
                intent.putExtra("complete", "true");
                intent.putExtra("provinceId", this.adapter.provinceId);
                intent.putExtra("provinceName", this.adapter.provinceName);
                intent.putExtra("cityId", this.adapter.cityId);
                intent.putExtra("cityName", this.adapter.cityName);
                intent.putExtra("districtId", this.adapter.districtId);
                intent.putExtra("districtName", this.adapter.districtName);
                intent.putExtra("schoolName", ((ProvinceCityDistrictBaseBean) this.adapter.items.get(this.position)).getName());
                intent.putExtra("schoolId", "" + ((ProvinceCityDistrictBaseBean) this.adapter.items.get(this.position)).getId());
                ((Activity) this.adapter.context).setResult(1, intent);
                ((Activity) this.adapter.context).finish();
                return;
            default:
                return;
        }
    }
}
