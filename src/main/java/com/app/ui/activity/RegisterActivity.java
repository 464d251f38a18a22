/*
 * Runs sign-up: the user taps a gender row, picks an age in a picker dialog, and that age plus two
 * stored preference flags decide between opening the phone verification screen and sending a
 * register request directly. Replies come back through the NewHttpResponeCallBack methods and are
 * told apart by API path. A successful register stores the user and app-wide settings, then either
 * requests register Q&A or goes straight to the home screen. The Q&A reply in turn requests config
 * and red packet settings. A broadcast receiver registered in onCreate and removed in onDestroy
 * finishes this screen when the close action arrives, and startHomeActivity sends that same
 * action.
 */
package com.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YYAccountDb;
import com.app.model.AccountInfo;
import com.app.model.LocationInfo;
import com.app.model.RedPacketCfg;
import com.app.model.User;
import com.app.model.request.GetYuanfenRequest;
import com.app.model.request.RegisterRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetRegisterQAResponse;
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.RedPocketCfgResponse;
import com.app.model.response.RegisterResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.fragment.YuanFenATabFragment;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.app.widget.dialog.NewAgePickerDialog;
import com.sp.util.YYPreferenceSP;
import com.wbtech.ums.UmsAgent;
import com.yy.BaseApplication;
import com.yy.BasePreferences;
import com.yy.util.LogUtils;
import com.yy.util.date.DateUtils;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.LoadingDialog;
import com.zalranor.AdoreLoginActivity;
import com.zalranor.AdorePhoneActivity;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends YYBaseActivity implements View.OnClickListener, NewHttpResponeCallBack {

	private TextView registBottomTready;
	private NewAgePickerDialog newAgePicker;
	/**
	 * Set from the register response; the Q&A and yuanfen callbacks pass it to setData, so it is
	 * still null if they run without a successful register first.
	 */
	private  User user = null;

	/**
	 * Finishes this activity on the close action; startHomeActivity sends this action itself, so
	 * any other registered screen closes as well.
	 */
	private  final BroadcastReceiver closeActivityReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.youyuan.CLOSE_ACTIVITY".equals(intent.getAction())) {
				finish();

			}
		}
	};

	private RadioButton btnMen = null;
	private RadioButton btnWomen = null;
	/**
	 * Gender codes go into the register request and the phone-screen extras; gender stays men
	 * until the women row is tapped.
	 */
	private static final int GENDER_MEN = 0;
	private static final int GENDER_WOMEN = 1;
	private int gender = GENDER_MEN;
	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			setContentView(R.layout.register_layout);
			initView();
			registCloseActivityReceiver();
	}

	private void registCloseActivityReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.youyuan.CLOSE_ACTIVITY");
		registerReceiver(closeActivityReceiver, intentFilter);
	}
	
	/**
	 * Logs a gender-specific click event, then opens the phone screen with age and gender; this
	 * activity is not finished here, so it stays in the back stack until a close broadcast or
	 * login.
	 */
	private void verification(int age){
		if(gender == GENDER_WOMEN){
			UmsAgent.onCBtn(mContext, "womenEntranceBtnClick");
		}else{
			UmsAgent.onCBtn(mContext, "menEntranceBtnClick");
		}
		Intent intent = new Intent(mContext, AdorePhoneActivity.class);
		intent.putExtra("userage", age);
		intent.putExtra("userGender", gender);//性别传过去
		startActivity(intent);
	}
	
	private void initView() {
		newAgePicker = NewAgePickerDialog.newInstance();
		newAgePicker
				.setOnAgePickerDialogListener(new NewAgePickerDialog.IAgePickerDialogListener() {

					@Override
					public void onCancel() {
					}

					@Override
					public void onValue(String msg) {

						// The age is the first two characters of the picked text, so text starting
						// with "25" gives 25; a shorter or non-numeric prefix makes
						// Integer.valueOf throw.
						int age = Integer.valueOf(msg.substring(0, 2));
						
						// The checks run in order: phone flag 1 with women, flag 1 with men, flag
						// 2 with women, then flag 3 for either gender all lead to verification.
						// Anything else registers directly, e.g. flag 2 with men and phone flag 0
						// goes to userRegister.
						int flag = YYPreferences.getInstance().getSpInt("Mobilephoneregistered_2");
						int isPhoneRegis = YYPreferences.getInstance().getSpInt("Mobilephoneregistered");
						if(isPhoneRegis == 1 && gender == GENDER_WOMEN){
							verification(age);//跳入认证
						}else if(flag == 1 && gender == GENDER_MEN){
							//跳入认证
							verification(age);
						}else if(flag == 2 && gender == GENDER_WOMEN){
							verification(age);//跳入认证
						}else if(flag == 3){	
							verification(age);//跳入认证
						}else{
							userRegister(age);//不跳入认证直接注册
						}
					}

				});

		// Opening login also finishes this screen, so back from login does not return here.
		TextView userLogin = (TextView) findViewById(R.id.btn_login);
		userLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UmsAgent.onCBtn(mContext, "loginBtnClick");
				Intent intent = new Intent(mContext, AdoreLoginActivity.class);
				startActivity(intent);
				finish();
			}
		});

		TextView btnProtocal = (TextView) findViewById(R.id.btn_protocal);
		btnProtocal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startTreadyPage();
			}
		});
		
		findViewById(R.id.btn_men_layout).setOnClickListener(this);
		findViewById(R.id.btn_women_layout).setOnClickListener(this);
		btnMen = (RadioButton) findViewById(R.id.btn_men);
		btnWomen = (RadioButton) findViewById(R.id.btn_women);
		webView = (WebView) findViewById(R.id.webView_reg);
		
		// The client only logs page start and finish; the view is used later to load the white
		// list after registration.
		if (webView != null) {
			webView.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageFinished(WebView view, String url) {
					LogUtils.i("webView", "onPageFinished");
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					LogUtils.i("webView", "onPageStarted");
				}
			});
		}
	}
	
	/**
	 * The "id" extra from the launching intent and the upload location go into the request; the
	 * reply returns to onSuccess or onFailure under "/user/register".
	 */
	private void userRegister(int age) {
		LocationInfo locationInfo = YYApplication.getInstance().getUploadLocation();
		RequestApiData
		.getInstance()
		.register(new RegisterRequest(
				age, gender, getIntent().getStringExtra("id"), locationInfo),RegisterResponse.class, this);
	}

	private void setBottomTreadyEvent() {
		final String matcher = getString(R.string.regist_bottom_text_1);
		SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(
				matcher);
		// Colors from character 10 to the end, so the string resource must be at least 10
		// characters long or setSpan throws.
		mSpannableStringBuilder.setSpan(new ForegroundColorSpan(getResources()
				.getColor(R.color.login_action_area_regist_btn_text_color)),
				10, matcher.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		registBottomTready.setText(mSpannableStringBuilder);
		registBottomTready.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startTreadyPage();
			}
		});
	}

	private void startTreadyPage() {
		String appName = YYApplication.getInstance().getAppName();
		// The app name is appended as the protocol query value so each app gets its own agreement
		// page.
		String protocalUrl = "http://hd.app.example/html/protocol/index.html?protocol=" + appName;
		
		showWebViewActivity(protocalUrl, "使用协议");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pairs with the registration in onCreate; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		unregisterReceiver(closeActivityReceiver);
	}

	@Override
	public void onResponeStart(final String apiName) {
		// Register and QQ login show the same loading text; other APIs show none, but any dialog
		// already showing still gets the back listener.
		if ("/user/register".equals(apiName)) {
			showLoadingDialog("正在注册");
		} else if ("/user/qqLogin".equals(apiName)) {
			showLoadingDialog("正在注册");
		}
		LoadingDialog dialog = getLoadingDialog();
		if (dialog != null) {
			// Back-cancelling the dialog removes only a pending register task; other requests keep
			// running.
			dialog.setOnBackCancelListener(new LoadingDialog.IOnBackCancelListener() {
				@Override
				public void onBackCancel(DialogInterface dialog) {
					if ("/user/register".equals(apiName)) {
						RequestApiData.getInstance().removeAsyncTask(
								RegisterActivity.this, apiName);
					}
				}
			});
		}
	}

	@Override
	public void onLoading(String apiName, long count, long current) {

	}

	@Override
	public void onSuccess(String apiName, Object object) {
		if ("/user/register".equals(apiName)) {
			if (object instanceof RegisterResponse) {
				RegisterResponse apiRegister = ((RegisterResponse) object);
				user = apiRegister.getUser();
				YYApplication.getInstance().setCurrentUser(user);

				YYPreferenceSP.getInstance().setShowSendDialog(
						apiRegister.isShowSendDialog());
                // The third-party ad config is replaced only when the response carries one, so a
                // null never clears an earlier value.
                if(apiRegister.getThirdAdConfig() != null){
				YYApplication.getInstance().setThirdAdConfig(apiRegister.getThirdAdConfig());
                }
				YYApplication.getInstance().setAppDirectFlag(apiRegister.getIsAppDirectFlag());

				if (user != null) {
					YYPreferences.getInstance().setRegisterTime(user.getAccount(), DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss"));
					String id = getIntent().getStringExtra("id");
					// The "id" extra is parsed and offset by 1000000 before saving per account,
					// e.g. "1000123" is stored as "123"; a null or non-numeric id throws
					// NumberFormatException, which is caught so registration continues.
					try {
						YYPreferences.getInstance().setSpecificUid(user.getAccount(), String.valueOf(Integer.parseInt(id) - 1000000));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				YYApplication.getInstance().setFirstRegistUser(true);
				YYApplication.getInstance().setShowButlerDialog(
						apiRegister.getIsShowSayHelloButlerDialog());
				// When the switch is 1, navigation waits for the Q&A request, whose success and
				// failure handlers both call setData; otherwise recommended members are stored and
				// navigation happens at once.
				if(apiRegister.getIsQaSwitch() == 1) {
					getRegisterQA();
				} else {
					YYApplication app = YYApplication.getInstance();
					app.setListRecommendMember(apiRegister.getListUser());
					setData(true, user);
				}
				// Runs in both branches, after navigation has already been started.
				regSuccessLoadWhiteList();
			}
		} else if ("/user/qqLogin".equals(apiName)) {

		}
		else if ("/recommend/getRegisterQA".equals(apiName)) {
			if(object instanceof GetRegisterQAResponse) {
				GetRegisterQAResponse apiGetRegisterQAResponse = (GetRegisterQAResponse) object;
				Log.i("xwt","问答对象"+apiGetRegisterQAResponse);
				YYApplication app = YYApplication.getInstance();
				app.setRegisterQA(apiGetRegisterQAResponse);
			}

			// Navigates even if the object is not a Q&A response. The config and red packet
			// requests are sent only after that, and the red packet reply comes back to this
			// activity.
			setData(true, user);
			RequestApiData.getInstance().getConfigInfo(GetConfigInfoResponse.class);
			RequestApiData.getInstance().redPocketCfg(RedPocketCfgResponse.class, this);
			Log.i("xwt", "请求红包配置信息");
		}
		else if ("/search/getYuanfen".equals(apiName)) {
			if (object instanceof GetYuanfenResponse) {
				GetYuanfenResponse apiGetYuanfen = (GetYuanfenResponse) object;
				YYApplication app = YYApplication.getInstance();
				app.setApiGetYuanfen(apiGetYuanfen);
			}
			// Yuanfen results lead home without the "from" extra, because isReg is false.
			setData(false, user);
		} else if("/setting/getRedPacketStrategy".equals(apiName)) {
		 if (object instanceof RedPocketCfgResponse) {
			 Log.i("xwt", "获取对象"+object.toString());
			 RedPocketCfgResponse redPocketCfgResponse = (RedPocketCfgResponse) object;
			 RedPacketCfg redPacketCfg  = redPocketCfgResponse.getRedPacketCfg();
			 Log.i("xwt", "redPocketCfg对象"+redPocketCfgResponse.getRedPacketCfg());
			 if(redPacketCfg != null){
				 int amount = redPacketCfg.getAmount();
				 int channelNum = redPacketCfg.getChannelNum();
				 int hoursLong = redPacketCfg.getHoursLong();
				 int id = redPacketCfg.getId();
				 int interceptNum = redPacketCfg.getInterceptNum();
				 int isAgain = redPacketCfg.getIsAgain();
				 int isDouble = redPacketCfg.getIsDouble();
				 Log.i("xwt", amount+" , "+channelNum+" , "+hoursLong+" , "+id+" , "+interceptNum+" , "+isAgain+" , "+isDouble);
				 //存的时候的key以当前用户的ID为前缀
				 User user = YYApplication.getInstance().getCurrentUser();
				 String user_id = user.getId();
				 saveUserRedPocketCfg(user_id+"amount", amount);
				 saveUserRedPocketCfg(user_id+"hoursLong", hoursLong);
				 saveUserRedPocketCfg(user_id+"interceptNum", interceptNum);
				 Log.i("xwt", "存入信息成功");
			 }
		 }

		}
		
	}
	
	private void regSuccessLoadWhiteList() {
		// Loads only when the WebView exists and the white-list check passes; the page is loaded
		// and then reloaded.
		if (webView != null && isLoadWhiteList()) {
			LogUtils.i("Test", "加载白名单");
			loadUrl(webView, assemblyUrl("/sppay/whiteMobileService.jsp", true));
			webView.reload();
		}
	}
	
	private void loadUrl(WebView webview, String url) {
		if (webview != null) {
			// The sessionId header is added only when a session exists, and urlFormat is told
			// whether the URL already starts with the interface host.
			Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
			BasePreferences preferences = BasePreferences.getInstance();
			String session = preferences.getSessionId();
			if (!StringUtils.isEmpty(session)) {
				additionalHttpHeaders.put("sessionId", session);
			}
			webview.loadUrl(
					urlFormat(url.startsWith(BaseApplication.getInstance().getInterfaceUrlHost()), url),
					additionalHttpHeaders);
		}

	}


	/**
	 * Values go into the private "redpocket_cfg" preferences; commit writes synchronously and
	 * returns whether it succeeded.
	 */
	public void saveUserRedPocketCfg(String key,int value) {
		//步骤1：创建一个SharedPreferences对象
		SharedPreferences mySharedPreferences = this.getSharedPreferences("redpocket_cfg", Context.MODE_PRIVATE);
		//步骤2：实例化SharedPreferences.Editor对象
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		//步骤3：将获取过来的值放入文件
		editor.putInt(key, value);
		//步骤4：提交
		editor.commit();
	}

	private void initYuanFenData() {
		RequestApiData.getInstance().getYuanfen(
				new GetYuanfenRequest(YuanFenATabFragment.getYFArea(), 1, 100),
				GetYuanfenResponse.class, true, this);
	}

	private void getRegisterQA() {
		RequestApiData.getInstance().getRegisterQA(null, GetRegisterQAResponse.class, this);
	}

	/**
	 * The ask-for-info flag, account save and version check come first because startHomeActivity
	 * finishes this activity.
	 */
	private void setData(boolean isReg, User user) {
	
		interceptInfo();

		saveUserInfo(user);

		isCheckVersion();

		startHomeActivity(isReg);
	}
	
	private void interceptInfo() {
		YYPreferences.getInstance().setShowAsk4Info(false);
	}
	
	/**
	 * "from" is set to "ask4info" only on register paths. The yuanfen cache is cleared and the
	 * loading dialog dismissed before leaving.
	 */
	private void startHomeActivity(boolean isReg) {
		Intent intent = new Intent(mContext, HomeActivity.class);
		String id = getIntent().getStringExtra("id");
		intent.putExtra("id", id);
		if(isReg){
			intent.putExtra("from", "ask4info");
		}
		YYApplication app = YYApplication.getInstance();
		app.clearApiGetYuanfenCache();
		
		dismissLoadingDialog();
		startActivity(intent);
		sendBroadcast(new Intent("com.youyuan.CLOSE_ACTIVITY"));
		finish();
	}

	/**
	 * 保存用户信息 （保存帐号一键登陆）
	 */
	private void saveUserInfo(User member) {
		// An account is saved only when the user is non-null and has a non-empty account name; it
		// is stamped with the current time for one-tap login.
		if (member != null) {
			AccountInfo account = new AccountInfo();
			account.setPassword(member.getPassword());
			account.setAccount(member.getAccount());
			if (!StringUtils.isEmpty(account.getAccount())) {
				account.setMemberId(member.getId());
				
				account.setTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss"));
				YYAccountDb accountDb = YYAccountDb.getInstance(mContext);
				accountDb.saveAccountInfo(account);
			}
		}
	}

	@Override
	public void onFailure(final String apiName, Throwable t, int errorNo,
			String strMsg) {
		// Any non-empty server message is shown for every API; the fixed fallback text is used
		// only for register.
		if (!StringUtils.isEmpty(strMsg)) {
			Tools.showToast(strMsg);
		} else if ("/user/register".equals(apiName)) {
			Tools.showToast("注册失败，请重新注册！"
					+ (LogUtils.DEBUG ? "：" + strMsg : ""));
		}

		// A Q&A failure still navigates home as on success, but red packet settings are not
		// requested.
		if ("/recommend/getRegisterQA".equals(apiName)) {
			setData(true, user);
			RequestApiData.getInstance().getConfigInfo(GetConfigInfoResponse.class);
		}
		else if ("/search/getYuanfen".equals(apiName)) {
			setData(false, user);
		}else if("/setting/getRedPacketStrategy".equals(apiName)) {
			Log.i("xwt", "请求红包配置信息失败");
		}else if ("/user/register".equals(apiName)) {
			dismissLoadingDialog();
		}
	}

	@Override
	public void onClick(View v) {
		// Both rows set gender and keep the two radio buttons exclusive before opening the age
		// picker; only the men row logs a click event here.
		if(v.getId() == R.id.btn_men_layout){
			UmsAgent.onCBtn(mContext, "menEntranceBtnClick");
			gender = GENDER_MEN;
			btnMen.setChecked(true);
			btnWomen.setChecked(false);
		}else if(v.getId() == R.id.btn_women_layout){
			gender = GENDER_WOMEN;
			btnMen.setChecked(false);
			btnWomen.setChecked(true);
		}
		showAgeSelectDialog();
		
	}
	
	private void showAgeSelectDialog() {
	        // Skips showing the dialog fragment while the activity is finishing.
	        if (isFinishing()) {
	            return;
	        }
	        newAgePicker.show(getSupportFragmentManager(), "dialog");
	}

}
