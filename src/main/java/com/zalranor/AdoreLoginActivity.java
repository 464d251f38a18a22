/*
 * Presents an account/password login screen, prefilled from the first stored account, and sends
 * the login request with this activity as the network callback. onResponeStart shows a loading
 * dialog for each request, and onSuccess routes by API name. A login response with the no-pay flag
 * 1 chains a yuanfen request through initYuanFenData, while any other flag opens the pay screen.
 * The yuanfen reply is stored on the application before HomeActivity opens. The loading dialog
 * stays up across that two-request chain and is dismissed after the second request or on any
 * failure.
 */
package com.zalranor;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YYAccountDb;
import com.app.model.AccountInfo;
import com.app.model.User;
import com.app.model.request.GetYuanfenRequest;
import com.app.model.request.LoginRequest;
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.LoginResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.fragment.YuanFenATabFragment;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.ByteInputFilter;
import com.yy.util.string.StringUtils;
import com.yy.widget.LoadingDialog;

import java.util.List;

public class AdoreLoginActivity extends YYBaseActivity implements NewHttpResponeCallBack {

    private EditText account;
    private EditText password;
    /**
     * Clear buttons for the two fields, kept visible only while the matching field holds text.
     */
    private View accountDel;
    private View pswDel;
    private View next;
    /**
     * Containers around the two fields whose rounded backgrounds switch border colour with focus.
     */
    private View ll_account;
    private View ll_psw;
    private TitleBar titleBar;
    private Snackbar snackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adore_login);
        // initView must run first, because the account callback writes into the EditTexts that
        // initView assigns.
        initView();
        initAccountData();
    }

    /**
     * Reads stored accounts through an asynchronous callback and uses only the first entry. A null
     * list, an empty list or a null first entry leaves both fields as they are. Since the text
     * watchers are already installed, setText here also reveals the clear buttons.
     */
    private void initAccountData() {
        YYAccountDb accountDb = YYAccountDb.getInstance(mContext);
        accountDb.getAccountList(new YYAccountDb.IGetDBCallBack<List<AccountInfo>>() {

            @Override
            public void callBack(List<AccountInfo> result) {
                if (result != null) {
                    int size = result.size();
                    if (size > 0) {
                        AccountInfo accountInfo = result.get(0);
                        if (accountInfo != null) {
                            String accountStr = accountInfo.getAccount();
                            String psw = accountInfo.getPassword();
                            account.setText(accountStr);
                            password.setText(psw);
                            if (!StringUtils.isEmpty(accountStr)) {
                                // Moves the cursor after the prefilled text. The emptiness check
                                // skips this when there is no text to place it after.
                                account.setSelection(accountStr.length());
                            }
                            if (!StringUtils.isEmpty(psw)) {
                                password.setSelection(psw.length());
                            }
                        }
                    }
                }
            }
        });
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        // The title bar is shown with an empty title.
        titleBar.setTitle("");
        snackbar = new Snackbar(this);
        // The snackbar is attached once and reused for every validation and error message on this
        // screen.
        snackbar.attachToActivity(this);
        account = (EditText) findViewById(R.id.id_edittext_account);
        password = (EditText) findViewById(R.id.id_edittext_psw);
        accountDel = findViewById(R.id.account_delete);
        pswDel = findViewById(R.id.psw_delete);
        ll_account = findViewById(R.id.ll_account);
        ll_psw = findViewById(R.id.ll_psw);

        findViewById(R.id.protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app name goes into the query string, so each app build opens its own
                // agreement page in the web view.
                String appName = YYApplication.getInstance().getAppName();
                String protocalUrl = "http://protocol.example/html/protocol/index.html?protocol=" + appName;
                showWebViewActivity(protocalUrl, "使用协议");
            }
        });
        // The starting borders match the focus listeners below. Account gets the focused colour
        // because popupSoftKeyboard focuses it before those listeners exist, so no focus event
        // would set it.
        ll_account.setBackgroundDrawable(DrawableUtils.createDrawable(Color.WHITE, Color.parseColor("#A8ACAF"), 8));
        ll_psw.setBackgroundDrawable(DrawableUtils.createDrawable(Color.WHITE, Color.parseColor("#D7D7D7"), 8));

        account.setFilters(new InputFilter[]{new ByteInputFilter()});
        // Password passes through a 20-character LengthFilter and then the byte filter, in array
        // order. Account has no length cap.
        password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new ByteInputFilter()});


        next = findViewById(R.id.next);
        // Forces the keyboard open and moves focus to the account field as soon as the screen
        // appears.
        popupSoftKeyboard(account);
        account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ll_account.setBackgroundDrawable(DrawableUtils.createDrawable(Color.WHITE, Color.parseColor("#A8ACAF"), 8));
                } else {
                    ll_account.setBackgroundDrawable(DrawableUtils.createDrawable(Color.WHITE, Color.parseColor("#D7D7D7"), 8));
                }
            }
        });
        account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text shows the clear button and empty text hides it. Clearing with
                // setText("") below therefore hides the button through this watcher.
                if (s.length() > 0) {
                    accountDel.setVisibility(View.VISIBLE);
                } else {
                    accountDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ll_psw.setBackgroundDrawable(DrawableUtils.createDrawable(Color.WHITE, Color.parseColor("#A8ACAF"), 8));
                } else {
                    ll_psw.setBackgroundDrawable(DrawableUtils.createDrawable(Color.WHITE, Color.parseColor("#D7D7D7"), 8));
                }
            }
        });
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    pswDel.setVisibility(View.VISIBLE);
                } else {
                    pswDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        accountDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                account.setText("");
            }
        });
        pswDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                password.setText("");
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    /**
     * Checks the account first and the password second, so only one prompt shows at a time.
     * TextUtils.isEmpty does not trim, so input such as "   " passes and is sent. Both fields must
     * be non-empty before any request starts.
     */
    private void next() {
        final String accountStr = account.getEditableText().toString();
        final String psw = password.getEditableText().toString();

        if (TextUtils.isEmpty(accountStr)) {
            snackbar.show("请输入账号");

        } else if (TextUtils.isEmpty(psw)) {
            snackbar.show("请输入密码");
        } else {
            // Clears the stored session id before logging in. ZalraNorHelper.thirdStep does the
            // same and passes the same 0 and "" extra arguments.
            YYPreferences.getInstance().setSessionId("");
            RequestApiData.getInstance().login(
                    new LoginRequest(accountStr,
                            psw,
                            0, ""),
                    LoginResponse.class, this);
        }
    }


    private void popupSoftKeyboard(EditText et) {
        // ALWAYS_VISIBLE keeps the keyboard up when the window opens, and ADJUST_RESIZE shrinks
        // the layout so the fields stay above the keyboard.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        et.requestFocus();
        Tools.showSystemSoftInputKeyboard(et);
    }

    @Override
    public void onResponeStart(final String apiName) {
        // Runs at the start of both the login and the yuanfen requests, so the dialog is shown
        // again for the second call.
        showLoadingDialog("正在登录...");
        LoadingDialog loadingDialog = getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.setOnBackCancelListener(new LoadingDialog.IOnBackCancelListener() {
                @Override
                public void onBackCancel(DialogInterface dialog) {
                    // Back-cancel removes only the login task. A back press during the yuanfen
                    // request does not reach removeAsyncTask from here.
                    if ("/user/login".equals(apiName)) {
                        RequestApiData.getInstance().removeAsyncTask(AdoreLoginActivity.this, apiName);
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
        if ("/user/login".equals(apiName)) {
            if (object instanceof LoginResponse) {
                LoginResponse apiLogin = (LoginResponse) object;
                User member = apiLogin.getUser();
                // The ad config is saved before the user null check, so it is kept even when the
                // response carries no user.
                if (apiLogin.getThirdAdConfig() != null) {
                    YYApplication.getInstance().setThirdAdConfig(
                            apiLogin.getThirdAdConfig());
                }
                // Without a user, the message is shown and the dialog closed, and the method
                // returns before the task removal at the end.
                if (member == null) {
                    snackbar.show("没有获取到用户信息");
                    dismissLoadingDialog();
                    return;
                }
                // A flag of 1 keeps the dialog open and chains the yuanfen request. The login
                // screen's own final step then opens home.
                if (apiLogin.getIsNoPayPasswordUser() == 1) {
                    YYApplication.getInstance().setShowButlerDialog(apiLogin.getIsShowSayHelloButlerDialog());
                    initYuanFenData();
                } else {
                    // Any other flag value opens the pay screen and closes this screen.
                    IntentUtil.toPay();
                    finish();
                }
            }
        } else if ("/search/getYuanfen".equals(apiName)) {
            if (object instanceof GetYuanfenResponse) {
                GetYuanfenResponse apiGetYuanfen = (GetYuanfenResponse) object;
                YYApplication application = YYApplication.getInstance();
                application.setApiGetYuanfen(apiGetYuanfen);
            }
            // Home opens even when the reply is not a GetYuanfenResponse; in that case nothing is
            // stored first.
            Intent intent = new Intent(mContext, HomeActivity.class);
            startActivity(intent);
            finish();
        }
        // Removes the finished task for either API name.
        RequestApiData.getInstance().removeAsyncTask(this, apiName);
        // After a login success the dialog stays up, because the yuanfen request that follows
        // still needs it.
        if (!"/user/login".equals(apiName)) {
            dismissLoadingDialog();
        }
    }


    @Override
    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
        if ("/user/login".equals(apiName)) {
            // Only a login failure shows a message. A failed yuanfen request just closes the
            // dialog and leaves the user here, whereas ZalraNorHelper.lastStep goes home on
            // failure.
            snackbar.show("登录失败，请重新登录");
        }
        dismissLoadingDialog();
    }


    /**
     * 查询缘分请求
     */
    private void initYuanFenData() {

        // Requests page 1 with 100 entries for the current area, and passes the same arguments as
        // ZalraNorHelper.lastStep.
        RequestApiData.getInstance().getYuanfen(new GetYuanfenRequest(
                YuanFenATabFragment.getYFArea(), 1, 100),
                GetYuanfenResponse.class, true, this);

    }


}
