/*
 * Shows a fixed placeholder page. It inflates the no-data layout, hides the back arrow, sets the
 * class title, and makes the empty-state block visible with a fixed network-error message and
 * image. It loads nothing and keeps no state beyond its view fields.
 */
package com.tv189.pearson.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tv189.pearson.lew.R;

public class NoDataFragment extends BaseFragment {

    private ImageView backImage;
    private TextView titleText;
    private TextView noDataText;
    private ImageView noDataImage;
    private LinearLayout noDataLayout;

    /**
     * Every view here is set once from constants, so the page looks the same each time it is
     * created.
     */
    private void initViews( View view ) {
        backImage = (ImageView) view.findViewById( R.id.title_back_iv);
        titleText = (TextView) view.findViewById( R.id.title_text );
        noDataText = (TextView) view.findViewById( R.id.tv_show_no_data_text );
        noDataImage = (ImageView) view.findViewById( R.id.iv_show_no_date_img);
        noDataLayout = (LinearLayout) view.findViewById( R.id.ll_no_data_layout );
        backImage.setVisibility(View.GONE);
        titleText.setText(R.string.title_class);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataText.setText( "网络异常，无内容" );
        noDataImage.setImageResource( R.drawable.none_06 );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is inflated on every call; no root view is cached.
        View view = inflater.inflate( R.layout.fragment_no_date,container,false );
        initViews( view );
        return view;
    }

}
