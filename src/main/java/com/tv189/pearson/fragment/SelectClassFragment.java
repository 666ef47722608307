/*
 * Shows a list of groups to choose from, set up by the "mode" argument. into_practice and
 * into_read load only the groups for the given book and unit with a flag filter and show a back
 * button. Any other mode loads every group and shows a menu for creating or joining a group. The
 * fragment owns the readGroups and practiceGroups lists, the adapter, the footer and the empty
 * layout, and the package-level callbacks and listeners read and write these fields directly.
 * onCreateView builds the lists before initViews and then starts the first load. Showing the
 * fragment again starts a delayed refresh.
 */
package com.tv189.pearson.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tv189.education.user.util.ToastUtils;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.activity.MainActivity;
import com.tv189.pearson.adapter.GroupAdapter;
import com.tv189.pearson.beans.ReadBookBeans;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.AppRequest;
import com.tv189.pearson.request.entity.GroupEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectClassFragment extends BaseFragment {

    protected static String TAG = "ak";

    //这是选择班级的fragment   这有三个进入状态：
    // 1： 从创建跟读任务 跳转过来的
    // 2: 从创建练习题 跳转过来的
    // 3：从班级管理栏目点进来的 这个时候有两个栏目可跳转的
    private LayoutInflater inflater;
    private RecyclerView recyclerView;
    /**
     * Built over readGroups in initRecycler. The reply callbacks add practice groups to it only
     * while it is expanded.
     */
    GroupAdapter adapter;
    private LinearLayout createGroupLayout;
    private LinearLayout addGroupLayout;
    /**
     * Looked up at the end of initViews. The refresh listener and runnables use it, so they depend
     * on onCreateView having run.
     */
    SwipeRefreshLayout refreshLayout;

    private TextView titleText;
    private TextView noDataText;
    private ImageView backImage;
    private ImageView noDataImage;
    private ImageView rightImage;
    LinearLayout noDataLayout;
    private RelativeLayout backLayout;
    LinearLayout groupMenuLayout;
    private MainActivity mainActivity;
    /**
     * Stays "" without arguments. Bundle.getString returns null for a missing key, and the
     * TextUtils.isEmpty checks treat that the same as empty.
     */
    String mode = "";//判断是来自于那个界面进入该界面
    private SharedPreferences sharedPreferences;
    private String userId;
    //准备提交的数据
    String bookId;// 课本id
    /**
     * In the into_practice and into_read modes, bookId and unitId are turned into numbers with
     * Integer.valueOf, so both must be decimal integer strings.
     */
    String unitId;//单元id
    String bookName;//课本名称
    ReadBookBeans readBookBean; //当前要跟读的题目内容
    String unitName;
    String isGroup;
    /**
     * Holds the groups with flag "01", while practiceGroups holds flag "02". Each successful reply
     * clears and refills both, and every onCreateView creates them anew.
     */
    List<GroupEntity> readGroups;
    List<GroupEntity> practiceGroups;
    /**
     * Passed to adapter.setHeaderView in addFooter, where it starts invisible. initViews and the
     * reply callbacks switch it between visible and gone according to whether practice groups
     * exist.
     */
    View footView;

    /**
     * These listeners are created with the fragment, before any view exists. They touch views only
     * when their events fire after onCreateView.
     */
    View.OnClickListener clickListener = new GroupMenuClickListener(this);

    SwipeRefreshLayout.OnRefreshListener refreshListener = new RefreshListener(this);

    private GroupAdapter.OnGroupClickListener groupClickListener = new SelectClassClickListener(this);

    private GroupAdapter.OnGroupItemListener groupItemListener = new SelectClassItemListener(this);
    private AppRequest groupRequest;

    /**
     * Starts a refresh only when none is running: practice groups are taken out of the adapter,
     * and RefreshStartRunnable is posted to the refresh layout. The stop runnable is scheduled
     * either way, so with 2000 the spinner goes off about two seconds later, whether or not a
     * reply has come.
     */
    private void refreshWithDelay(int delayMills) {
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            if (practiceGroups.size() > 0) {
                adapter.removeDiscontinuedGroups(practiceGroups);
            }
            refreshLayout.post(new RefreshStartRunnable(this));
        }
        // 延时关闭刷新
        new Handler().postDelayed(new RefreshStopRunnable(this), delayMills);
    }

    /**
     * Inflates the footer layout without attaching it and passes it to the adapter, together with
     * the item listener.
     */
    private void addFooter(RecyclerView recyclerView) {
        footView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_selecte_class_recycleview_foot_layout, recyclerView, false);
        adapter.setHeaderView(footView);
        adapter.setOnGroupItemListener(groupItemListener);
        footView.setVisibility(View.INVISIBLE);
    }

    /**
     * Must run after mode and readGroups are set, because the adapter is built from them. It must
     * also run before anything reads footView, which addFooter creates.
     */
    private void initRecycler() {
        adapter = new GroupAdapter(readGroups, getContext(), mode);
        recyclerView.setAdapter(adapter);
        adapter.setOnGroupClickListener(groupClickListener);
        addFooter(recyclerView);
    }

    private void initViews(View view, LayoutInflater inflater) {
        groupMenuLayout = view.findViewById(R.id.group_menu_layout);
        createGroupLayout = view.findViewById(R.id.ll_create_learn_group);
        addGroupLayout = view.findViewById(R.id.ll_add_learn_group);
        titleText = view.findViewById( R.id.title_text);
        rightImage = view.findViewById(R.id.iv_title_right_img);
        // These padding values are in pixels.
        rightImage.setPadding(15, 5, 70, 5);
        backImage = view.findViewById( R.id.title_back_iv);
        backLayout = view.findViewById(R.id.back);
        recyclerView = view.findViewById(R.id.rc_class_list);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(manager);
        noDataText = view.findViewById(R.id.tv_show_no_data_text);
        noDataImage = view.findViewById( R.id.iv_show_no_date_img);
        noDataLayout = view.findViewById( R.id.ll_no_data_layout);
        // The empty-state text and image differ between the filtered modes and the full list.
        if (!TextUtils.isEmpty(mode) && (mode.equals("into_practice") || mode.equals("into_read"))) {
            noDataText.setText("您尚未加入或添加班级");
            noDataImage.setImageResource ( R.drawable.none_01 );
        } else {
            noDataText.setText("暂无班级");
            noDataImage.setImageResource ( R.drawable.none_03 );
        }

        initRecycler();
        if (!TextUtils.isEmpty(mode) && (mode.equals("into_practice") || mode.equals("into_read"))) {
            rightImage.setVisibility(View.GONE);
            backImage.setVisibility(View.VISIBLE);
            backLayout.setOnClickListener(clickListener);
            titleText.setText(R.string.submit_the_case);
            // The lists are still empty at this point, since onCreateView creates them just before
            // this call and starts the load after it. So in the filtered modes the empty layout
            // shows and the footer is hidden until a reply arrives.
            if (readGroups.size() == 0 && practiceGroups.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
                footView.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.GONE);
                footView.setVisibility(View.VISIBLE);
            }

        } else {
            backImage.setVisibility(View.GONE);
            titleText.setText(R.string.learn_group);
            rightImage.setImageResource ( R.drawable.more );
            rightImage.setOnClickListener(clickListener);
            createGroupLayout.setOnClickListener(clickListener);
            addGroupLayout.setOnClickListener(clickListener);
        }
        refreshLayout = view.findViewById(R.id.srfresh_select_class_list);
        refreshLayout.setOnRefreshListener(refreshListener);
        // Sets the four colours the spinner cycles through.
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    //内置采用、单元
    final void loadGroupsByMode(){
        String token = UserPrefs.getInstance(getActivity()).getString("token", "");
        String flag = "";
        // into_practice asks for flag "02" and into_read for "01", matching the flags the reply
        // callbacks sort by.
        if (mode.equals("into_practice")) {
            flag = "02";
        } else if (mode.equals("into_read")) {
            flag = "01";
        }
        // A null or non-numeric bookId or unitId makes Integer.valueOf throw before the request is
        // sent.
        groupRequest.loadGroupListFiltered(token, Integer.valueOf(bookId), Integer.valueOf(unitId), flag, new ModeGroupListCallback(this));
    }

    //所有班级
    final void loadAllGroups(){
        String token = UserPrefs.getInstance( getActivity() ).getString( "token", "" );
        // Requests the full list with the fixed arguments 1 and 300; GroupListCallback sorts the
        // reply.
        groupRequest.loadGroupList(token, 1, 300, new GroupListCallback(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mainActivity stays null when the host is any other activity.
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_class_layout, container, false );
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        sharedPreferences = getActivity().getSharedPreferences("session_table", 0);
        groupRequest = new AppRequest();

        this.inflater = inflater;
        Bundle arguments = getArguments();
        // Without arguments, mode stays "" and the full list is loaded; the book and unit fields
        // stay null.
        if (arguments != null) {
            mode = arguments.getString("mode");
            bookId = arguments.getString("bookid");
            unitId = arguments.getString("unitid");
            bookName = arguments.getString("bookName");
            isGroup = arguments.getString("isGroup");
            unitName = arguments.getString("unitName");//单元名称
            readBookBean = (ReadBookBeans) arguments.getSerializable("readBookbeans");
        }

        userId = UserPrefs.getInstance(getActivity().getApplicationContext()).loadUser().getUserId().toString().trim();

        // The lists must exist before initViews, which builds the adapter over readGroups and
        // checks both sizes.
        readGroups = new ArrayList<>();
        practiceGroups = new ArrayList<>();
        initViews( view, inflater );


        //记录进入这个页面的选班级方式  采用内置的book模式判断当前班级  默认则是全部班级列表
        if (!TextUtils.isEmpty(mode) && (mode.equals("into_practice") || mode.equals("into_read"))) {
            // The notice is shown only while the host activity is not finishing; the filtered load
            // starts either way.
            if (!getActivity().isFinishing()){
                ToastUtils.showToast(getActivity().getApplicationContext(), "该数据每日凌晨更新");
            }
            loadGroupsByMode();
        } else {
            loadAllGroups();
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, a refresh starts and its spinner is
        // stopped 2000 ms later.
        if (!hidden) {
            refreshWithDelay(2000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The menu is closed on pause, so it is hidden when the page comes back.
        groupMenuLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
