/*
 * Shows a class's photo albums in a single-column list with pull-to-refresh and load-more, and
 * lets permitted users upload, delete, group and rename photos. onCreateView branches on userType:
 * "04" takes the class from the "crowd" argument, binds views and loads page 1, while other users
 * fetch the class list. Requests go through AppRequest, and separate callback and task classes
 * write back into this fragment's package-visible fields (photoList, pageIndex, crowdAuth,
 * titleText, photoAdapter), so those fields are state shared with them. Picked photos arrive in
 * onActivityResult and are uploaded on a worker thread.
 */
package com.tv189.pearson.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.tv189.education.user.beans.UploadPicBeans;
import com.tv189.education.user.config.ParamKeys;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.BitmapUtils;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.ElipApp;
import com.tv189.pearson.adapter.GradePhotoAdapter;
import com.tv189.pearson.beans.GradePhotoBean;
import com.tv189.pearson.beans.ImageBean;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.AppRequest;
import com.tv189.pearson.request.entity.GroupEntity;
import com.tv189.pearson.views.ConfirmDialog;
import com.tv189.pearson.views.LoadMoreScrollListener;
import com.tv189.pearson.views.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 班级相册列表
 */
public class ClassPhotoFragment extends BaseFragment implements LoadMoreScrollListener.OnLoadMoreListener {

    private SharedPreferences sessionPrefs;
    /**
     * Both storage permissions are requested together, but requestStoragePermission checks only
     * the write permission before asking.
     */
    private static String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Set in onAttach only when the context is an Activity; bindViews and the toast callbacks rely
     * on it being non-null.
     */
    Activity activity;
    /**
     * Frame animation taken from the load-more footer's progress image; onLoadMore starts it and
     * LoadMoreTask stops it.
     */
    AnimationDrawable loadingAnimation;
    private ImageView progressImage;
    private Handler mainHandler;
    // 无数据提示布局
    LinearLayout noDataLayout;
    LinearLayout moreLayout; //更多布局
    SwipeRefreshLayout swipeRefresh;
    GradePhotoAdapter photoAdapter;
    private RecyclerView photoRecycler;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Cleared together with the adapter before a reload, in clearPhotos and PicInfoCallback2.
     */
    ArrayList<GradePhotoBean> uploadedPhotos;
    /**
     * Local paths picked by the user; replaced wholesale in onActivityResult and walked by
     * UploadTask.
     */
    ArrayList<String> selectedPaths;
    AppRequest photoRequest;
    public List<GroupEntity> groupList;   //班级集合
    /**
     * Holds the albums of the most recent page response only; GradePhotoCallback clears and
     * refills it on each page, and it must stay an ArrayList because that callback casts it.
     */
    List<GradePhotoBean> photoList;
    GroupEntity currentGroup;
    /**
     * The literal string "null" marks an unknown permission; setEditMode treats it like an empty
     * value and refetches groups. The value "3" turns off every edit control throughout this
     * class.
     */
    String crowdAuth = "null";

    LoadingDialog loadingDialog;

    LoadMoreScrollListener scrollHelper;
    /**
     * Last page requested; reloadPhotos resets it to 1 and LoadMoreTask increments it before each
     * further request.
     */
    int pageIndex;
    int uploadCount = 0;
    private final int PAGE_SIZE = 15;
    String userType;
    private String userId;
    String picBasePath;
    View rootView;

    private TextView noDataText;
    private ImageView noDataImage;
    private LinearLayout editorLayout;
    private RelativeLayout backLayout;
    private ImageView backIcon;
    private TextView rightText;
    private Spinner classSpinner;
    TextView titleText;
    private Button updateButton, deleteButton;
    ImageView rightIcon;
    private String pendingText = "";
    private FrameLayout buttonLayout;

    /**
     * Shared by the toolbar icons and the bottom buttons; its handling is in ToolbarClickListener.
     */
    public View.OnClickListener clickListener = new ToolbarClickListener(this);
    /**
     * Passed to the adapter, which posts selection-count and title messages to it.
     */
    Handler handler = new ClassPhotoHandler(this);


    // 分页加载相册图片
    List<GradePhotoBean> loadPhotos(String crowId, Long userPictureId, int pageIndex) {
        // Issues the page request and then returns photoList as it stands at that moment, or null
        // when it is empty; GradePhotoCallback clears and refills photoList when its response is
        // handled.
        String token = UserPrefs.getInstance(getActivity()).getString("token", "");
        photoRequest.loadGradePhotos(token, crowId, userPictureId, pageIndex, 15, new GradePhotoCallback(ClassPhotoFragment.this, pageIndex));

        if (photoList.size() > 0) {
            return photoList;
        }
        return null;
    }

    /**
     * Precondition: for userType "04", currentGroup must already be set, because its flag is read
     * here.
     */
    void initViews(View rootView) {
        bindViews(rootView);

        //最后显示的下载等按钮区布局
        buttonLayout = (FrameLayout) rootView.findViewById(R.id.fl_class_photo_button_layout);
        //再次上传按钮
        updateButton = (Button) rootView.findViewById(R.id.bt_class_photo_update);
        // Registered once here; setEditMode only changes the button's visibility.
        updateButton.setOnClickListener(clickListener);
        //编辑模式布局
        editorLayout = (LinearLayout) rootView.findViewById(R.id.bt_class_photo_editor);
        //删除按钮
        deleteButton = (Button) rootView.findViewById(R.id.bt_class_photo_delete);
        //归入相簿按钮
        rootView.findViewById(R.id.bt_class_photo_grouping).setOnClickListener(clickListener);
        moreLayout = (LinearLayout) rootView.findViewById(R.id.more);
        progressImage = (ImageView) rootView.findViewById(R.id.progress_dialog_layout_iv_image);
        //下拉刷新
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.sr_class_photo_list_layout_swipe_refresh);
        //图片列表
        photoRecycler = (RecyclerView) rootView.findViewById(R.id.rc_event_list_photo);
        //设置卷轴颜色
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        //通过SetLayoutManager方法来定义RecyclerView的显示方式
        layoutManager = new GridLayoutManager(getActivity(), 1);
        // A grid with a span count of 1, so albums are laid out one per row.
        photoRecycler.setLayoutManager(layoutManager);
        photoRecycler.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        //初始化适配器
        photoAdapter = new GradePhotoAdapter(handler, getActivity());
        //设置适配器
        photoRecycler.setAdapter(photoAdapter);

        final ImageView progressImageIview = (ImageView) rootView.findViewById(R.id.progress_dialog_layout_iv_image);
        // The drawable set here must be an AnimationDrawable, or the cast on the next line throws.
        progressImageIview.setImageResource(R.drawable.progress_round);
        loadingAnimation = (AnimationDrawable) progressImageIview.getDrawable();

        // This reads crowdAuth before setEditMode refreshes it from currentGroup, so on the first
        // call from onCreateView it still holds "null" and the setEditMode branch is taken.
        if (!"3".equals(crowdAuth)) {
            setEditMode(false);
        } else {
            hideEditControls();
        }
        if ("04".equals(userType)) {
            // Flag "02" disables editing and switches the adapter to check type "02"; any other
            // flag gives "01".
            if (currentGroup.getFlag().equals("02")) { //老师的停用班级不能操作
                hideEditControls();
                photoAdapter.setCheckType("02");
            } else {
                photoAdapter.setCheckType("01");
            }
        }
        //设置更多监听器
        scrollHelper = new LoadMoreScrollListener(this);
        photoRecycler.addOnScrollListener(scrollHelper);
        //设置刷新监听器
        swipeRefresh.setOnRefreshListener(scrollHelper);
        // 学生角色或者老师编辑模式控制
        if (!"3".equals(crowdAuth) && "04".equals(userType) && currentGroup.getFlag().equals("01")) {
            photoAdapter.setChooseListener(new EditModeClickListener(this));
        }
        // 相册重命名
        if ("04".equals(userType) && !"3".equals(crowdAuth))
            photoAdapter.setSelectListener(new RenameListener(this));

        noDataText = (TextView) rootView.findViewById(R.id.tv_show_no_data_text);
        noDataText.setText("暂无相册");
        noDataImage = (ImageView) rootView.findViewById(R.id.iv_show_no_date_img);
        noDataImage.setImageResource(R.drawable.none_04);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_data_layout);
    }

    /**
     * Fetches the class's current details by its crowd number; GroupInfoCallback then updates the
     * title and the group's name.
     */
    private void loadGroupInfo(final GroupEntity group) {
        // Creates the request object lazily, so this works even if called before onCreateView has
        // built one.
        if (photoRequest == null) {
            photoRequest = new AppRequest();
        }
        String token = UserPrefs.getInstance(getActivity()).getString("token", "");
        String crowdNo = group.getCrowdNo();
        photoRequest.loadGroupInfoByPair(token, crowdNo, new GroupInfoCallback(ClassPhotoFragment.this, group));
    }

    void setPhotoList(ArrayList<GradePhotoBean> list) {
        photoAdapter.setItems(list);
        photoAdapter.notifyDataSetChanged();
    }


    // 切换编辑模式
    void setEditMode(boolean isEditMode) {
        if ("04".equals(userType)) {
            crowdAuth = currentGroup.getCrowdAuth();
        } else {
            if (TextUtils.isEmpty(crowdAuth) || crowdAuth.equals("null")) {
                fetchGroups(false);
            }
        }
        buttonLayout.setVisibility(View.VISIBLE);
        // Permission "3" hides every edit button whatever isEditMode says, and shows the right
        // icon only once a class list has loaded.
        if (!"3".equals(crowdAuth)) {
            if (isEditMode) {
                // In edit mode the back area is hidden and disabled, so the "Cancel" text on the
                // right is the only way out.
                backLayout.setVisibility(View.GONE);
                backLayout.setEnabled(false);
                rightText.setVisibility(View.VISIBLE);
                rightIcon.setVisibility(View.GONE);
                editorLayout.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                updateButton.setVisibility(View.GONE);
                rightText.setOnClickListener(clickListener);
                deleteButton.setOnClickListener(clickListener);
            } else {
                backLayout.setEnabled(true);
                backLayout.setVisibility(View.VISIBLE);
                rightText.setVisibility(View.GONE);
                rightIcon.setVisibility(View.VISIBLE);
                editorLayout.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                // Outside edit mode the upload button appears only for an active class (flag
                // "01").
                if (currentGroup.getFlag().equals("01")) { //老师的停用班级不能操作
                    updateButton.setVisibility(View.VISIBLE);
                } else {
                    updateButton.setVisibility(View.GONE);

                }
            }
        } else {
            rightText.setVisibility(View.GONE);
            editorLayout.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
            if (groupList != null && groupList.size() > 0) {
                rightIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    private void requestStoragePermission() {
        // Runtime permissions exist only from API 23 (M) on; older devices grant them at install.
        // The request goes through the host activity with request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(PERMISSIONS, 1);
            }
        }
    }

    // 控件初始化
    private void bindViews(View rootView) {
        classSpinner = (Spinner) rootView.findViewById(R.id.spinner_class_name);
        backIcon = (ImageView) rootView.findViewById(R.id.title_back_iv);
        backLayout = (RelativeLayout) rootView.findViewById(R.id.back);
        titleText = (TextView) rootView.findViewById(R.id.title_text);
        rightText = (TextView) rootView.findViewById(R.id.tv_title_right);
        rightIcon = (ImageView) rootView.findViewById(R.id.iv_title_right_img);

        rightText.setTextColor(activity.getResources().getColor(R.color.white));
        rightText.setText(R.string.Cancel);
        rightIcon.setImageResource(R.drawable.xq);
        rightIcon.setOnClickListener(clickListener);

        // For permission "3" the back icon is hidden, a class spinner replaces the plain title,
        // and the title reads "班级".
        if (!"3".equals(crowdAuth)) {
            backIcon.setVisibility(View.VISIBLE);
            backLayout.setOnClickListener(clickListener);
            titleText.setVisibility(View.VISIBLE);
            classSpinner.setVisibility(View.GONE);
            rightIcon.setVisibility(View.VISIBLE);
        } else {
            backIcon.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            classSpinner.setVisibility(View.VISIBLE);
            titleText.setText("班级");
            rightIcon.setVisibility(View.GONE);
        }
    }

    /* 按分组名把连续的图片归为一组，List<ImageBean> 转 List<GradePhotoBean>
     *
     */
    public List<GradePhotoBean> groupPhotosByGroup(List<ImageBean> mPhotoBeanList) {
        List<GradePhotoBean> buffer = new ArrayList<>();
        List<ImageBean> list = new ArrayList<>();
        // The sentinel makes the first item open a new group, unless that item's own group name is
        // "LEW".
        String picGroup = "LEW";    //分组名
        for (int i = 0; i < mPhotoBeanList.size(); i++) {
            String time = mPhotoBeanList.get(i).getUploadTime();
            if (!picGroup.equals(mPhotoBeanList.get(i).getPicGroup())) {
                picGroup = mPhotoBeanList.get(i).getPicGroup();
                // 保存上一组
                if (list != null & list.size() > 0) {
                    GradePhotoBean photoBean = new GradePhotoBean();
                    photoBean.setImageBeanList(list);
                    if (i == 0) {
                        photoBean.setTitle(mPhotoBeanList.get(0).getPicGroup());
                        photoBean.setTime(mPhotoBeanList.get(0).getUploadTime());
                    } else {
                        // The closed group takes its title and time from item i-1, which is its
                        // own last item.
                        photoBean.setTitle(mPhotoBeanList.get(i - 1).getPicGroup());
                        photoBean.setTime(mPhotoBeanList.get(i - 1).getUploadTime());
                    }
                    photoBean.setVisibBtn(false);
                    buffer.add(photoBean);
                }
                // 保存新的组
                list = new ArrayList<ImageBean>();
                list.add(mPhotoBeanList.get(i));
                // A new group that starts on the last item is saved here, because the loop ends
                // before any later change of group could save it.
                if (i == mPhotoBeanList.size() - 1 && list.size() > 0) {
                    GradePhotoBean photoBean = new GradePhotoBean();
                    photoBean.setImageBeanList(list);
                    photoBean.setTitle(mPhotoBeanList.get(i).getPicGroup());
                    photoBean.setTime(mPhotoBeanList.get(i).getUploadTime());
                    photoBean.setVisibBtn(false);
                    buffer.add(photoBean);
                }
            } else {
                list.add(mPhotoBeanList.get(i));
                if (i == mPhotoBeanList.size() - 1 && list.size() > 0) {
                    GradePhotoBean photoBean = new GradePhotoBean();
                    photoBean.setImageBeanList(list);
                    // When the final group runs to the end, its title and time come from the
                    // second-to-last item, or from item 0 when there is only one.
                    photoBean.setTitle(mPhotoBeanList.get(Math.max(i - 1, 0)).getPicGroup());
                    photoBean.setTime(mPhotoBeanList.get(Math.max(i - 1, 0)).getUploadTime());
                    photoBean.setVisibBtn(false);
                    buffer.add(photoBean);
                }
            }

        }
        return buffer;
    }

    //清空集合、控件显示数据
    public void clearPhotos() {
        if (uploadedPhotos.size() > 0) {
            uploadedPhotos.clear();
        }
        photoAdapter.clearItems();
    }

    //选择图片时无图片隐藏列表布局的背景，即提示布局
    private void updateNoDataVisibility() {
        // Shows the empty-list hint when nothing was picked, and hides it otherwise.
        noDataLayout.setVisibility(selectedPaths.size() == 0 ? View.VISIBLE : View.GONE);
    }

    //隐藏编辑相关按钮
    private void hideEditControls() {
        buttonLayout.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);
        rightIcon.setVisibility(View.VISIBLE);
        editorLayout.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        updateButton.setVisibility(View.GONE);
    }

    // 上传
    private void uploadSelectedPhotos() {
        // The dialog is shown and configured only if it is not already visible, so repeated
        // uploads do not stack messages.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage("正在上传图片...");
        }
        new Thread(new UploadTask()).start();
    }

    /**
     * Runs off the main thread: it scales down each picked image, saves it under "<userId>/pic/",
     * and uploads it. Every UploadPicCallback receives this task and one shared result list, and
     * uploadCount is reset for them to count against.
     */
    public class UploadTask implements Runnable {
        final ClassPhotoFragment fragment = ClassPhotoFragment.this;

        @Override
        public void run() {
            uploadCount = 0;
            String subDir = userId + "/";
            ArrayList<ImageBean> mSelectedPicList = new ArrayList<>();
            for (String photoPath : selectedPaths) {
                // The bitmap is decoded at sample size bounded by 3072×3072 before it is written,
                // so the uploaded file is a scaled copy and not the original.
                File saveFile = BitmapUtils.saveBitmapInSubDirs(BitmapUtils.decodeSampledBitmap(getActivity(), photoPath, 3072, 3072), subDir, "pic/");
                Log.d("jdoe", "文件名======" + saveFile.getName() + "文件路径====---===" + saveFile.getAbsolutePath());
                uploadPhoto(saveFile, picBasePath, new UploadPicCallback(UploadTask.this, saveFile, mSelectedPicList));
            }

        }
    }

    public void uploadPhoto(File saveFile, String picBasePath, final ApiClient.ResponseCallback<UploadPicBeans> picBeansResponseCallback) {

        final String id = userId;
        final String filepath = saveFile.getName();
        // The saved file's name doubles as the remote file path argument.
        photoRequest.uploadPicture(id, picBasePath, saveFile, filepath, "3", picBeansResponseCallback);
    }

    public interface OnEditClickListener {
        void onEditClick(View view);
    }

    public interface OnItemRenameListener {
        void onItemRename(View switchView, int position, String destPath);
    }

    /**
     * Opens a no-title confirm dialog that back or outside taps cannot dismiss. Confirming creates
     * an album through AlbumCreateClickListener, and cancelling clears the selection.
     */
    public void showRenameDialog(final String mGroudname) {
        // The class comes from currentGroup for "04" users; other users need a non-empty
        // groupList, and its first entry is used.
        final String crowId = "04".equals(userType) ? currentGroup.getCrowId() : groupList.get(0).getCrowId();
        final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), R.style.declineDialog);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setCancelable(false);
        confirmDialog.setOnConfirmClickListener(new AlbumCreateClickListener(ClassPhotoFragment.this, confirmDialog, crowId, mGroudname));
        confirmDialog.setOnCancelClickListener(new ClearSelectionClickListener(ClassPhotoFragment.this, confirmDialog));
        confirmDialog.show();
    }

    /**
     * Restarts paging: pageIndex goes back to 1 and page 1 of 15 items is requested with
     * GradePhotoCallback2.
     */
    public void reloadPhotos(String crowId, Long userPictureId) {
        String token = UserPrefs.getInstance(getActivity()).getString("token", "");
        pageIndex = 1;
        photoRequest.loadGradePhotos(token, crowId, userPictureId, 1, 15, new GradePhotoCallback2(ClassPhotoFragment.this));
    }

    public void createPhotoGroup(String finalReason, final String destPath) {
        String token = UserPrefs.getInstance(getActivity()).getString("token", "");
        // The same class rule as showRenameDialog; for users other than "04", groupList must not
        // be empty.
        String crowId_create = "04".equals(userType) ? currentGroup.getCrowId() : (groupList.get(0)).getCrowId();
        photoRequest.loadPicInfoAlt(token, crowId_create, finalReason, destPath, new PicInfoRefreshCallback(ClassPhotoFragment.this));
    }

    //刷新班级列表
    public void fetchGroups(boolean isTeacher) {
        // Uses the application context for the token, so it still works while the fragment is
        // detached. It asks for up to 300 classes in one page.
        String token = UserPrefs.getInstance(ElipApp.getAppContext()).getString("token", "");
        photoRequest.loadGroupList(token, 1, 300, new GroupListCallback2(ClassPhotoFragment.this, isTeacher));
    }

    public void deletePhoto(String destPath) {
        String token = UserPrefs.getInstance(getActivity()).getString("token", "");
        String crowId_delete = "04".equals(userType) ? currentGroup.getCrowId() : (groupList.get(0)).getCrowId();
        // On success, PicInfoCallback2 clears the list and reloads from page 1.
        photoRequest.loadPicInfo(token, crowId_delete, destPath, new PicInfoCallback2(ClassPhotoFragment.this));
    }

    public void renamePhotoGroup(String destPath_V, String finalTemp) {
        String token = UserPrefs.getInstance(getActivity()).getString("token", "");
        String crowId_rename = "04".equals(userType) ? currentGroup.getCrowId() : (groupList.get(0)).getCrowId();
        photoRequest.loadPicInfoByFour(token, crowId_rename, destPath_V, finalTemp, new PicInfoCallback(ClassPhotoFragment.this));
    }

    @Override
    public void onRefresh() {
        // The refresh work is delayed by 2000 ms and posted through the swipe layout, so it runs
        // on the main thread.
        swipeRefresh.postDelayed(new RefreshTask(ClassPhotoFragment.this), 2000);
    }

    @Override
    public void onLoadMore() {
        // The footer and its animation stay visible until LoadMoreTask runs 2000 ms later.
        moreLayout.setVisibility(View.VISIBLE);
        loadingAnimation.start();
        swipeRefresh.postDelayed(new LoadMoreTask(ClassPhotoFragment.this), 2000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_class_photo_layout, container, false);
        // Needs activity, which onAttach sets before onCreateView is called.
        requestStoragePermission();
        sessionPrefs = getActivity().getSharedPreferences("session_table", Context.MODE_PRIVATE);
        photoRequest = new AppRequest();

        mainHandler = new Handler(Looper.getMainLooper()); //初始化handler
        loadingDialog = new LoadingDialog(getActivity(), mainHandler);
        // If no user is stored, loadUser or one of its ids is null; userType becomes "-1", while
        // userId and picBasePath stay null.
        try {
            userType = UserPrefs.getInstance(getActivity()).loadUser().getUserType().toString().trim();
            userId = UserPrefs.getInstance(getActivity()).loadUser().getUserId().toString().trim();
            picBasePath = ParamKeys.lewDir + userId + "/pic/";
        } catch (NullPointerException ex) {
            userType = "-1";
        }
        selectedPaths = new ArrayList<String>();
        uploadedPhotos = new ArrayList<GradePhotoBean>();
        photoList = new ArrayList<GradePhotoBean>();

        // Only "04" binds views here, and the block just below depends on that, since it uses
        // titleText and photoAdapter created in initViews.
        if ("04".equals(userType)) {
            currentGroup = (GroupEntity) getArguments().getSerializable("crowd");
            initViews(rootView);
        } else {
            groupList = new ArrayList<GroupEntity>();
            // Combined with the else branch below, a non-"04" user sends two group-list requests,
            // first with false and then with true.
            fetchGroups(false);
        }

        if ("04".equals(userType) && currentGroup != null) {
            crowdAuth = currentGroup.getCrowdAuth();
            titleText.setText(currentGroup.getCrowdName());
            photoAdapter.setStatus(crowdAuth);
            // A userPictureId of 0 is passed to mean no specific picture.
            reloadPhotos(currentGroup.getCrowId(), (long) 0);
        } else {
            fetchGroups(true);
        }

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, non-"04" users reload the class list.
        if (!hidden && !"04".equals(userType)) {

            fetchGroups(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the class details on each resume, so a renamed class shows its new title.
        if ("04".equals(userType)) {
            loadGroupInfo(currentGroup);
        }
    }

    /**
     * 处理选择图片返回的路径
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick is ignored, and selectedPaths keeps its old value.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            case 1:
                // Replaces the whole selection list with the picker's result and starts the upload
                // at once.
                selectedPaths = data.getStringArrayListExtra("com.tv189.pearson.lew.extra.PHOTO_PATHS");
                updateNoDataVisibility();
                uploadSelectedPhotos();
                break;
        }
    }

}
