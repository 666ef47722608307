package com.tv189.education.user.views.alertview;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tv189.education.user.R;

import java.util.List;

/**
 * Rows of the vertical button list; titles found in the destructive list are shown in the
 * destructive colour.
 */
class AlertButtonAdapter extends BaseAdapter {
    private List<String> mDatas;
    private List<String> mDestructive;

    public AlertButtonAdapter(List<String> datas, List<String> destructive) {
        this.mDatas = datas;
        this.mDestructive = destructive;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alertbutton, null);
        }
        TextView tvAlert = (TextView) convertView.findViewById(R.id.tvAlert);
        // The layout's own colours are kept on the view, so a reused row loses the destructive colour.
        if (tvAlert.getTag() == null) {
            tvAlert.setTag(tvAlert.getTextColors());
        }
        String data = mDatas.get(position);
        tvAlert.setText(data);
        if (mDestructive != null && mDestructive.contains(data)) {
            tvAlert.setTextColor(parent.getContext().getResources().getColor(
                    R.color.textColor_alert_button_destructive));
        } else {
            tvAlert.setTextColor((ColorStateList) tvAlert.getTag());
        }
        return convertView;
    }
}
