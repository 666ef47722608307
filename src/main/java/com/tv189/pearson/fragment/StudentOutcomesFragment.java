/*
 * Shows the empty class screen, where the add button opens the class search in add mode through
 * AddButtonClickListener.
 */
package com.tv189.pearson.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv189.pearson.lew.R;

public class StudentOutcomesFragment extends BaseFragment {

    private Button addButton;
    private ImageView backIcon;
    private TextView titleText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_no_crowd_layout, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        addButton = (Button) view.findViewById(R.id.bt_fragment_student_no_crowd_add);
        backIcon = (ImageView) view.findViewById(R.id.title_back_iv);
        titleText = (TextView) view.findViewById(R.id.title_text);
        // The back arrow is hidden because this page has no previous screen inside its own layout.
        backIcon.setVisibility(View.GONE);
        addButton.setOnClickListener(addClickListener);
        titleText.setText(R.string.title_class);
    }

    /**
     * Initialized when the fragment is constructed, so it is already set when initViews attaches
     * it in onCreateView.
     */
    public View.OnClickListener addClickListener = new AddButtonClickListener(this);

}
