/*
 * Screen that sells a book's feature pack, pays for it through WeChat and also receives WeChat's
 * pay result. onResume loads the goods spec, and GoodSpecCallback fills the views and goodsSpec.
 * The pay button calls createOrder, and CreateOrderCallback passes the order to requestWechatPay,
 * whose reply goes to WeChat as a PayReq. WeChat's answer comes back through handleIntent in
 * onCreate or onNewIntent to onResp. On success, onResp shows a dialog and, through
 * PayResultDismisser, jumps to the page picked by the "position" extra. Fields that are not
 * private are shared with the helper listener classes in this package.
 */
package com.tv189.pearson.lew.wxapi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tv189.education.user.activity.BaseActivity;
import com.tv189.education.user.beans.UserInfoBeans;
import com.tv189.education.user.util.ApiClient;
import com.tv189.education.user.util.ToastUtils;
import com.tv189.education.user.util.UserPrefs;
import com.tv189.pearson.activity.BookFollowReadActivity;
import com.tv189.pearson.activity.BookKaraokeActivity;
import com.tv189.pearson.activity.BookPracticeActivity;
import com.tv189.pearson.beans.GoodSpecBeans;
import com.tv189.pearson.beans.WeiXinPayBeans;
import com.tv189.pearson.lew.R;
import com.tv189.pearson.request.api.OrderRequest;
import com.tv189.pearson.utils.WeixinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXPayEntryActivity extends BaseActivity implements View.OnClickListener,
		IWXAPIEventHandler {

	private static final String LOG_TAG = "WXPayEntryActivity";

	/**
	 * Package-visible so that GoodSpecCallback can write the book name, the price and the
	 * description.
	 */
	TextView bookNameText,priceText,goodsInfoText;
	Button payButton;

	/**
	 * Kept exclusive by WechatCheckListener and AlipayCheckListener; only wechatCheck leads to a
	 * payment in onClick.
	 */
	CheckBox wechatCheck,alipayCheck;

	private RelativeLayout backLayout;


	IWXAPI wxApi;// 微信支付客户端

	/**
	 * Points to this activity, set in onCreate; the helper callbacks use it to show toasts.
	 */
	Context context;
	/**
	 * Created lazily by whichever of loadGoodSpec, createOrder or requestWechatPay runs first.
	 */
	private OrderRequest paymentApi;

	/**
	 * Page type from the "position" extra; after a successful payment it picks the dialog text and
	 * the target of jumpToPage (2 follow-read, 3 karaoke, 4 practice, 5 plain success message).
	 */
	private int position;
	private String bookId;
	private String unitId;
	private String bookName,unitName;

	private GridView functionGrid;

	/**
	 * Parallel to functionTitles: index i of both arrays forms grid cell i, so the two arrays must
	 * stay the same length.
	 */
	private  int [] functionIcons = { R.drawable.speech_pay,
			R.drawable.pratice_pay, R.drawable.karaok_pay,
			R.drawable.game_pay };
	private String[] functionTitles = { "专业的口语评测", "丰富的课后练习", "生动的卡拉OK", "有趣的单词游戏" };

	private List<Map<String, Object>> functionItems;

	private SimpleAdapter functionAdapter;

	private StringBuffer logBuffer;

	/**
	 * First spec from the goods-spec reply, set by GoodSpecCallback; it is null until that reply
	 * arrives, and createOrder, requestWechatPay and the pay button all return early while it is
	 * null.
	 */
	GoodSpecBeans.InfoBean goodsSpec;

	private int payStatus = 0;
	private com.tv189.education.user.beans.UserInfoBeans.UserBean userBean;
	private TextView marketPriceText;
	TextView priceHintText;
	ImageView bookImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		context = this;


		Bundle extras = getIntent().getExtras();
		// Without extras, position stays 0 and the book fields stay null.
		if(extras != null){
			position = extras.getInt("position");
			bookId = extras.getString("bookid");
			unitId = extras.getString("unitid");
			bookName = extras.getString("bookName");
			unitName = extras.getString("unitName");
		}


		logBuffer = new StringBuffer();

		//获取用户信息
		userBean = UserPrefs.getInstance(this).loadUser();
		//调用wxapi接口
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		//注册APPID
		wxApi.registerApp("YOUR_WX_APP_ID");
		// Passes the launch intent to the WeChat API so that any result it carries reaches onResp.
		wxApi.handleIntent(getIntent(), this);

		initViews();

		//初始化页面功能gridview
		initFunctionGrid();

		//事件绑定
		bindListeners();
	}

	private void initViews() {
		TextView title = (TextView)findViewById(R.id.title_text);
		title.setText(getString(R.string.open_func_detail));

		marketPriceText = (TextView)findViewById(R.id.muzhi_market);
		goodsInfoText = (TextView)findViewById(R.id.goods_info);

		//设置市场价格下划线
		marketPriceText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		priceText = (TextView)findViewById(R.id.price_number);
		bookNameText = (TextView)findViewById(R.id.book_name);
		priceHintText = (TextView)findViewById(R.id.textView2);
		bookImage = (ImageView)findViewById(R.id.iv_book);

		backLayout = (RelativeLayout)findViewById(R.id.back);

		functionGrid = (GridView) findViewById(R.id.gview_function);
		wechatCheck=(CheckBox)findViewById(R.id.wechat);
		wechatCheck.setOnCheckedChangeListener(new WechatCheckListener(this));

		alipayCheck=(CheckBox)findViewById(R.id.alipay);
		alipayCheck.setOnCheckedChangeListener(new AlipayCheckListener(this));

		payButton = (Button)findViewById(R.id.button_pay);
	}

	private void bindListeners() {
		payButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
	}

	private void initFunctionGrid() {

		// One column per icon, so the four features sit in a single row.
		functionGrid.setNumColumns(functionIcons.length);
		functionItems = new ArrayList<Map<String, Object>>();

		// buildFunctionItems appends to functionItems, so the list must exist before this call.
		functionItems = buildFunctionItems();
		// Maps each item's "image" and "text" entries to the image and text views of the item
		// layout.
		String keys[] = {"image", "text"};
		int ids[] = {R.id.image, R.id.text};
		functionAdapter = new SimpleAdapter(this,functionItems,R.layout.add_function_gridview_item_layout,keys,ids);

		functionGrid.setAdapter(functionAdapter);
		functionGrid.setOnItemClickListener(new FunctionItemListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent delivered to this running
		// activity.
		setIntent(intent);
		wxApi.handleIntent(intent, this);// 必须调用此句话
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {

	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {

		Log.d(LOG_TAG, "onPayFinish, errCode = " + resp.errCode);

		// Only pay responses are handled; errCode 0 is treated as success, and any other code
		// shows weixin_pay_err.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

			int status = resp.errCode;

			if(status ==0)
				showPayResultDialog(position);
			else
				ToastUtils.showToast(context,getString(R.string.weixin_pay_err));

		}
	}



	/**
	 * Asks the server for WeChat prepay data for an order, then sends a PayReq built from that
	 * reply to WeChat; nothing is requested while goodsSpec is null.
	 */
	public void requestWechatPay(String orderId, String price){

		if(paymentApi==null){
			paymentApi = new OrderRequest();
		}

		if(goodsSpec==null)
			return ;
		// The goods name gets a "Lew-" prefix and all its spaces removed, e.g. "My Book 1" becomes
		// "Lew-MyBook1".
		String goodsName = "Lew-"+goodsSpec.getGoodsName().replace(" ","");

		paymentApi.payWithWeixin(orderId,"YOUR_WX_MCH_ID",price,"104020210331",goodsName,"YOUR_WX_APP_ID",  new ApiClient.ResponseCallback<WeiXinPayBeans>() {
			@Override
			public void onError(VolleyError error) {
				if (null==error){
					return;
				}
				if (!TextUtils.isEmpty(error.getMessage())) {
					ApiClient.showError(error);
				}
			}

			@Override
			public void onSuccess(WeiXinPayBeans response) {
				// A reply without info, or with an empty prepay id, sends nothing to WeChat and
				// shows no message.
				if (null==response.getInfo()||TextUtils.isEmpty(response.getInfo().getPrepayId())){
					return;
				}
				PayReq req = new PayReq();
				req.appId = response.getInfo().getAppId();
				req.partnerId = response.getInfo().getPartnerId();
				req.prepayId =response.getInfo().getPrepayId();
				req.nonceStr =response.getInfo().getNonceStr();
				req.timeStamp =response.getInfo().getTimeStamp();
				req.packageValue = response.getInfo().getPackageValue();
				req.sign = response.getInfo().getSign();
				// The outcome of this request comes back later through onResp.
				wxApi.sendReq(req);
			}
		});
	}

	/**
	 * 显示支付结果对话框，2秒后跳转至相应的页面
	 *
	 * @param p 页面类型
	 */
	public void showPayResultDialog(int p) {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		// Types outside 2 to 5 leave the dialog without a message.
		switch(p){
			case 2:
				dialog.setMessage(getString(R.string.go_new_page)+"跟读页面");
				break;
			case 3:
				dialog.setMessage(getString(R.string.go_new_page)+"卡拉OK页面");
				break;
			case 4:
				dialog.setMessage(getString(R.string.go_new_page)+"练习页面");
				break;
			case 5:
				dialog.setMessage( "支付成功");
				break;
		}

		dialog.setCancelable(true);
		dialog.show();
		Handler handler = new Handler();
		// The 2000 ms delay is how long the dialog stays up; PayResultDismisser checks that the
		// activity is still alive before it acts.
		handler.postDelayed(new PayResultDismisser(this, dialog, p), 2000);
	}

	/**
	 * 跳转至相应的页面
	 */
	public void jumpToPage(int p) {

		Intent intent = new Intent();
		// Only types 2, 3 and 4 open a page, and karaoke also receives unitName; every type, 5
		// included, then finishes this activity.
		switch(p){
			case 2:
				intent = new Intent(context,BookFollowReadActivity.class);
				intent.putExtra("bookid", bookId);
				intent.putExtra("unitid", unitId);
				intent.putExtra("bookName", bookName);
				startActivity(intent);
				break;
			case 3:
				intent.setClass(context, BookKaraokeActivity.class);
				intent.putExtra("bookid", bookId);
				intent.putExtra("unitid", unitId);
				intent.putExtra("bookName", bookName);
				intent.putExtra("unitName", unitName);
				startActivity(intent);
				break;
			case 4:
				intent.setClass(context, BookPracticeActivity.class);
				intent.putExtra("bookid", bookId);
				intent.putExtra("unitid", unitId);
				intent.putExtra("bookName", bookName);
				startActivity(intent);
				break;
		}
		finish();

	}

	/**
	 * 构造put到gridview中的数据
	 */
	public List<Map<String, Object>> buildFunctionItems() {

		// Appends to the existing functionItems and returns that same list, so a second call would
		// add four more entries.
		for (int i = 0; i < functionIcons.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", functionIcons[i]);
			map.put("text", functionTitles[i]);

			functionItems.add(map);

		}
		return functionItems;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The user and the goods spec are reloaded on every resume, so the token and the price are
		// refreshed after returning from another screen.
		userBean = UserPrefs.getInstance(this).loadUser();
		loadGoodSpec();
	}

	private void loadGoodSpec(){
		if(paymentApi==null)
			paymentApi = new OrderRequest();
		// bookId must be numeric text, since Integer.valueOf throws otherwise.
		paymentApi.loadGoodSpecs(Integer.valueOf(bookId),1,"2", userBean.getToken(), new GoodSpecCallback(this));
	}


	public void createOrder(){
		if(paymentApi==null)
			paymentApi = new OrderRequest();
		if(goodsSpec==null)
			return ;

		// The price is sent as the text of the stored amount in cents.
		paymentApi.createOrder(userBean.getToken(),  goodsSpec.getGoodsId(), goodsSpec.getSpecId(), String.valueOf(goodsSpec.getPrice()),"2", "1", new CreateOrderCallback(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.back:
				finish();
				break;
			case R.id.button_pay:
				if(goodsSpec == null)
					return;

				// A payment starts only when the price is at most 1000 yuan (100000 cents) and
				// wechatCheck is ticked; otherwise the click does nothing.
				if((goodsSpec.getPrice()*0.01) <=1000 && wechatCheck.isChecked()){
					// When WeixinUtils reports WeChat as unavailable, a not_weixin_app toast is
					// shown and no order is created.
					if(WeixinUtils.isWeixinAvailable(context)){
						ToastUtils.showToast(context,getString(R.string.weixin_pay));
						createOrder();
					}
					else
						ToastUtils.showToast(context,getString(R.string.not_weixin_app));

				}

				break;
		}
	}

}
