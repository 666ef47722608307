/*
 * Shows the units of one book in a list and lets the user start or stop each unit's download, or
 * all of them at once, through a remote download service. onCreate must run in order: bindViews
 * finds the views, initData fills them and builds the adapter, then the receiver is registered and
 * the service is bound. The unitItems list feeds both the adapter and the bulk menu actions, while
 * the bookItems map is the source for the downloading and active counts. At most 20 units may
 * download at once, and back press stops one running unit before leaving.
 */
package com.tv189.pearson.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ch.boye.httpclientandroidlib.util.TextUtils;

import com.google.gson.Gson;
import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.education.user.views.LoadingDialog;
import com.tv189.pearson.ElipApp;
import com.tv189.pearson.aidl.BackgroundDownloadAidl;
import com.tv189.pearson.aidl.DownloadItem;
import com.tv189.pearson.aidl.UnitManager;
import com.tv189.pearson.exception.AppException;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.service.BackgroudDownloadService;
import com.tv189.pearson.update.ilip.entity.DownLoadInfo;
import com.tv189.pearson.utils.FileUtils;
import com.tv189.pearson.utils.StorageInfo;
import com.tv189.pearson.utils.WrapContentLinearLayoutManager;
import com.tv189.pearson.views.DonutProgress;
import com.tv189.pearson.views.MyProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class BookDownloadActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Remote download interface; toggleUnitDownload and onBackPressed call through it, so it must
     * be non-null before a unit is tapped or back is pressed with a download running.
     */
    BackgroundDownloadAidl downloadManager;
    private Gson gson = new Gson();

    private TextView titleView;// 标题
    private ImageView backImage; // 返回
    private RelativeLayout backLayout;
    TextView menuView; // 全部下载
    /**
     * The adapter keeps this same list reference, so the bulk actions in onClick and the rows on
     * screen work on the same items.
     */
    ArrayList<DownloadItem> unitItems = new ArrayList<DownloadItem>();
    private MyProgressBar storageProgress;
    RecyclerView unitListView;
    UnitAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Per-unit state read by countDownloading and countActive; while it is null both counts are
     * zero.
     */
    Map<String, DownloadItem> bookItems;
    String resourceId, bookName;
    private String token;
    /**
     * Set only by onBackPressed; until then onPendingStopped returns at once and pendingCount is
     * left alone.
     */
    private boolean exitRequested;

    /**
     * Number of updating units when back was pressed; onPendingStopped counts it down to zero.
     */
    private int pendingCount;
    private CountDownTimer countDown;
    /**
     * While true, toggleUnitDownload will not stop an updating unit, so single taps cannot break a
     * running "download all".
     */
    boolean downloadingAll = false;

    UnitManager downloadCallback = new BookDownloadCallback(this);

    private void initHandler() {
        handler = new BookDownloadHandler(this);
    }

    /**
     * Must run after bindViews because it uses backImage, titleView, menuView and unitListView;
     * the token is read with an empty default when none is stored.
     */
    private void initData() {
        resourceId = getIntent().getStringExtra("resourceId");
        ElipApp.getInstance().setResourceId(resourceId);
        bookName = getIntent().getStringExtra("bookName");
        backImage.setOnClickListener(this);
        titleView.setText(bookName);
        menuView.setOnClickListener(this);
        UserPrefs userPrefs = UserPrefs.getInstance(this);
        token = userPrefs.getString("token", "");
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        linearLayoutManager.setOrientation(android.support.v7.widget.LinearLayoutManager.VERTICAL);
        unitListView.setLayoutManager(linearLayoutManager);
        unitListView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        adapter = new UnitAdapter(this, unitItems);
    }

    /**
     * Both the back arrow and its surrounding layout route to onClick, where either one finishes
     * the activity.
     */
    private void bindViews() {
        backImage = (ImageView) findViewById(R.id.iv_return);
        backImage.setImageResource(R.drawable.back_arrow);
        backImage.setOnClickListener(this);
        backLayout = (RelativeLayout) findViewById(R.id.user_back_layout);
        backLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        menuView = (TextView) findViewById(R.id.tv_menu);
        storageProgress = (MyProgressBar) findViewById(R.id.book_manager_progress);
        unitListView = (RecyclerView) findViewById(R.id.book_unit_list_rv);
    }

    /**
     * The book id and name go to the service as extras; BIND_AUTO_CREATE creates the service if it
     * is not already running.
     */
    private void bindDownloadService() {
        Intent service = new Intent(BookDownloadActivity.this, BackgroudDownloadService.class);
        service.putExtra("bookId", resourceId);
        service.putExtra("bookName", bookName);
        bindService(service, serviceConnection, BIND_AUTO_CREATE);
    }

    private ServiceConnection serviceConnection = new BookServiceConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_download);
        bindViews();
        initData();
        initHandler();
        // The three actions registered here stay live until onDestroy unregisters the receiver, so
        // each registration needs that matching call.
        IntentFilter filter = new IntentFilter();
        filter.addAction("STOP_SERVICE");
        filter.addAction("DELETE_BOOK");
        filter.addAction("STOP_ALL_BOOK_DOWNLOAD");
        registerReceiver(stopReceiver, filter);
        bindDownloadService();
        updateStorageInfo();
    }
    BroadcastReceiver stopReceiver = new BookDownloadReceiver(this);


    /**
     * The dialog is dismissed before teardown so no window outlives the activity; removing all
     * handler messages stops queued work from running against a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        dismissLoading();
        unbindService(serviceConnection);
        unregisterReceiver(stopReceiver);
        handler.removeCallbacksAndMessages(null);
        Log.i("BookDownloadActivity", "onDestroy");
        super.onDestroy();
    }

    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Storage comes in MB and is shown in GB with one decimal. Example: total 32768, available
     * 8192 gives used 24576, text "24.0" and "8.0", and progress 24576*100/32768 = 75.
     */
    private void updateStorageInfo() {
        long totalStorage = StorageInfo.getInstance().getTotalStorageMb();
        long availableStorage = StorageInfo.getInstance().getAvailableStorageMb();
        long usedStorage = totalStorage - availableStorage;
        String availables = "" + String.format("%.1f", availableStorage * 1.0 / 1024);
        String totalInfo = getString(R.string.remind_storage, "" + String.format("%.1f", usedStorage * 1.0 / 1024), availables);
        storageProgress.setText(totalInfo);
        // A negative total is shown as zero progress instead of being used as a divisor.
        if (totalStorage < 0){
            storageProgress.setProgress(0);
        }else{
            int rate = (int) ((usedStorage * 100) / totalStorage);
            storageProgress.setProgress(rate);
        }
    }

    /**
     * With no unit updating the activity just finishes. Otherwise only the first updating unit in
     * unitItems is asked to stop, then the activity finishes; a RemoteException is logged and
     * still reaches finish, and any other throwable finishes at once.
     */
    @Override
    public void onBackPressed() {
        exitRequested = true;
        pendingCount = countDownloading();
        if (pendingCount <= 0) {
            dismissLoading();
            finish();
        } else {
            dismissLoading();
            // 停止第一个正在下载的单元后退出
            for (int i = 0; i < unitItems.size(); i++) {
                if (unitItems.get(i).isUpdating()) {
                    try {
                        downloadManager.deleteDownload(unitItems.get(i).getUnitId());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    } catch (Throwable tr) {
                        finish();
                        return;
                    }
                    finish();
                    return;
                }
            }


        }
    }

    /**
     * Counts down pendingCount after back press. Example: with pendingCount 2, the first call
     * leaves 1 and returns, the second reaches 0 and dismisses the loading dialog.
     */
    final void onPendingStopped() {
        if (!exitRequested) {
            return;
        }
        pendingCount--;
        if (pendingCount > 0) {
            return;
        }
        dismissLoading();
    }

    final int countDownloading() {
        int cnt = 0;
        if (bookItems != null) {
            for (Map.Entry<String, DownloadItem> i : bookItems.entrySet()) {
                if (i.getValue().isUpdating()) {
                    cnt++;
                }
            }
        }
        return cnt;
    }

    /**
     * Active means paused or updating, so this is always at least countDownloading.
     */
    private int countActive() {
        int cnt = 0;
        if (bookItems != null) {
            for (Map.Entry<String, DownloadItem> i : bookItems.entrySet()) {
                if (i.getValue().isPaused() || i.getValue().isUpdating()) {
                    cnt++;
                }
            }
        }
        return cnt;
    }

    // 顶部的全部下载按钮
    final void updateMenuButton() {
        if (countActive() <= 0) {
            menuView.setVisibility(View.GONE);
            return;
        }

        menuView.setVisibility(View.VISIBLE);

        if (countActive() == countDownloading()) {
            menuView.setText(getResources().getString(R.string.book_stop_download_all));
        } else {
            menuView.setText(getResources().getString(R.string.book_download_all));
        }
    }

    // 书籍中单元的下载
    final void toggleUnitDownload(DownloadItem unitItem) {
        if (downloadingAll && unitItem.isUpdating()) {
            return;
        }

        if (unitItem.isUpdating()) {
            try {
                downloadManager.deleteDownload(unitItem.getUnitId());
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Throwable tr) {
                Log.e("BookDownloadActivity", "deleteDownload failed", tr);
                ToastUtils.showToast(this, "停止下载失败，请稍后重试");
            }
            return;
        } else if (countDownloading() >= 20) {
            Toast.makeText(this, String.format(getString(R.string.only_can_update), "20"), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            downloadManager.startDownload(unitItem.getUnitId());
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (AppException e) {
            e.printStackTrace();
            menuView.setText(R.string.book_download_all);
            ToastUtils.showToast(this, "其他书本正在下载，请等待");
        }
    }

    /**
     * Any previous dialog is replaced. Java precedence reads the check as (SDK above 16 and
     * destroyed) or finishing, so on older APIs only isFinishing can skip the show.
     */
    final void showLoading(int textId) {
        dismissLoading();
        loadingDialog = LoadingDialog.showDialog(this, "", getString(textId), false);
        if (Build.VERSION.SDK_INT > 16 && isDestroyed() || isFinishing()) {
            return;
        }
        loadingDialog.show();
    }

    /**
     * Seconds; onClick multiplies by 1000 for the timer's millisecond length.
     */
    private int countDownTime = 3;// seconds

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
            case R.id.user_back_layout:
                finish();
                break;
            case R.id.tv_menu: {
                countDown = new BookCountdownTimer(this, (long) countDownTime * 1000, 1);
                countDown.start();
                ArrayList<DownloadItem> unitCopy = new ArrayList<DownloadItem>();
                // The start branch runs only when the trimmed label equals this literal exactly;
                // any other text, including the stop label, takes the stop branch.
                if ("全部下载".equals(menuView.getText().toString().trim())) {
                    downloadingAll = true;
                    menuView.setText(getResources().getString(R.string.book_stop_download_all));
                    unitCopy.clear();
                    // Iterating a copy keeps the loop intact even if unitItems changes while
                    // downloads are started or stopped.
                    unitCopy.addAll(unitItems);
                    // Only paused units are started; units already updating are left as they are.
                    for (DownloadItem i : unitCopy) {
                        if (i.isPaused()) {
                            toggleUnitDownload(i);
                        }
                    }
                } else {
                    // Cleared before the loop because toggleUnitDownload returns early for
                    // updating units while downloadingAll is true, which would stop none of them.
                    downloadingAll = false;
                    menuView.setText(getResources().getString(R.string.book_download_all));
                    unitCopy.clear();
                    unitCopy.addAll(unitItems);
                    for (DownloadItem j : unitCopy) {
                        if (j.isUpdating()) {
                            toggleUnitDownload(j);
                        }
                    }
                }
            }
            break;
            default:
                break;
        }
    }


    // 存在配置文件说明单元已下载过，不再算作新单元
    final boolean isUnitNew(DownloadItem item){
        if (item != null){
             if (FileUtils.exists(item.getSavePath() + File.separator + "config.txt")){
                 item.setFirstDownload(false);
                 return false;
             }else{
                 if (item.isFirstDownload()){
                     return true;
                 }else{
                    return false;
                 }
             }
        }else{
            return true;
        }
    }

    /**
     * 章节的适配器
     */
    public class UnitAdapter extends RecyclerView.Adapter {

        private DownloadItem currentItem;
        final BookDownloadActivity activity = BookDownloadActivity.this;
        private Context context;
        ArrayList<DownloadItem> items;

        public UnitAdapter(Context context, ArrayList<DownloadItem> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * 设置进度
         */
        private void updateProgress(int percent, boolean updating, UnitViewHolder holder) {
            Log.i("BookDownloadActivity", "percent=" + percent);
            if (percent == 0) {
                holder.progressView.setDownloading(false);
            } else {
                holder.progressView.setDownloading(true);
            }
            holder.progressView.setProgress((float) percent);

        }

        /**
         * An updating unit shows the stop state, its speed and its progress. A unit that is new or
         * paused shows a download icon, and a paused unit that is neither new nor selected gets
         * download_new. Any other idle unit hides the ring. Storage info is refreshed on every
         * bind.
         */
        private void bindUnitState(UnitViewHolder holder) {
            Log.i("BookDownloadActivity", "readUnitIsNew(mUnitItem)::::" + isUnitNew(currentItem) +"mBookItem.isUpdating()" + currentItem.getUnitId() + currentItem.isUpdating()+"mUnitItem.isNeedUpdate()"+currentItem.isPaused()+"mUnitItem.isNew()"+currentItem.isSelected());
            if (currentItem.isUpdating()) {
                holder.progressView.setBackgroundResource(R.color.white_transparent);
                holder.progressView.setTag(R.drawable.download_stop, currentItem);
                holder.progressView.setTag(R.drawable.download_stop);
                holder.progressView.setTag(R.id.bookmanage_download, holder.progressView);
                holder.progressView.setDownloading(true);
                showSpeed(currentItem, holder);
                updateProgress(getProgressPercent(currentItem), currentItem.isUpdating(), holder);
            } else {
                updateProgress(getProgressPercent(currentItem), currentItem.isUpdating(), holder);
                holder.progressView.setDownloading(false);
                if (isUnitNew(currentItem) || currentItem.isPaused()) {
                    holder.progressView.setTag(R.drawable.download, currentItem);
                    if (isUnitNew(currentItem) || currentItem.isSelected() || !currentItem.isPaused()) {
                        Log.d("BookDownloadActivity", "-----readUnitIsNew:" + isUnitNew(currentItem) + "  isNew:" + currentItem.isSelected()
                                + "  isNeedUpdate:" + currentItem.isPaused());
                        holder.progressView.setBackgroundResource(R.drawable.download);
                    } else {
                        Log.d("BookDownloadActivity", "readUnitIsNew:" + isUnitNew(currentItem) + "  isNew:" + currentItem.isSelected()
                                        + "  isNeedUpdate:" + currentItem.isPaused());
                        holder.progressView.setBackgroundResource(R.drawable.download_new);
                    }
                    holder.progressView.setTag(R.drawable.download);
                    holder.progressView.setTag(R.id.bookmanage_download, holder.progressView);
                    holder.progressView.setTag(R.id.bookmanage_progress, holder.progressView);
                    holder.progressView.setTag(R.id.unit_name_tv, holder.nameView);
                } else if (!isUnitNew(currentItem)) {

                    holder.progressView.setVisibility(View.INVISIBLE);
                }
            }
            updateStorageInfo();
        }

        /**
         * 设置下载速度
         */
        private void showSpeed(DownloadItem unitItem, UnitViewHolder holder) {
            String speedStr = "0 KB/s";
            DownLoadInfo info = unitItem.getDownLoadInfo();
            if (info != null) {
                try {
                    TextUtils.isEmpty(info.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    speedStr = info.getSpeed();
                    if (TextUtils.isEmpty(speedStr) || speedStr.contains("null")) {
                        speedStr = "0 KB/s";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.progressView.setSpeedText(speedStr);
            }else{
                holder.progressView.setSpeedText(null);
            }

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            return createHolder(viewGroup, type);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindViewHolder((UnitViewHolder) viewHolder, position);
        }

        /**
         * The ring is shown for paused, new or updating units, and those rows use gray text. The
         * delete button is hidden while a unit is updating or selected. Listeners are rebuilt on
         * every bind so they capture the current position and holder.
         */
        public void bindViewHolder(UnitViewHolder holder, int position) {
            holder.nameView.setText(items.get(position).getUrl());
            if (items.get(position).isPaused() || isUnitNew(items.get(position)) || items.get(position).isUpdating()) {
                holder.progressView.setVisibility(View.VISIBLE);
                setItem(items.get(position), holder);
                holder.nameView.setTextColor(getResources().getColor(R.color.gray_text));
            } else {
                holder.progressView.setVisibility(View.INVISIBLE);
                holder.nameView.setTextColor(getResources().getColor(R.color.black));
            }

            holder.nameView.setOnClickListener(new BookUnitClickListener(this, position));
            if (items.get(position).isUpdating() || items.get(position).isSelected()) {
                holder.deleteButton.setVisibility(View.GONE);
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
            holder.deleteButton.setOnClickListener(new UnitDeleteClickListener(this, holder, position));
            holder.progressView.setOnClickListener(new DownloadButtonClickListener(this, holder));
        }

        public void setItem(DownloadItem item, UnitViewHolder holder) {
            currentItem = item;
            bindUnitState(holder);
        }

        /**
         * attachToRoot is false because the RecyclerView attaches the row itself; the parent is
         * still passed so the row's layout params are applied.
         */
        public UnitViewHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_unit_swipe_layout, parent, false);
            UnitViewHolder holder = new UnitViewHolder(itemView);
            return holder;
        }

        /**
         * Caches the name text, delete button and progress ring of one row so binding does not
         * search the view tree again.
         */
        public class UnitViewHolder extends RecyclerView.ViewHolder{

            public TextView nameView;
            public Button deleteButton;
            public DonutProgress progressView;
            public UnitViewHolder(View view) {
                super(view);
                nameView = (TextView) view.findViewById(R.id.unit_name_tv);
                deleteButton = (Button) view.findViewById(R.id.unit_delete);
                progressView = (DonutProgress) view.findViewById(R.id.download_status_cp);
            }
        }
    }

    // percens[0] 为总量，percens[1] 为已完成量；总量为 -1 时 percens[1] 表示完成状态
    private int getProgressPercent(DownloadItem item) {
        double percens[] = item.getPercents();
        if ((int) percens[0] == -1){
            switch ((int)percens[1]){
                case -1:
                    break;
                case 0:
                    return 0;
                case 1:
                    return 100;
                default:
                    break;
            }
        }
        // Integer-truncated share of the total. Example: total 200 and done 50 gives 25; total 3
        // and done 1 gives 33. A zero total returns 0.
        if (percens[0] != 0){
            return (int)(percens[1] * 100 / percens[0]);
        }else{
            return (int)percens[0];
        }
    }

    /**
     * Created in initHandler after the views are bound; onDestroy removes all of its pending
     * messages and callbacks.
     */
    Handler handler;
}
