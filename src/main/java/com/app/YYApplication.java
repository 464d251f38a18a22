/*
 * Holds process-wide state that screens share: values from login, register and other server
 * answers are stored through setters and read back through getters. It extends BaseApplication,
 * whose onCreate records the running instance. getInstance therefore works only after that
 * onCreate has run and only when the application object is a YYApplication.
 */
package com.app;

import com.app.model.LocationInfo;
import com.app.model.ThirdAdConfig;
import com.app.model.User;
import com.app.model.response.GetRegisterQAResponse;
import com.app.model.response.GetYuanfenResponse;
import com.yy.BaseApplication;

import java.util.List;

public class YYApplication extends BaseApplication {

    ThirdAdConfig thirdAdConfig;
    int showButlerDialog;
    GetYuanfenResponse apiGetYuanfen;
    /**
     * Created up front, so getUploadLocation never returns null, and every caller gets this same
     * instance.
     */
    LocationInfo uploadLocation = new LocationInfo();
    int appDirectFlag;
    boolean firstRegistUser;
    List<User> listRecommendMember;
    GetRegisterQAResponse registerQA;
    User currentUser;

    public static YYApplication getInstance() {
        // Returns null before BaseApplication.onCreate has run; the cast throws ClassCastException
        // if the running application is a plain BaseApplication.
        return (YYApplication) BaseApplication.getInstance();
    }

    public String getAppName() {
        // Reads the app_name string resource, so it needs a live Context and gives the text for
        // the device's current locale.
        return getString(R.string.app_name);
    }

    public void setThirdAdConfig(ThirdAdConfig thirdAdConfig) {
        this.thirdAdConfig = thirdAdConfig;
    }

    public void setShowButlerDialog(int showButlerDialog) {
        this.showButlerDialog = showButlerDialog;
    }

    public void setApiGetYuanfen(GetYuanfenResponse apiGetYuanfen) {
        this.apiGetYuanfen = apiGetYuanfen;
    }

    public void clearApiGetYuanfenCache() {
        // Sets only this field back to null; a caller that kept its own reference to the answer
        // still holds it.
        apiGetYuanfen = null;
    }

    public LocationInfo getUploadLocation() {
        return uploadLocation;
    }

    public void setAppDirectFlag(int appDirectFlag) {
        this.appDirectFlag = appDirectFlag;
    }

    public void setFirstRegistUser(boolean firstRegistUser) {
        this.firstRegistUser = firstRegistUser;
    }

    public void setListRecommendMember(List<User> listRecommendMember) {
        this.listRecommendMember = listRecommendMember;
    }

    public void setRegisterQA(GetRegisterQAResponse registerQA) {
        this.registerQA = registerQA;
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
    }
}
