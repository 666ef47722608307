/*
 * Shows a group's members with pull-to-refresh and page-by-page loading, and lets the user change
 * member roles or send invitations. onCreate reads the "crowd" group and the viewer's role, binds
 * the views, and builds the list, the adapter and a LoadMoreScrollListener. That listener is
 * created with this activity as its OnLoadMoreListener and is registered both as the list's scroll
 * listener and as the swipe layout's refresh listener. onCreate then requests page 1. Request
 * replies and delayed tasks go to helper objects built around this activity. The package-visible
 * fields (users, cachedUsers, total, pageIndex, memberAdapter and the views) are the state those
 * helpers can reach.
 */
package com.tv189.pearson.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.adapter.GroupMemberAdapter;
import com.tv189.pearson.dialog.InviteDialog;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.AppRequest;
import com.tv189.pearson.request.entity.GroupEntity;
import com.tv189.pearson.request.entity.UserEntity;
import com.tv189.pearson.views.LoadMoreScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级成员Activity
 *
 */
public class GroupMemberActivity extends BaseActivity implements
        LoadMoreScrollListener.OnLoadMoreListener {

    SwipeRefreshLayout refreshLayout;
    LoadMoreScrollListener refreshHandler;
    GroupMemberAdapter memberAdapter;

    private RecyclerView memberList;
    private Button inviteButton;

    List<UserEntity> cachedUsers;
    List<UserEntity> users;

    LinearLayout moreLayout;

    /**
     * Number of members requested per page. onLoadMore also divides total by it to find the page
     * count.
     */
    private final int pageSize = 20;
    /**
     * Index of the next page to request. loadFirstPage sets it to 2 after asking for page 1.
     */
    int pageIndex;
    private AppRequest groupApi;

    AnimationDrawable loadingAnim;

    TextView titleText;
    private RelativeLayout backLayout;
    private ImageView progressIcon;

    long total = 0;
    /**
     * The viewer's role in the group, taken from the group in onCreate and handed to the adapter.
     * It stays empty when no group was received.
     */
    private String auth = "";
    GroupEntity group;
    InviteDialog dialog = null;

    /**
     * Sends a role change for one member. The member's current role is swapped between "2" and "3"
     * before sending, and any other value is sent unchanged; for example, a current role of "2" is
     * sent as "3". getCrowdAuth must not return null, because equals is called on its result.
     */
    void updateMemberAuth(UserEntity user, String newAuth) {
        if (groupApi == null) {
            groupApi = new AppRequest();
        }

        String phone = UserPrefs.getInstance(this).getString("token", "");
        String crowd = group.getCrowId();//群ID
        String wideapp = user.getUserId();//用户ID
        String operate = user.getCrowdAuth();//用户身份

        if (operate.equals("2")) {
            operate = "3";
        } else if (operate.equals("3")) {
            operate = "2";
        }

        // Sends the token, group id, user id, swapped role and newAuth. The reply goes to a
        // GroupMemberDeleteCallback that holds this activity.
        groupApi.loadGroupInfoExtended(phone, crowd, wideapp, operate, newAuth,
                new GroupMemberDeleteCallback(this));

    }

    /**
     * 分页加载列表
     *
     * @param pageNo
     * @return
     */
    final List<UserEntity> loadMembers(int pageNo) {
        String phone = UserPrefs.getInstance(this).getString("token", "");
        String idStr = group.getCrowId();
        // The page result is delivered through a GroupMemberPageCallback. The value returned below
        // comes from cachedUsers as it stands when this method returns, or is null if that list is
        // empty.
        groupApi.loadUserListPaged(phone, idStr, pageNo, pageSize,
                new GroupMemberPageCallback(GroupMemberActivity.this));

        if (cachedUsers.size() > 0) {
            return cachedUsers;
        }

        return null;
    }

    /**
     * 刷新列表
     *
     * @param millis
     */
    final void refreshDelayed(int millis) {
        // Starts the spinner through a posted GroupMemberListRefreshTask only if it is not already
        // spinning. In either case, a GroupMemberRefreshTask is scheduled millis ms later on a
        // Handler bound to the calling thread's looper.
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {

            refreshLayout.post(new GroupMemberListRefreshTask(this));

        }
        new Handler().postDelayed(new GroupMemberRefreshTask(this), millis);
    }

    /**
     * 首次加载列表
     */
    final void loadFirstPage() {
        // Set to 2 before the page 1 request, so the next load-more asks for page 2.
        pageIndex = 2;

        String phone = UserPrefs.getInstance(this).getString("token", "");
        String idStr = group.getCrowId();//群ID
        groupApi.loadUserListPaged(phone, idStr, 1, pageSize,
                new GroupMemberListCallback(GroupMemberActivity.this));
    }

    /**
     * 设置列表项目适配器
     */
    private void setupAdapter() {

        // The adapter receives the users list instance itself. Code that fills users and then
        // notifies memberAdapter therefore updates the rows. auth gives the adapter the viewer's
        // role.
        memberAdapter = new GroupMemberAdapter(this, users, auth);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        memberList.setLayoutManager(layoutManager);
        memberList.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        memberList.setAdapter(memberAdapter);

        // Two listener objects, each holding this activity, receive the adapter's member action
        // and member removal events.
        memberAdapter
                .setMemberActionListener(new GroupMemberEnableListener(this));
        memberAdapter
                .setMemberListener(new GroupMemberRemoveListener(
                        this));
    }

    /**
     * 设置视图
     */
    private void setupViews() {
        // Both lists are created here, before setupAdapter runs, so the adapter is given a
        // non-null list.
        users = new ArrayList<>();
        cachedUsers = new ArrayList<UserEntity>();

        titleText.setText(getString(R.string.group_of_member_nunb));
        backLayout.setOnClickListener(clickListener);
        inviteButton.setOnClickListener(clickListener);
        // users is still empty here, so the title reads the member label followed by "(0)". This
        // replaces the plain label set just above.
        titleText.setText(getString(R.string.group_of_member_nunb) + "("
                + users.size() + ")");
        // For example, a 1080 px wide screen gives a 45 px square loading icon.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // 控制加载的动画的大小
        int space = widthPixels / 24;
        ((AnimationDrawable) progressIcon.getBackground()).start();
        progressIcon.getLayoutParams().width = space;
        progressIcon.getLayoutParams().height = space;

        refreshLayout
                .setColorSchemeResources(android.R.color.holo_blue_light,
                        android.R.color.holo_green_light,
                        android.R.color.holo_orange_light,
                        android.R.color.holo_red_light);
        refreshHandler = new LoadMoreScrollListener(
                this);

        memberList.addOnScrollListener(refreshHandler);
        refreshLayout.setOnRefreshListener(refreshHandler);
        setupAdapter();
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        titleText = (TextView) findViewById(R.id.title_text);
        backLayout = (RelativeLayout) findViewById(R.id.back);
        moreLayout = (LinearLayout) findViewById(R.id.more);
        progressIcon = (ImageView) findViewById(R.id.progress_dialog_layout_iv_image);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_group_member_list_layout_swipe_refresh);
        memberList = (RecyclerView) findViewById(R.id.lv_group_member_list);
        inviteButton = (Button) findViewById(R.id.bt_group_member_list_layout_invite_add);

        // imageView is the same view as progressIcon. Its image becomes the progress_round
        // animation, kept in loadingAnim for onLoadMore, while setupViews starts the separate
        // animation held in the view's background.
        ImageView imageView = (ImageView) findViewById(R.id.progress_dialog_layout_iv_image);
        imageView.setImageResource(R.drawable.progress_round);
        loadingAnim = (AnimationDrawable) imageView.getDrawable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_layout);
        Intent intent = getIntent();

        // Created before loadFirstPage, which calls groupApi without a null check.
        groupApi = new AppRequest();

        if (intent != null) {
            group = (GroupEntity) intent.getSerializableExtra("crowd");
        }

        // A group is needed even when this check fails: loadFirstPage below reads its id.
        if (group != null) {
            auth = group.getCrowdAuth();
        }

        bindViews();
        setupViews();

        loadFirstPage();
    }

    /**
     * 设置视图点击事件监听
     */
    View.OnClickListener clickListener = new GroupMemberInviteClickListener(
            this);

    /**
     * Builds the invite dialog with a nearly opaque window and a fade-in animation, and wires its
     * share and cancel actions to the activity's click listener. Any exception while building or
     * showing the dialog is printed and otherwise ignored, so no dialog appears in that case.
     */
    final void showDialog() {
        try {
            dialog = new InviteDialog(this, R.style.agreeDialog);
            dialog.setShareListener(clickListener);
            dialog.setCancelListener(clickListener);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.alpha = 0.98f;// 透明度
            window.setAttributes(windowParams);
            dialog.getWindow().setWindowAnimations(R.style.AnimationFadeInFromTop);// 动画
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {

        // Posts a GroupMemberReloadTask to the refresh layout's message queue with zero delay. The
        // task runs after the current event finishes, not inside it.
        refreshLayout.postDelayed(new GroupMemberReloadTask(this), 0);
    }

    @Override
    public void onLoadMore() {
        // Stops once the next page index exceeds the page count. With total 45 and pageSize 20,
        // ceil(45/20) is 3, so pages 2 and 3 load and pageIndex 4 shows the all-loaded toast.
        // Adding 0.0 forces floating-point division. With total 0, any pageIndex above 0 stops
        // here.
        if (pageIndex > Math.ceil((0.0 + total) / pageSize)) {
            Toast.makeText(this, "数据已全部加载", Toast.LENGTH_SHORT).show();
            return;
        }
        // Shows the footer and starts its animation, then posts a GroupMemberStopTask to run two
        // seconds later.
        moreLayout.setVisibility(View.VISIBLE);
        loadingAnim.start();
        refreshLayout.postDelayed(new GroupMemberStopTask(this), 2000);
    }

    /**
     * Receives a tap on a member row: the tapped view, its position, the member and the row's view
     * holder.
     */
    public interface MemberClickListener {
        void onMemberClick(View view, int position, UserEntity user,
                           GroupMemberAdapter.MemberViewHolder holder);
    }

    public interface MemberLongClickListener {
        void onMemberLongClick(View view, int position, UserEntity user,
                               GroupMemberAdapter.MemberViewHolder holder);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        onRefresh();
    }
}
