/*
 * Builds the personal-centre page. It inflates the layout once and keeps the root view for later
 * calls, and it wires each row layout to one click handler that opens the matching screen. It
 * reloads the user's profile every time the page resumes. The profile request needs a stored
 * token; without one, the login screen opens instead. MyFragmentUserInfoCallback receives the
 * reply and calls bindUserInfo, which fills the name, school, account, gender tag and head image.
 * Intents, preferences and toasts all use the context field set in onAttach.
 */
package com.tv189.pearson.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tv189.education.user.activity.LoginActivity;
import com.tv189.education.user.activity.ProtocolActivity;
import com.tv189.education.user.activity.UpdateUserInfoActivity;
import com.tv189.education.user.api.ApiService;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.config.ApiUrls;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.education.user.views.CircleImageView;
import com.tv189.pearson.activity.BindTelNumActivity;
import com.tv189.pearson.activity.ChooseSchoolActivity;
import com.tv189.pearson.activity.HasBuyBookActivity;
import com.tv189.pearson.activity.ModifyPasswordActivity;
import com.tv189.pearson.activity.MyMembersActivity;
import com.tv189.pearson.activity.MyMessageActivity;
import com.tv189.pearson.activity.MyMusicActivity;
import com.tv189.pearson.activity.SettingActivity;
import com.tv189.pearson.lew.R;

public class MyFragment extends BaseFragment implements View.OnClickListener {
    private ImageView returnImage;
    private TextView usernameText;
    private TextView accountText;
    private RelativeLayout selfInfoLayout;
    private RelativeLayout bindTelNumLayout;
    private RelativeLayout boughtBooksLayout;
    private RelativeLayout modifyPasswordLayout;
    private RelativeLayout myMembersLayout;
    private RelativeLayout musicLayout;
    private RelativeLayout settingLayout;
    private RelativeLayout thanksLayout;
    private RelativeLayout infoLayout;
    private CircleImageView headImage;
    private ImageView genderTagImage;
    private TextView bindTelNumText;
    /**
     * This is the cached root view. onCreateView reuses it, so initViews and setClickListeners run
     * only on the first inflation.
     */
    private View rootView;
    /**
     * Set in onAttach; it is package-visible so the reply callback can show toasts with it.
     */
    Context context;
    /**
     * Created in initViews; loadUserInfo sends the profile request through it.
     */
    private ApiService presenter;
    private RelativeLayout schoolInfoLayout;
    private TextView schoolNameText;

    /**
     * Registers this fragment as the click listener on the row layouts. It must run after
     * initViews has looked the rows up, because it uses those fields.
     */
    private void setClickListeners() {
        bindTelNumLayout.setOnClickListener(this);
        bindTelNumLayout.setOnClickListener(this);
        selfInfoLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        thanksLayout.setOnClickListener(this);
        boughtBooksLayout.setOnClickListener(this);
        modifyPasswordLayout.setOnClickListener(this);
        musicLayout.setOnClickListener(this);
        myMembersLayout.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
        myMembersLayout.setOnClickListener(this);
        schoolInfoLayout.setOnClickListener(this);
    }

    /**
     * Fills the header from a profile bean. Empty or null text fields become "", so the views are
     * cleared rather than keeping old text. The account line is formatted from a string resource
     * with the charge phone as its argument. Gender "01" shows the man icon and "02" the woman
     * icon; any other value leaves the icon as it was.
     */
    void bindUserInfo(UserInfoBeans.UserBean userBean) {
        usernameText.setText(TextUtils.isEmpty(userBean.getNickName()) ? "" : userBean.getNickName());
        schoolNameText.setText(TextUtils.isEmpty(userBean.getSchoolName()) ? "" : userBean.getSchoolName());
        String telnum = TextUtils.isEmpty(userBean.getChargePhone()) ? "" : userBean.getChargePhone();
        accountText.setText(String.format(getString(R.string.usercenter_account), telnum));
        String gender = TextUtils.isEmpty(userBean.getGender()) ? "" : userBean.getGender();
        if ("01".equals(gender)) {
            genderTagImage.setImageResource(R.drawable.man);
        } else if ("02".equals(gender)) {
            genderTagImage.setImageResource(R.drawable.woman);
        }

        // A head path that starts with "http" is used as is; any other path is appended to
        // ApiUrls.headPicHost, so "/a.png" becomes headPicHost + "/a.png". The placeholder and the
        // error image are both the default head picture.
        String headUrl = "";
        if (!TextUtils.isEmpty(userBean.getHeadUrl())) {
            headUrl = userBean.getHeadUrl().startsWith("http") ? userBean.getHeadUrl() : ApiUrls.headPicHost + userBean.getHeadUrl();
        }
        Glide
                .with(this)
                .load(headUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.headphoto)
                .placeholder(R.drawable.headphoto)
                .dontAnimate()
                .into(headImage);
    }

    /**
     * Reads the token stored under "token" in UserPrefs. An empty token opens LoginActivity and
     * sends no request; otherwise the reply goes to MyFragmentUserInfoCallback, which binds it to
     * this fragment.
     */
    private void loadUserInfo() {
        String token = UserPrefs.getInstance(context).getString("token", "");
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        presenter.requestUserInfoByKey(token, new MyFragmentUserInfoCallback(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores the activity here because onAttach runs before onCreateView and onResume, which
        // use context.
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call inflates, so the views found and the listeners set are kept for
        // every later call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my, container, false);
            initViews(rootView);
            setClickListeners();
        }
        return rootView;
    }

    /**
     * Looks up every view the page uses and creates the ApiService. setClickListeners,
     * bindUserInfo and loadUserInfo all rely on these fields being set.
     */
    public void initViews(View view) {
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText("我的");

        returnImage = (ImageView) view.findViewById(R.id.iv_return);
        // INVISIBLE rather than GONE, so the hidden back image still takes its space in the title
        // bar.
        returnImage.setVisibility(View.INVISIBLE);

        usernameText = (TextView) view.findViewById(R.id.tv_username);
        schoolNameText = (TextView) view.findViewById(R.id.school_name_tv);
        accountText = (TextView) view.findViewById(R.id.tv_account);

        selfInfoLayout = (RelativeLayout) view.findViewById(R.id.rl_self_info);
        bindTelNumLayout = (RelativeLayout) view.findViewById(R.id.rl_bind_telnum);
        schoolInfoLayout = (RelativeLayout) view.findViewById(R.id.school_info);
        boughtBooksLayout = (RelativeLayout) view.findViewById(R.id.rl_bought_books);
        settingLayout = (RelativeLayout) view.findViewById(R.id.rl_set);
        thanksLayout = (RelativeLayout) view.findViewById(R.id.rl_thanks);
        modifyPasswordLayout = (RelativeLayout) view.findViewById(R.id.rl_modify_password);
        musicLayout = (RelativeLayout) view.findViewById(R.id.rl_music);
        infoLayout = (RelativeLayout) view.findViewById(R.id.rl_info);
        headImage = (CircleImageView) view.findViewById(R.id.iv_headimg);
        genderTagImage = (ImageView) view.findViewById(R.id.gender_tag_iv);
        bindTelNumText = (TextView) view.findViewById(R.id.tv_bind_telnum);
        myMembersLayout = (RelativeLayout) view.findViewById(R.id.rl_my_members);

        presenter = new ApiService();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile is refetched each time the page returns to the front, including after coming
        // back from a screen opened here.
        loadUserInfo();
    }

    @Override
    public void onClick(View v) {
        // Maps each row id to its target screen. The profile screen gets register_switch set to
        // false, and the protocol screen gets type "02". Unknown ids return early, so
        // startActivity never receives a null intent.
        Intent intent = null;
        switch (v.getId()) {  //页面跳转
            case R.id.rl_self_info:  //个人资料
                intent = new Intent(context, UpdateUserInfoActivity.class).putExtra("register_switch", false);
                break;
            case R.id.rl_my_members:
                intent = new Intent(context, MyMembersActivity.class);
                break;
            case R.id.rl_bind_telnum:    //绑定手机号
                intent = new Intent(context, BindTelNumActivity.class);
                break;
            case R.id.school_info:
                intent = new Intent(context, ChooseSchoolActivity.class);
                break;
            case R.id.rl_music:    //我的音乐
                intent = new Intent(context, MyMusicActivity.class);
                break;
            case R.id.rl_modify_password:  //修改密码
                intent = new Intent(context, ModifyPasswordActivity.class);
                break;
            case R.id.rl_bought_books:  //已购图书
                intent = new Intent(context, HasBuyBookActivity.class);
                break;
            case R.id.rl_info:   //我的消息
                intent = new Intent(context, MyMessageActivity.class);
                break;
            case R.id.rl_set:    //设置
                intent = new Intent(context, SettingActivity.class);
                break;
            case R.id.rl_thanks:   //获取协议
                intent = new Intent(context, ProtocolActivity.class);
                intent.putExtra("type", "02");
                break;
            default:
                return;
        }

        startActivity(intent);
    }

}
