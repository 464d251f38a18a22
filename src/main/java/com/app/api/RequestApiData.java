/*
 * Sends app requests to the server off the main thread and reports back through
 * NewHttpResponeCallBack. Every public api method passes its path into request, which turns the
 * body into JSON, records the task in tasks and starts it. The task removes itself when it
 * finishes, and removeAsyncTask lets a caller drop it early. The session id is read from
 * BasePreferences before each call and replaced by any sessionId header in the answer, so later
 * calls carry the newest one.
 */
package com.app.api;

import android.os.AsyncTask;

import com.app.model.request.GetYuanfenRequest;
import com.app.model.request.LoginRequest;
import com.app.model.request.RegisterRequest;
import com.app.model.request.UserInfoRequest;
import com.google.gson.Gson;
import com.yy.BaseApplication;
import com.yy.BasePreferences;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Each call is an AsyncTask that POSTs the request as JSON to the interface host plus the api
 * name. A 200 answer is parsed into the given class; anything else reaches onFailure with the
 * server's message.
 */
public class RequestApiData {

    /**
     * Created when the class loads; every caller shares this one instance and its task list.
     */
    private static final RequestApiData instance = new RequestApiData();

    private final Gson gson = new Gson();
    /**
     * Tasks that have started and have neither finished nor been cancelled; removeAsyncTask
     * searches this list.
     */
    private final List<ApiTask> tasks = new ArrayList<ApiTask>();

    public static RequestApiData getInstance() {
        return instance;
    }

    public void initApp(Class<?> clazz, NewHttpResponeCallBack callBack) {
        request("/setting/initApp", null, clazz, callBack);
    }

    public void login(LoginRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        request("/user/login", request, clazz, callBack);
    }

    public void getYuanfen(GetYuanfenRequest request, Class<?> clazz, boolean isCache, NewHttpResponeCallBack callBack) {
        request("/search/getYuanfen", request, clazz, callBack);
    }

    public void userInfoMiai(UserInfoRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        request("/user/userInfoMiai", request, clazz, callBack);
    }

    public void register(RegisterRequest request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        request("/user/register", request, clazz, callBack);
    }

    public void getRegisterQA(Object request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        request("/recommend/getRegisterQA", request, clazz, callBack);
    }

    /**
     * With no callback the answer is still fetched and parsed, but onPostExecute returns before
     * handing it to anyone.
     */
    public void getConfigInfo(Class<?> clazz) {
        request("/setting/getConfigInfo", null, clazz, null);
    }

    public void redPocketCfg(Class<?> clazz, NewHttpResponeCallBack callBack) {
        request("/setting/getRedPacketStrategy", null, clazz, callBack);
    }

    /**
     * Cancels the owner's pending task for that api name; a cancelled task calls nothing.
     */
    public void removeAsyncTask(Object owner, String apiName) {
        for (Iterator<ApiTask> it = tasks.iterator(); it.hasNext(); ) {
            ApiTask task = it.next();
            // The callback is matched by identity, so owner must be the same object that was
            // passed to the api call; apiName must be the full path, such as /user/login.
            if (task.callBack == owner && task.apiName.equals(apiName)) {
                // cancel(false) does not interrupt a running doInBackground, but AsyncTask then
                // calls onCancelled instead of onPostExecute, so no callback fires.
                task.cancel(false);
                // Removed here because onPostExecute, where tasks are normally removed, will not
                // run for a cancelled task.
                it.remove();
            }
        }
    }

    private void request(String apiName, Object request, Class<?> clazz, NewHttpResponeCallBack callBack) {
        // A null request becomes the JSON text {}, so the server always receives an object body.
        ApiTask task = new ApiTask(apiName, request == null ? "{}" : gson.toJson(request), clazz, callBack);
        tasks.add(task);
        task.execute();
    }

    private class ApiTask extends AsyncTask<Void, Void, Object> {

        final String apiName;
        final String body;
        final Class<?> clazz;
        final NewHttpResponeCallBack callBack;
        /**
         * The HTTP status; it stays 0 if connecting or writing throws before an answer is read.
         */
        int status;
        String message = "";
        Throwable error;

        ApiTask(String apiName, String body, Class<?> clazz, NewHttpResponeCallBack callBack) {
            this.apiName = apiName;
            this.body = body;
            this.clazz = clazz;
            this.callBack = callBack;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background work starts, so the caller can show
            // progress first.
            if (callBack != null) {
                callBack.onResponeStart(apiName);
            }
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(
                        BaseApplication.getInstance().getInterfaceUrlHost() + apiName).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                String sessionId = BasePreferences.getInstance().getSessionId();
                // The header is left off while no session is stored, because getSessionId returns
                // an empty string then.
                if (!StringUtils.isEmpty(sessionId)) {
                    connection.setRequestProperty("sessionId", sessionId);
                }
                // Closing the stream finishes the body before the response code is requested.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                // getResponseCode sends the request and blocks until the status line arrives.
                status = connection.getResponseCode();
                String newSessionId = connection.getHeaderField("sessionId");
                // Any sessionId header, even one on a failed status, replaces the stored id.
                if (newSessionId != null) {
                    BasePreferences.getInstance().setSessionId(newSessionId);
                }
                // Non-200 bodies come from the error stream; when it is null, text becomes empty.
                InputStream in = status == 200 ? connection.getInputStream() : connection.getErrorStream();
                String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (status == 200) {
                    // Gson returns null for empty text, so a 200 with no body reaches onSuccess
                    // with a null result.
                    return gson.fromJson(text, clazz);
                }
                message = text;
            } catch (Exception e) {
                // Network and parse failures land here, and status keeps any value already read;
                // for example, a 200 carrying bad JSON reaches onFailure with status 200 and this
                // error.
                error = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Removed before the null check, so the task leaves the list even when it has no
            // callback.
            tasks.remove(this);
            if (callBack == null) {
                return;
            }
            // Success needs both a 200 status and no exception; for example, status 500 gives
            // onFailure(apiName, null, 500, the body text).
            if (status == 200 && error == null) {
                callBack.onSuccess(apiName, result);
            } else {
                callBack.onFailure(apiName, error, status, message);
            }
        }
    }
}
