/*
 * Base screen that other screens extend for shared helpers: a loading dialog made on first use,
 * opening a page in WebViewActivity, building interface URLs, and two switches that a screen can
 * override. mContext is set in onCreate, so it is null until then.
 */
package com.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.app.ui.activity.WebViewActivity;
import com.yy.BaseApplication;
import com.yy.widget.LoadingDialog;

public class YYBaseActivity extends FragmentActivity {

    protected Context mContext;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    public void showWebViewActivity(String url, String title) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // These extra keys must match the ones WebViewActivity reads.
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    public void showLoadingDialog(String msg) {
        // Each activity has one dialog, made on first use and reused with a new message
        // afterwards.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    public void dismissLoadingDialog() {
        // Does nothing if showLoadingDialog was never called, since the dialog is only made there.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Whether the white-list page loads after a register; a screen may override it.
     */
    public boolean isLoadWhiteList() {
        return true;
    }

    /**
     * Whether a screen checks for a new version; a screen may override it.
     */
    public boolean isCheckVersion() {
        return true;
    }

    public String assemblyUrl(String path, boolean addHost) {
        // Plain concatenation: no slash is added or removed between the host and the path.
        return addHost ? BaseApplication.getInstance().getInterfaceUrlHost() + path : path;
    }

    public String urlFormat(boolean isInterfaceHost, String url) {
        // Returns url unchanged whatever isInterfaceHost is.
        return url;
    }
}
