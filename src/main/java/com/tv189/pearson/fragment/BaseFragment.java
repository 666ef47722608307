package com.tv189.pearson.fragment;

import android.support.v4.app.Fragment;

/**
 * desc   : 所有页面Fragment的基类
 */
public class BaseFragment extends Fragment {

}
