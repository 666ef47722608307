/*
 * Lets a user activate a goods item by typing a card number, plus a card password unless the user
 * type is "04". When the intent's expire flag is "-1", the screen instead shows an expiry notice
 * and a delete button. onCreate loads the user from UserPrefs and reads the extras, then initViews
 * picks the help text and whether the password field is shown. An activate click checks the input
 * and the network, then sends one of two AppRequest calls with the user's token. A delete click
 * starts FileCleanupTask on resourceIds. removeActivatedIds drops those ids from the
 * comma-separated list stored under the user id, then finishes.
 */
package com.tv189.pearson.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.util.NetworkUtils;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.cleanup.FileCleanupTask;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.AppRequest;
import com.tv189.pearson.views.CustomDialog;

import java.util.ArrayList;

public class ActivateActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private Button activateButton;
    private EditText cardNumberView;
    private EditText cardPasswordView;
    private TextView detailView;
    private TextView titleView;
    private TextView goodsNameView;
    private TextView useTimeView;
    /**
     * Created and shown by showAddBookDialog. It is kept in a field so it can be reached after it
     * is shown.
     */
    CustomDialog activateDialog;
    /**
     * Set to this activity in onCreate. Toasts and the network check use it.
     */
    Context context;
    /**
     * Reloaded in onResume, so later clicks read the token and user type saved most recently.
     */
    private UserInfoBeans.UserBean userInfo;
    private String goodsId;
    /**
     * Read from the extra keyed "1". Only the value "-1" switches the screen to its expired
     * layout.
     */
    private String expireFlag;
    private String goodsName;
    private Button deleteButton;
    private String oldTime;
    String resourceId;
    /**
     * Holds at most the one resourceId taken from the intent extras. It is the list handed to
     * FileCleanupTask and filtered out in removeActivatedIds.
     */
    private ArrayList<String> resourceIds=new ArrayList<>();

    /**
     * Code-only activation, used for type "04" users. With a null token it returns without sending
     * anything and without any message. The result goes to an ActivateCallback built with this
     * activity.
     */
    private void activateByCode(String cardNumber) {
        if (cardRequest == null) {
            cardRequest = new AppRequest();
        }
        String token = userInfo.getToken();
        if (token == null) {
            return;
        }
        cardRequest.postBaseWithParams(goodsId, cardNumber, token, new ActivateCallback(this));
    }

    /**
     * Password activation for all other user types. Like activateByCode, it stops silently when
     * the token is null. The result goes to an ActivateResultCallback.
     */
    private void activateByPassword(String cardNumber, String cardPassword) {
        if (cardRequest == null) {
            cardRequest = new AppRequest();
        }
        String token = userInfo.getToken();
        if (token == null) {
            return;
        }
        cardRequest.loadBaseBeansFour(goodsId, cardNumber, cardPassword, token, new ActivateResultCallback(this));
    }

    /**
     * Shared by both activation paths and created on first use. Later activations reuse the same
     * instance.
     */
    private AppRequest cardRequest;

    private void bindListeners() {
        backButton.setOnClickListener(this);
    }


    /**
     * Must run after setContentView and after goodsName, expireFlag and oldTime are read from the
     * extras, because the texts built here use those values.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_return);
       activateButton= (Button)findViewById(R.id.activate);
        deleteButton= (Button)findViewById(R.id.delete);
        backButton.setImageResource(R.drawable.date_select_arrow_left);
        titleView = ((TextView) findViewById(R.id.tv_title));
        goodsNameView= (TextView)findViewById(R.id.goods_name);
        useTimeView= (TextView) findViewById(R.id.use_time);
        goodsNameView.setText(String.format(getResources().getString(R.string.goods_name),goodsName));
        goodsNameView.getPaint().setFakeBoldText(true);
        useTimeView.setText(getResources().getString(R.string.use_time));
        detailView = ((TextView) findViewById(R.id.activate_detail));
        cardNumberView = ((EditText) findViewById(R.id.card_number));
        cardPasswordView = ((EditText) findViewById(R.id.card_password));

        // A null or empty user type leaves the detail text and the password field as the layout
        // defines them.
        if ((this.userInfo.getUserType() != null) && (!this.userInfo.getUserType().equals(""))) {
            // teachers ("04") activate with a code only, without a card password
            if (this.userInfo.getUserType().equals("04")) {
                detailView.setText(getString(R.string.tea_activate_detail));
                this.cardPasswordView.setVisibility(View.GONE);
            } else {
                detailView.setText(getString(R.string.stu_activate_detail));
                this.cardPasswordView.setVisibility(View.VISIBLE);
            }
        }
        // This block runs after the user-type choice, so for an expired item the old_remind text
        // overwrites the teacher or student help text. For example, with flag "-1" the screen
        // shows oldTime in the notice, the overdue title and the delete button.
        if (expireFlag!=null&&expireFlag.equals("-1")){
            detailView.setText(String.format(getString(R.string.old_remind),oldTime));
            titleView.setText(R.string.overdue_book);
            deleteButton.setVisibility(View.VISIBLE);
        }else {
            deleteButton.setVisibility(View.GONE);
            titleView.setText(R.string.immediate_activate);
        }
        activateButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }
    /**
     * Builds and shows the add-book prompt. setCancelable(false) stops a back press from
     * dismissing it, and the cancel button is hidden, so confirm is the only visible action. That
     * confirm is handled by ActivateConfirmClickListener.
     */
    public void showAddBookDialog(){
        activateDialog=new CustomDialog(ActivateActivity.this, R.style.declineDialog);
        activateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activateDialog.show();
        activateDialog.initLayout();
        activateDialog.setMessage(getString(R.string.add_book_remind));
        activateDialog.setMessageVisibility(View.VISIBLE);
        activateDialog.setCancelVisibility(View.GONE);
        activateDialog.setConfirmVisibility(View.VISIBLE);
        activateDialog.setCancelable(false);
        activateDialog.getConfirmButton().setText(R.string.add);
        activateDialog.setOnConfirmClickListener(new ActivateConfirmClickListener(this));

    }
    /**
     * Rewrites the stored id list without the ids in resourceIds. For example, stored "a,b,c" with
     * resourceIds [b] becomes "a,c", and removing every id saves "". When nothing is stored or
     * resourceIds is empty, nothing is written, but the activity still finishes.
     */
    public void removeActivatedIds(){
        String idStr = UserPrefs.getInstance(this).getString(UserPrefs.getInstance(this).loadUser().getUserId(), "");
        if (!TextUtils.isEmpty(idStr)&&resourceIds.size()>0){
            String[] resourceIdArr = idStr.split(",");
            String resourceIdStr="";
            for (int i=0;i<resourceIdArr.length;i++){
                if (!resourceIds.contains(resourceIdArr[i])){
                    if (TextUtils.isEmpty(resourceIdStr)){
                        resourceIdStr=resourceIdArr[i];
                    }else {
                        resourceIdStr=resourceIdStr+","+resourceIdArr[i];
                    }

                }
            }

            UserPrefs.getInstance(this).saveString(UserPrefs.getInstance(this).loadUser().getUserId(), resourceIdStr);

        }
        finish();
    }
    @Override
    public void onClick(View vi) {
        switch (vi.getId()){
            case R.id.iv_return:
                finish();

                break;
            case R.id.activate:
                String cardNumberValue = this.cardNumberView.getText().toString();
                // Removes every space, not just the ends, so "1234 5678" is sent as "12345678".
                cardNumberValue = cardNumberValue.replace(" ", "");
                // An unknown user type ends the click with no toast, because the code cannot
                // decide which activation path applies.
                if ((userInfo.getUserType() == null) || (userInfo.getUserType().equals("")))
                    return;
                if (!TextUtils.isEmpty(cardNumberValue)) {
                    if (userInfo.getUserType().equals("04")) {
                        if (NetworkUtils.isNetworkConnected(this.context)) {
                            activateByCode(cardNumberValue.replace(" ", ""));
                        } else {
                            ToastUtils.showToast(this.context, getString(R.string.check_network));
                        }
                    } else {
                        // Only the ends of the password are trimmed. Inner spaces are kept, unlike
                        // in the card number.
                        String cardPasswordValue = this.cardPasswordView.getText().toString().trim();
                        if (TextUtils.isEmpty(cardPasswordValue)) {
                            ToastUtils.showToast(this.context, getString(R.string.no_card_pwd));
                        } else {
                            if (NetworkUtils.isNetworkConnected(this.context)) {
                                activateByPassword(cardNumberValue, cardPasswordValue);
                            } else {
                                ToastUtils.showToast(this.context, getString(R.string.check_network));
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(this.context, getString(R.string.active_code_cannot_null));
                }
                break;
            case R.id.delete:
                // A new task is built on each click, since an AsyncTask instance can only be
                // executed once.
                FileCleanupTask fileCleanupTask=new FileCleanupTask(this);
                fileCleanupTask.execute(resourceIds);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_activate);
        this.context = this;
        userInfo = UserPrefs.getInstance(this).loadUser();
        // Without extras, goodsId and the other values stay null and resourceIds stays empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            goodsId = extras.getString("goodsId");
            expireFlag = extras.getString("1");
            goodsName =extras.getString("goodsName");
            oldTime=extras.getString("oldTime");
            resourceId = extras.getString("resourceId");
            resourceIds.add(resourceId);

        }
        // The views are bound only after the extras are read, so the texts use the intent's
        // values.
        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        // The user is reloaded before super.onResume, so a token or user type changed on another
        // screen is used by the next activation.
        this.userInfo = UserPrefs.getInstance(this).loadUser();
        super.onResume();
    }
}
