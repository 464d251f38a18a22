/*
 * Callbacks for one request, each given the api path; RequestApiData calls onResponeStart, then
 * either onSuccess or onFailure.
 */
package com.yy.util.net;

public interface NewHttpResponeCallBack {

    void onResponeStart(String apiName);

    void onLoading(String apiName, long count, long current);

    void onSuccess(String apiName, Object object);

    void onFailure(String apiName, Throwable t, int errorNo, String strMsg);
}
