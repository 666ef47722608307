/*
 * Hosts the main tabbed screen, a right-hand content area that swaps between book, outcomes and
 * personal fragments as tabs are tapped. onCreate reads the stored user type and the start index,
 * may request the group list, builds the first fragment through initMainContent, and registers two
 * receivers that onDestroy unregisters. Tab taps, new intents and activity results all follow one
 * pattern: hide currentFragment, show or add the target fragment, highlight its tab through
 * changeSelectView, then commit. A user type of "04" gets SelectClassFragment for outcomes. Other
 * users get StudentOutcomesFragment or ClassPhotoFragment, depending on studentIsEmpty.
 */
package com.tv189.pearson.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.activity.LoginActivity;
import com.tv189.education.user.config.ParamKeys;
import com.tv189.education.user.api.ApiService;
import com.tv189.education.user.update.AppUpdater;
import com.tv189.education.user.update.ErrorLogUploader;
import com.tv189.education.user.update.UpdateChecker;
import com.tv189.education.user.util.NetworkUtils;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.fragment.BaseFragment;
import com.tv189.pearson.fragment.ClassPhotoFragment;
import com.tv189.pearson.fragment.MyBookFragment;
import com.tv189.pearson.fragment.MyFragment;
import com.tv189.pearson.fragment.SelectClassFragment;
import com.tv189.pearson.fragment.StudentOutcomesFragment;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.receviiver.ReceiverUtils;
import com.tv189.pearson.request.api.AppRequest;
import com.tv189.pearson.utils.FileUtils;
import com.tv189.pearson.utils.LogUtils;
import com.tv189.pearson.utils.StorageUtils;
import com.tv189.pearson.utils.ToastUtils;
import com.tv189.pearson.utils.ZipUtils;

import java.io.File;
import java.io.IOException;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Both storage permissions are requested together with request code 1.
     * onRequestPermissionsResult reads the second entry, the write permission, at index 1, so the
     * order here matters.
     */
    private static String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,};
    private UpdateChecker syncTask;
    private AppUpdater updateTask;
    private ErrorLogUploader cacheTask;

    private BaseFragment bookFragment;

    private RelativeLayout bookTab;
    /**
     * The tab highlighted now. onTabClicked ignores taps on it, and onActivityResult clears it to
     * force a switch.
     */
    private RelativeLayout selectedTab;
    /**
     * The fragment currently visible in the right area. Each switch hides it before showing
     * another, so it must be updated whenever a different fragment is shown.
     */
    BaseFragment currentFragment;
    RelativeLayout outcomesTab;
    private RelativeLayout mineTab;
    private BaseFragment mineFragment;
    LinearLayout rightArea;
    private boolean locked;
    /**
     * Value of the "index" launch extra: 1 opens the outcomes tab first, and any other value opens
     * the book tab.
     */
    private int startIndex;
    private AppRequest studentRequest;

    private SharedPreferences sessionPrefs;

    Context baseContext;

    private ApiService userRequest;

    BaseFragment outcomesFragment;
    BaseFragment teacherFragment;
    BaseFragment studentOutcomesFragment;
    BaseFragment spareFragment;
    /**
     * Chooses between StudentOutcomesFragment (true) and ClassPhotoFragment (false) for users
     * whose type is not "04". It starts false, and onNewIntent sets it from the "addorexit" extra.
     */
    boolean studentIsEmpty;

    private BaseFragment teacherOutcomesFragment;

    private String userType;

    private final String loginLogFileName = "logintime.txt";

    boolean loggedIn = false;

    /**
     * Set by the first back press and cleared one second later by exitResetTask, or by onResume. A
     * second press while it is set leaves to the home screen.
     */
    boolean exitPending = false;

    private Runnable exitResetTask = new ResetFlagRunnable(this);

    private Handler handler = new Handler();

    private BroadcastReceiver closeDialogReceiver = new SystemDialogReceiver(this);

    /**
     * Static flag that is true between onResume and onPause.
     */
    public static boolean resumed;


    /**
     * Highlights layout by selecting its first child and recolouring its second child, which must
     * be a TextView, then un-highlights the previous tab. Any failure, such as a wrong child type,
     * is logged and swallowed. selectedTab moves to layout only when a different, non-null tab was
     * selected before. The null check after the try covers the first call and the reset done in
     * onActivityResult.
     */
    void changeSelectView(RelativeLayout layout) {
        try {
            layout.getChildAt(0).setSelected(true);
            ((TextView) layout.getChildAt(1)).setTextColor(this.getResources().getColor(R.color.home_bt_on));
            if (this.selectedTab != layout && this.selectedTab != null) {
                this.selectedTab.getChildAt(0).setSelected(false);
                ((TextView) this.selectedTab.getChildAt(1)).setTextColor(this.getResources().getColor(R.color.home_bt_off));
                this.selectedTab = layout;
            }
        } catch (Throwable e) {
            LogUtils.errorWithThrowable("MainActivity_stu", e, "changeSelectView exception.", e.getMessage());
            e.printStackTrace();
        }

        if (this.selectedTab == null) {
            this.selectedTab = layout;
        }

    }

    /**
     * Unpacks an archive at path into the external storage root. A missing file, or too little
     * free space for the archive's own size, is only logged. Only the .zip and .rar suffixes are
     * unpacked; any other suffix skips extraction but still logs a time cost.
     */
    private void extractFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            StringBuilder builder = new StringBuilder();
            Log.e("MainActivity_stu", builder.append("file:").append(path).append(" is not exits!").toString());
        } else if (!StorageUtils.hasEnoughStorage(FileUtils.getFileSize(file))) {
            StringBuilder builder = new StringBuilder();
            Log.e("MainActivity_stu", builder.append("file:").append(path).append(" SD is enough!").toString());
        } else {
            try {
                Log.d("MainActivity_stu", "Extracting file " + path);
                long startTime = System.currentTimeMillis();
                if (path.endsWith(".zip")) {
                    ZipUtils.unzipFolder(path, Environment.getExternalStorageDirectory().getPath());
                } else if (path.endsWith(".rar")) {
                    ZipUtils.unzipEntries(path, Environment.getExternalStorageDirectory().getPath());
                }

                StringBuilder builder = new StringBuilder();
                // Whole seconds by integer division, so 2500 ms gives 2.
                long seconds = (System.currentTimeMillis() - startTime) / 1000L;
                Log.d("MainActivity_stu", builder.append("Extracted file ").append(path).append(" time costed(s):").append(seconds).toString());
            } catch (Exception e) {
                Log.e("MainActivity_stu", "Extracted file err" + path, e);
            }

        }
    }

    private void showMessage(String message) {
        ToastUtils.showToast(this, message);
    }

    /**
     * Any null along the chain from the stored user bean to its type yields "-1". That value never
     * equals "04", so the user is treated as a non-teacher.
     */
    private String readUserType() {
        try {
            return UserPrefs.getInstance(this).getUserBean().getUserType().toString().trim();
        } catch (NullPointerException ex) {
            return "-1";
        }
    }

    /**
     * With a stored token, asks the server for user info and hands type to UserInfoCallback.
     * Without a token, clears loggedIn and opens LoginActivity with request code 1000;
     * onActivityResult pairs that code with result 1000 to finish this activity. The return value
     * is loggedIn as it stands when this method returns, because the token branch does not change
     * it here.
     */
    private boolean checkLogin(int type) {
        String token = UserPrefs.getInstance(this).getString("token", "");
        if (!TextUtils.isEmpty(token)) {
            this.userRequest.requestUserInfoByKey(token, new UserInfoCallback(this, type));
        } else {
            this.loggedIn = false;
            this.startActivityForResult(new Intent(this, LoginActivity.class), 1000);
        }

        return this.loggedIn;
    }

    /**
     * Concatenates the external storage root with ParamKeys.hiddenLewDir and
     * ParamKeys.configFileName. onRequestPermissionsResult unpacks the bundled files only when
     * this path is absent.
     */
    public static String getLewDirectory() {
        return Environment.getExternalStorageDirectory().getPath() + ParamKeys.hiddenLewDir + ParamKeys.configFileName;
    }

    /**
     * Copies the bundled lew.zip asset to .lew.zip at the storage root, then unpacks it there.
     * Extraction is attempted even when the copy failed; in that case extractFile just logs that
     * the file is missing.
     */
    final void extractLewPackage() {
        try {
            String storagePath = Environment.getExternalStorageDirectory().getPath();
            FileUtils.writeStreamToFile(storagePath + "/.lew.zip", this.getAssets().open("lew.zip"));
            Log.d("MainActivity_stu", "writing file lew...");
        } catch (IOException e) {
            Log.e("MainActivity_stu", "writing file lew err...", e);
        }

        this.extractFile(Environment.getExternalStorageDirectory().getPath() + "/.lew.zip");
    }

    /**
     * Request code 1 must match the check in onRequestPermissionsResult, which starts the same two
     * tasks once write access is granted.
     */
    final void requestStorageAndInit() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, storagePermissions, 1);
        } else {
            this.startUpdateTask();
            this.startCacheTask();
        }

    }

    private void initMainContent() {
        this.rightArea = (LinearLayout) this.findViewById(R.id.rigth_area_lay);
        this.bookTab = (RelativeLayout) this.findViewById(R.id.rl_bt_book);
        this.outcomesTab = (RelativeLayout) this.findViewById(R.id.rl_home_outcomes);
        this.mineTab = (RelativeLayout) this.findViewById(R.id.rl_home_mine);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        RelativeLayout layout;
        // Shows the outcomes tab when launched with index 1, and the book tab otherwise.
        if (this.startIndex == 1) {
            if ("04".equals(this.userType)) {
                this.teacherFragment = new SelectClassFragment();
                transaction.add(R.id.rigth_area_lay, this.teacherFragment);
                this.currentFragment = this.teacherFragment;
            } else if (this.studentIsEmpty) {
                this.studentOutcomesFragment = new StudentOutcomesFragment();
                transaction.add(R.id.rigth_area_lay, this.studentOutcomesFragment);
                this.currentFragment = this.studentOutcomesFragment;
            } else {

                this.outcomesFragment = new ClassPhotoFragment();
                transaction.add(R.id.rigth_area_lay, this.outcomesFragment);
                this.currentFragment = this.outcomesFragment;
            }

            layout = this.outcomesTab;
        } else {
            this.bookFragment = new MyBookFragment();
            transaction.add(R.id.rigth_area_lay, this.bookFragment);
            this.currentFragment = this.bookFragment;
            layout = this.bookTab;
        }

        this.changeSelectView(layout);
        transaction.addToBackStack(null);
        // Committing after state is saved would throw IllegalStateException, so the transaction is
        // dropped in that case. The content area is still made visible.
        if (!this.getSupportFragmentManager().isStateSaved()) {
            transaction.commit();
        }
        this.rightArea.setVisibility(View.VISIBLE);
    }

    /**
     * Uploads stored error logs through the ErrorLogUploader singleton when a network is
     * connected, and otherwise shows a long no-network toast. Exceptions are printed, not
     * rethrown.
     */
    private void startCacheTask() {
        try {
            if (NetworkUtils.isNetworkConnected(this)) {
                this.cacheTask = ErrorLogUploader.getInstance(this);
                this.cacheTask.uploadErrorLogs();
            } else {
                Toast.makeText(this, R.string.not_available_network_hint, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same network guard as startCacheTask and asks the AppUpdater singleton to check for
     * an update.
     */
    private void startUpdateTask() {
        try {
            if (NetworkUtils.isNetworkConnected(this)) {
                this.updateTask = AppUpdater.getInstance(this);
                this.updateTask.checkUpdate();
            } else {
                Toast.makeText(this, R.string.not_available_network_hint, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same network guard and asks the UpdateChecker singleton to check the version,
     * passing true.
     */
    final void startSyncTask() {
        try {
            if (NetworkUtils.isNetworkConnected(this)) {
                this.syncTask = UpdateChecker.getInstance(this);
                this.syncTask.checkVersion(this, true);
            } else {
                Toast.makeText(this, R.string.not_available_network_hint, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Starts loading the group list with GroupListCallback2 when a token is stored; with no token
     * nothing is sent. Returns studentIsEmpty as it stands on return, not a result of this
     * request.
     */
    public boolean requestGroupList(int type) {
        String token = UserPrefs.getInstance(this).getString("token", "");
        if (!TextUtils.isEmpty(token)) {
            this.studentRequest.loadGroupList(token, 1, 300, new GroupListCallback2(this, type));
        }

        return this.studentIsEmpty;
    }


    public void onClick(View v) {
    }

    /**
     * Order matters here. userType must be read before requestGroupList and initMainContent, which
     * both branch on it, and startIndex must be read before initMainContent. Teachers ("04") and
     * an empty type skip the group-list request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_student_main);
        this.baseContext = this.getBaseContext();
        this.studentRequest = new AppRequest();
        // Mode 0 is Context.MODE_PRIVATE.
        this.sessionPrefs = this.getSharedPreferences("session_table", 0);
        try {
            this.userType = UserPrefs.getInstance(this).getUserBean().getUserType().toString().trim();
        } catch (NullPointerException ex) {
            this.userType = "-1";
        }
        this.startIndex = this.getIntent().getIntExtra("index", 0);

        this.userRequest = new ApiService();
        if (!TextUtils.isEmpty(this.userType) && !"04".equals(this.userType)) {
            this.requestGroupList(0);
        }

        this.initMainContent();
        this.registerMessageReceiver();
        // Queues IdleTaskHandler to run when the main thread's message queue is idle.
        Looper.myQueue().addIdleHandler(new IdleTaskHandler(this));
        // Listens for the system broadcast that closes system dialogs, sent for example when the
        // home key is pressed.
        this.registerReceiver(this.closeDialogReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
    }

    /**
     * Both receivers registered in onCreate are removed here. Skipping either would leak the
     * activity.
     */
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.messageReceiver);
        this.unregisterReceiver(this.closeDialogReceiver);
    }

    private MessageReceiver messageReceiver;

    //注册消息接收
    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);

    }

    /**
     * Turns a pushed message into a toast: "message : <text>", plus an "extras : <text>" line when
     * extras is not empty. Any exception is swallowed.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    String messge = intent.getStringExtra("message");
                    String extras = intent.getStringExtra("extras");
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                    if (!ReceiverUtils.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }
                    MainActivity.this.showMessage(showMsg.toString());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Finishes this activity when login returns 1000/1000, or when request 4 or 5 returns
     * RESULT_OK (-1). Request 4 with result 1 instead switches to the book tab. selectedTab is
     * cleared first, because onTabClicked ignores the tab that is already selected.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode != 1000 || resultCode != 1000) && (requestCode != 4 && requestCode != 5 || resultCode != -1)) {
            if (requestCode == 4 && resultCode == 1) {
                this.selectedTab = null;
                this.onTabClicked(this.bookTab);
            }
        } else {
            this.finish();
        }
    }

    /**
     * Two presses within one second send the app to the home screen and start PushRegisterRunnable
     * on a new thread; the activity itself is not finished. The first press only arms exitPending
     * and schedules exitResetTask to clear it.
     */
    public void onBackPressed() {
        if (this.exitPending) {
            this.handler.removeCallbacks(this.exitResetTask);
            Intent intent = new Intent("android.intent.action.MAIN");
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(268435456);
            intent.addCategory("android.intent.category.HOME");
            this.startActivity(intent);
            (new Thread(new PushRegisterRunnable(this))).start();
        } else {
            this.exitPending = true;
            ToastUtils.showToast(this, this.getString(R.string.doubleClickExit));
            this.handler.postDelayed(this.exitResetTask, 1000L);
        }
    }

    /**
     * The last "addorexit" extra from onNewIntent. 0 selects StudentOutcomesFragment, and any
     * other value selects ClassPhotoFragment.
     */
    int exitMode = 0;

    /**
     * With index 1, hides the current fragment and shows the outcomes view again. Teachers get a
     * new SelectClassFragment every time. Other users get the cached student or class-photo
     * fragment, given "outComes" type arguments only when first created, and studentIsEmpty is set
     * to match. With any other index the transaction carries no operations but is still added to
     * the back stack and committed.
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int index = intent.getIntExtra("index", 0);
        exitMode = intent.getIntExtra("addorexit", 0);
        Bundle bundle = new Bundle();
        bundle.putString("type", "outComes");
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        if (index == 1) {
            if (this.currentFragment != null) {
                transaction.hide(this.currentFragment);
            }

            if ("04".equals(this.readUserType())) {
                this.teacherFragment = new SelectClassFragment();
                transaction.add(R.id.rigth_area_lay, this.teacherFragment);
                this.currentFragment = this.teacherFragment;
            } else {
                Log.d("wrz", "fff ==========studentIsEmpty===" + studentIsEmpty);
                if (exitMode == 0) {
                    studentIsEmpty = true;
                    if (this.studentOutcomesFragment != null) {
                        transaction.show(this.studentOutcomesFragment);
                    } else {
                        this.studentOutcomesFragment = new StudentOutcomesFragment();
                        this.studentOutcomesFragment.setArguments(bundle);
                        transaction.add(R.id.rigth_area_lay, this.studentOutcomesFragment);
                    }
                    this.currentFragment = this.studentOutcomesFragment;
                } else {
                    studentIsEmpty = false;
                    if (this.outcomesFragment != null) {
                        transaction.show(this.outcomesFragment);
                    } else {
                        this.outcomesFragment = new ClassPhotoFragment();
                        this.outcomesFragment.setArguments(bundle);
                        transaction.add(R.id.rigth_area_lay, this.outcomesFragment);
                    }
                    this.currentFragment = this.outcomesFragment;
                }

            }

            this.changeSelectView(this.outcomesTab);
        }

        transaction.addToBackStack(null);
        if (!this.getSupportFragmentManager().isStateSaved()) {
            transaction.commit();
        }

        this.rightArea.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        this.resumed = false;
        super.onPause();
    }

    /**
     * Needs at least two results and checks index 1, the write permission from storagePermissions,
     * for PERMISSION_GRANTED (0). When access is granted and the lew directory is absent, file
     * setup runs on a new thread. The update and log-upload tasks start right away either way.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults != null) {
            if (grantResults.length < 2) {
                return;
            }


            if (requestCode == 1 && grantResults[1] == 0) {
                if (!FileUtils.directoryExists(getLewDirectory())) {
                    (new Thread(new InitializeFilesRunnable(this))).start();
                }

                this.startUpdateTask();
                this.startCacheTask();
            }
        }


    }

    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Each resume re-checks login with type 1 and clears exitPending, so a pending double-back is
     * dropped after leaving and returning.
     */
    @Override
    protected void onResume() {
        this.resumed = true;
        this.exitPending = false;
        super.onResume();
        this.checkLogin(1);
    }

    /**
     * Left empty without calling super, so no fragment or view state is saved for recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Ignores taps on the tab that is already selected. Otherwise hides the current fragment and
     * the content area, re-checks login with type 0, then shows or adds the tapped tab's fragment
     * and highlights the tab. Fragments are created once and then reused through show and hide.
     */
    public void onTabClicked(View view) {
        if (!view.equals(this.selectedTab)) {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            if (this.currentFragment != null) {
                transaction.hide(this.currentFragment);
                this.rightArea.setVisibility(View.GONE);
            }

            this.checkLogin(0);
            switch (view.getId()) {
                case R.id.rl_bt_book:
                    if (this.bookFragment != null) {
                        transaction.show(this.bookFragment);
                    } else {
                        this.bookFragment = new MyBookFragment();
                        transaction.add(R.id.rigth_area_lay, this.bookFragment);
                    }

                    this.changeSelectView(this.bookTab);
                    this.currentFragment = this.bookFragment;
                    break;
                case R.id.rl_home_outcomes:
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "outComes");
                    // Non-teacher users only trigger requestGroupList(1) here. No fragment is
                    // shown and no tab is highlighted, and currentFragment stays the one just
                    // hidden.
                    if (!"04".equals(this.readUserType())) {
                        requestGroupList(1);

                    } else {
                        if (this.teacherOutcomesFragment != null) {
                            transaction.show(this.teacherOutcomesFragment);
                        } else {
                            this.teacherOutcomesFragment = new SelectClassFragment();
                            this.teacherOutcomesFragment.setArguments(bundle);
                            transaction.add(R.id.rigth_area_lay, this.teacherOutcomesFragment);
                        }

                        this.currentFragment = this.teacherOutcomesFragment;
                        this.changeSelectView(this.outcomesTab);

                    }
                    break;
                case R.id.rl_home_mine:
                    if (this.mineFragment != null) {
                        transaction.show(this.mineFragment);
                    } else {
                        this.mineFragment = new MyFragment();
                        transaction.add(R.id.rigth_area_lay, this.mineFragment);
                    }

                    this.currentFragment = this.mineFragment;
                    this.changeSelectView(this.mineTab);
                    break;
                default:
                    break;
            }

            transaction.addToBackStack(null);
            transaction.commit();
            // The content area hidden above is shown again, even when the outcomes branch added no
            // fragment.
            this.rightArea.setVisibility(View.VISIBLE);
        }
    }
}
