/*
 * Hosts a pager with two tabs: the first page is a book list and the second is a shelf.
 * onCreateView links the tabs to the pages. When a book is picked in the list, onBookSelect
 * switches to the shelf page. When the fragment resumes or becomes visible, a saved user whose
 * type is not "04" and whose stored "is_first" flag is true is moved to the shelf page once. The
 * flag is then cleared, so later visits stay on the current page. On API level 18 exactly, a
 * notice dialog with a single confirm button appears when the view is created.
 */
package com.tv189.pearson.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.education.user.views.UpDialog;
import com.tv189.pearson.adapter.MyBookPagerAdapter;
import com.tv189.pearson.lew.R;

import java.util.ArrayList;

/**
 * desc   : 包含BookListFragment和ShelfFragment两个页面
 */
public class MyBookFragment extends BaseFragment implements BookListFragment.BookSelectListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private MyBookPagerAdapter pagerAdapter;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mybook_layout2, container, false);
        this.context = getContext();

        // 绑定View
        bindViews(view);

        // 设置ViewPager
        setupViewPager();

        // Only an SDK_INT of exactly 18 triggers the notice; every other level skips it.
        if (android.os.Build.VERSION.SDK_INT == 18) {
            showVersionDialog();
        }
        return view;
    }

    private void bindViews(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.mybook_tablayout);
        viewPager = (ViewPager) view.findViewById(R.id.mybook_viewpager);
    }

    private void showVersionDialog() {
        // requestWindowFeature has to precede show, because the content view is set when the
        // dialog is first shown. The remaining setters run after show.
        final UpDialog dialog = new UpDialog(getActivity(), R.style.cusDialog);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.setHeadPadding();
        dialog.setTitleVisibility(View.GONE);
        dialog.setSubContentVisibility(View.VISIBLE);
        dialog.setSubContentText(getString(R.string.version_low));
        // A non-cancelable dialog ignores the back key and outside taps, so the yes listener's
        // dismiss is what closes it.
        dialog.setCancelable(false);
        dialog.hideCancel();

        dialog.setYesClickListener(new VersionDialogDismissListener(this, dialog));
    }

    private void setupViewPager() {
        fragments = new ArrayList<>();
        BookListFragment bookListFragment = new BookListFragment();
        bookListFragment.setBookSelectListener(this);
        ShelfFragment shelfFragment = new ShelfFragment();
        // The order of this list sets the tab order: index 0 is the book list and index 1 is the
        // shelf, which matches the setCurrentItem(1) calls in this class.
        fragments.add(bookListFragment);
        fragments.add(shelfFragment);

        pagerAdapter = new MyBookPagerAdapter(getFragmentManager(), fragments, context);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onBookSelect() {
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        UserInfoBeans.UserBean user = UserPrefs.getInstance(context).loadUser();
        // If no user is saved, the page is left unchanged.
        if (user == null) {
            return;
        }
        if (!"04".equals(user.getUserType())) {
            // The default of false means a missing flag changes nothing. Saving false right after
            // the jump makes it happen only once.
            if (UserPrefs.getInstance(context).getBoolean("is_first", false)) {
                viewPager.setCurrentItem(1);
                UserPrefs.getInstance(context).saveBoolean("is_first", false);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView, while viewPager and context are still null, so
        // the method returns early in that case.
        if (viewPager == null) {
            return;
        }
        UserInfoBeans.UserBean user = UserPrefs.getInstance(context).loadUser();
        if (user == null) {
            return;
        }
        if (!"04".equals(user.getUserType())) {
            if (UserPrefs.getInstance(context).getBoolean("is_first", false)) {
                viewPager.setCurrentItem(1);
                UserPrefs.getInstance(context).saveBoolean("is_first", false);
            }
        }
    }

}
