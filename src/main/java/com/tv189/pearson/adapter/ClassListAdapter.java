/*
 * Backs a ListView of unit names supplied through setUnits. Until a non-empty list is set, it
 * reports no rows.
 */
package com.tv189.pearson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tv189.pearson.lew.R;

import java.util.ArrayList;

public class ClassListAdapter extends BaseAdapter {
    //    单元列表
    private ArrayList<String> units;
    private LayoutInflater inflater;
    private Context context;

    public ClassListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * No refresh is triggered here, so the owning list has to be told to redraw after new units
     * are set.
     */
    public void setUnits(ArrayList<String> units) {
        this.units = units;
    }

    @Override
    public int getCount() {
        if (units != null && units.size() > 0) {
            return units.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (units != null && units.size() > 0) {
            return units.get(position);
        } else {
            // With no units, this returns the Integer 0 instead of a unit name.
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UnitViewHolder holder = null;
        // A row view is inflated only when none is offered for reuse; its holder is stored as the
        // tag so that later calls skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.class_list_item, null);
            holder = new UnitViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.unit_name);
            convertView.setTag(holder);
        } else {
            holder = (UnitViewHolder) convertView.getTag();
        }
        // The name is written only when units exist, so a reused view keeps its old text
        // otherwise.
        if (units != null && units.size() > 0) {
            holder.nameText.setText(units.get(position));
        }
        return convertView;
    }

    public class UnitViewHolder {
        TextView nameText;
    }
}
