/*
 * Runs a startup chain behind a splash overlay, where each step starts only from the previous
 * step's callback. firstStep calls initApp and always moves to secondStep, whether it succeeds or
 * fails. secondStep reads the first stored account, and a complete account leads thirdStep to log
 * in. A no-pay flag of 1 leads to lastStep, which loads yuanfen data and goes home; anything else
 * leads to fourthStep, which checks the user info and opens the pay or info screen. Every dead end
 * calls splashLayout.showActionView and leaves the host activity open.
 */
package com.zalranor;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.db.YYAccountDb;
import com.app.model.AccountInfo;
import com.app.model.User;
import com.app.model.request.GetYuanfenRequest;
import com.app.model.request.LoginRequest;
import com.app.model.request.UserInfoRequest;
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.InitAppResponse;
import com.app.model.response.LoginResponse;
import com.app.model.response.UserInfoMiaiResponse;
import com.app.ui.fragment.YuanFenATabFragment;
import com.app.util.cache.YYPreferences;
import com.yy.util.net.NewHttpResponeCallBack;

import java.util.List;

public class ZalraNorHelper {

    private static final String TAG = "ZalraNorHelper";

    /**
     * Returns true unconditionally, so attachToActivity always shows the splash and starts the
     * chain.
     */
    public static boolean shouldAttach(){
        return true;
    }

    /**
     * The return value tells the caller whether the splash took over the activity; the chain then
     * finishes or hands control back through the layout.
     */
    public static boolean attachToActivity(final Activity activity){
        boolean canShow = shouldAttach();
        if(canShow){
            final SplashLayout splashLayout = new SplashLayout(activity);
            splashLayout.attachToActivity(activity);
            firstStep(activity, splashLayout);
        }
        return canShow;
    }

    /**
     * 初始化建口
     * @param activity
     * @param splashLayout
     */
    private static void firstStep(final Activity activity, final SplashLayout splashLayout){
        RequestApiData.getInstance().initApp(InitAppResponse.class, new NewHttpResponeCallBack() {
            @Override
            public void onResponeStart(String apiName) {

            }

            @Override
            public void onLoading(String apiName, long count, long current) {

            }

            @Override
            public void onSuccess(String apiName, Object object) {
                if(object instanceof InitAppResponse){
                    InitAppResponse initAppResponse = (InitAppResponse) object;
                    // The two registration settings are written only when isSucceed is 1.
                    // Otherwise the previously stored values are kept, and the chain continues
                    // either way.
                    if(initAppResponse.getIsSucceed() == 1){
                        YYPreferences.getInstance().setSpInt("Mobilephoneregistered", initAppResponse.getIsMobileReg());
                        YYPreferences.getInstance().setSpInt("Mobilephoneregistered_2", initAppResponse.getRealnameScope());
                    }
                }
                Log.e(TAG, "firstStep onSuccess");
                secondStep(activity, splashLayout);
            }

            @Override
            public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
                Log.e(TAG, "firstStep onFailure");
                secondStep(activity, splashLayout);
            }
        });
    }

    /**
     * 有账号第三步
     * @param info
     * @param activity
     * @param splashLayout
     */
    private static void thirdStep(final AccountInfo info, final Activity activity, final SplashLayout splashLayout){

        // Clears the session id before the automatic login, matching the manual login in
        // AdoreLoginActivity.next.
        YYPreferences.getInstance().setSessionId("");
        RequestApiData.getInstance().login(
                new LoginRequest(info.getAccount(),
                        info.getPassword(),
                        0, ""),
                LoginResponse.class, new NewHttpResponeCallBack() {
                    @Override
                    public void onResponeStart(String apiName) {

                    }

                    @Override
                    public void onLoading(String apiName, long count, long current) {

                    }

                    @Override
                    public void onSuccess(String apiName, Object object) {
                        if(object instanceof LoginResponse){
                            LoginResponse response = (LoginResponse) object;
                            // A flag of 1 goes to home through lastStep. Any other value, or an
                            // unexpected response type, falls back to the user-info check in
                            // fourthStep.
                            if(response.getIsNoPayPasswordUser() == 1){
                                Log.e(TAG, "thirdStep onSuccess 付费");
                                lastStep(response, activity);
                            }else{
                                Log.e(TAG, "thirdStep onSuccess 没有付费");
                                fourthStep(info, splashLayout);
                            }
                        }else{
                            Log.e(TAG, "thirdStep onFailure");
                            fourthStep(info, splashLayout);
                        }
                    }

                    @Override
                    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
                        // A failed login still goes on to fourthStep, which looks up the user by
                        // the member id stored with the account.
                        Log.e(TAG, "thirdStep onFailure");
                        fourthStep(info, splashLayout);
                    }
                });
    }

    /**
     * 付费最后一步
     * @param apiLogin
     * @param activity
     */
    private static void lastStep(final LoginResponse apiLogin, final Activity activity){
        // Does the same work as the login screen's success path, but without a null-user check.
        // The same page-1, 100-entry yuanfen request is used.
        if (apiLogin.getThirdAdConfig() != null) {
            YYApplication.getInstance().setThirdAdConfig(
                    apiLogin.getThirdAdConfig());
        }
        YYApplication.getInstance().setShowButlerDialog(apiLogin.getIsShowSayHelloButlerDialog());
        RequestApiData.getInstance().getYuanfen(new GetYuanfenRequest(
                YuanFenATabFragment.getYFArea(), 1, 100),
                GetYuanfenResponse.class, true, new NewHttpResponeCallBack() {
                    @Override
                    public void onResponeStart(String apiName) {

                    }

                    @Override
                    public void onLoading(String apiName, long count, long current) {

                    }

                    @Override
                    public void onSuccess(String apiName, Object object) {
                        if (object instanceof GetYuanfenResponse) {
                            GetYuanfenResponse apiGetYuanfen = (GetYuanfenResponse) object;
                            YYApplication application = YYApplication.getInstance();
                            application.setApiGetYuanfen(apiGetYuanfen);
                        }
                        Log.e(TAG, "lastStep onSuccess");
                        IntentUtil.toHome();
                        activity.finish();
                    }

                    @Override
                    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
                        // Unlike the login screen, a failed yuanfen request still opens home and
                        // closes the host activity.
                        IntentUtil.toHome();
                        activity.finish();
                        Log.e(TAG, "lastStep onFailure");
                    }
                });
    }

    /**
     * 免费第四步
     * @param info
     * @param splashLayout
     */
    private static void fourthStep(final AccountInfo info, final SplashLayout splashLayout){
        // Looks up the user by the stored member id with 0 as the second argument.
        UserInfoRequest request = new UserInfoRequest(info.getMemberId(),0);
        RequestApiData.getInstance().userInfoMiai(request,
                UserInfoMiaiResponse.class, new NewHttpResponeCallBack() {
                    @Override
                    public void onResponeStart(String apiName) {

                    }

                    @Override
                    public void onLoading(String apiName, long count, long current) {

                    }

                    @Override
                    public void onSuccess(String apiName, Object object) {
                        // Leaving the splash needs both an upload flag of 1 and a non-null user.
                        // Any other result shows the action view instead.
                        if(object != null && object instanceof UserInfoMiaiResponse && ((UserInfoMiaiResponse) object).getAlreadyUploadInfo() == 1 && ((UserInfoMiaiResponse) object).getUser() != null){
                            User user = ((UserInfoMiaiResponse) object).getUser();
                            // Reads a per-user boolean keyed by id plus "_IdCard", defaulting to
                            // false. For a user id of 42 the key is "42_IdCard"; true opens the
                            // pay screen, while false or a missing key opens the info screen.
                            if( YYPreferences.getInstance().getPreferences().getBoolean(user.getId() + "_IdCard",false)){
                                Log.e(TAG, "fourthStep 去付费页面");
                                IntentUtil.toPay();
                            }else{
                                Log.e(TAG, "fourthStep 去个人信息页面");
                                IntentUtil.toInfo(user);
                            }
                            ((Activity) splashLayout.getContext()).finish();
                        }else{
                            Log.e(TAG, "fourthStep 个人信息没有填写 showActionView");
                            splashLayout.showActionView();
                        }
                    }

                    @Override
                    public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
                        splashLayout.showActionView();
                        Log.e(TAG, "fourthStep onFailure");
                    }
                });
    }

    /**
     * 第二步，查询本地数据库用户信息
     * @param activity
     * @param splashLayout
     */
    private static void secondStep(final Activity activity, final SplashLayout splashLayout){
        // Only the first stored account is considered. A null or empty list, a null first entry,
        // or an empty account or password stops the chain at the action view.
        YYAccountDb.getInstance(activity).getAccountList(new YYAccountDb.IGetDBCallBack<List<AccountInfo>>() {
            @Override
            public void callBack(List<AccountInfo> result) {
                if(result != null && result.size() > 0){
                    if(result.get(0) != null){
                        Log.e(TAG, "secondStep has account");
                        AccountInfo info = result.get(0);
                        if(TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getPassword())){
                            Log.e(TAG, " secondStep account isEmpty showActionView");

                            splashLayout.showActionView();
                        }else{
                            thirdStep(info, activity, splashLayout);
                        }
                    }else{
                        Log.e(TAG, "secondStep showActionView");
                        splashLayout.showActionView();
                    }
                }else{
                    Log.e(TAG, "secondStep showActionView");
                    splashLayout.showActionView();
                }
            }
        });
    }

}
