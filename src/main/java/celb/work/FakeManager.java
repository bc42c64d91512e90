/*
 * Fetches a remote JSON document once per process and acts on what it says: a non-empty message is
 * shown as a toast, and a non-empty URL is opened in a browser three seconds later, just before
 * the app exits. initNetMgr stores the ids and the activity in static fields and then creates the
 * singleton. The singleton's constructor sends the request, so the ids must be set before the
 * first call. The asynchronous success callback passes the body to parser, which makes every
 * decision.
 */
package celb.work;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import celb.utils.MyLogger;
import celb.utils.RandomUtil;
import celb.utils.StringUtils;

import com.blankj.utilcode.util.AppUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.branefen.GameSdk;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

public class FakeManager {

    public static final String TAG = "FakeManager";

    /**
     * Created only once, so later initNetMgr calls reuse it and send no new request.
     */
    private static FakeManager mSignalManagerInstance;

    /**
     * Read by the delayed task in parser to start the browser, so it must still be usable three
     * seconds after the response arrives.
     */
    private static Activity mAct;

    private MyLogger mLogger;

    private static final Object mInstanceSync = new Object();

    private static String app_id = "";
    private static String channel_id = "";

    private static String version = "0.2";
    private static String msg = "";
    private static String url = "";

    private FakeManager() {
        mLogger = MyLogger.getLogger(FakeManager.class.getSimpleName());
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);

        // This local hides the static version field, so the request carries the installed app's
        // version name rather than the static value.
        String version = AppUtils.getAppVersionName();

        RequestParams params = new RequestParams();
        params.put("app_id", app_id);
        params.put("channel_id", channel_id);
        params.put("version", version);

        // The random nonce makes the query string differ from one run to the next.
        params.put("nonce", RandomUtil.random(1000000));

        String host = "" + app_id + ".json";
        // The request is asynchronous: the constructor returns before any response, and the result
        // arrives only through the callbacks below.
        client.get(host, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // called before request is started
            }

            @Override
            public void onRetry(int retryNo) {
                // called when request is retried
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                try {
                    String rs = new String(binaryData);
                    // A non-200 status is only logged, and parser never sees that body.
                    if (statusCode != 200) {
                        mLogger.v("FaManager return code: " + String.valueOf(statusCode) + rs);
                        return;
                    }
                    // Any exception from decoding or parsing is swallowed here, so a bad body
                    // leaves the app running unchanged.
                    parser(rs);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                // A failure is logged without its status or cause, and no further request is made
                // from this code.
                mLogger.e(" FaManager get data onFailure: ");
            }
        });
    }


    private static FakeManager _getSignalManager() {
        // Creation happens under the lock, so concurrent first calls build one instance and send
        // one request.
        synchronized (mInstanceSync) {
            if (mSignalManagerInstance == null) {
                mSignalManagerInstance = new FakeManager();
            }
        }
        return mSignalManagerInstance;
    }


    /**
     * The statics are set before _getSignalManager because the constructor reads app_id and
     * channel_id when it builds the request. On a later call the statics change, but no new
     * request is sent.
     */
    public static void initNetMgr(String appid, String chanelid, Activity act) {
        app_id = appid;
        channel_id = chanelid;
        mAct = act;
        _getSignalManager();
    }


    private void parser(String content) {
        int status;
        JSONObject jo;
        int code = 0;
        // This local hides the static msg. getInt and getString throw JSONException when code or
        // msg is missing, and that ends parsing with nothing shown.
        String msg = "";
        try {
            mLogger.d("tag 151 FakeInfo json is = " + content);
            jo = new JSONObject(content);
            code = jo.getInt("code");
            msg = jo.getString("msg");
            // Only a response with code 0 can reach the toast or the redirect.
            if (code == 0 && jo.has("") ) {
                JSONObject data = jo.getJSONObject("")
                        ;
                if (data != null) {
                    if (data.has("")) {
                        status =  data.optInt("");
                    }
                    if (data.has("status")){
                        status = data.optInt("status");
                        // Example: data with status 0, msg "Hi" and a url shows "Hi" at once, then
                        // 3000 ms later opens the url and exits. Any other status does nothing.
                        if (status == 0) {
                            if (data.has("msg") ){
                               String _msg = data.optString("msg");
                                FakeManager.msg = _msg;
                                if (!StringUtils.isEmpty(_msg)) {
                                    GameSdk.showToast(FakeManager.msg);
                                }
                            }
                            if (data.has("url") ){
                                String _url = data.optString("url");
                                FakeManager.url = _url;
                                if (!StringUtils.isEmpty(_url)) {
                                    // A Handler built without arguments posts to the looper of the
                                    // thread running this callback.
                                    Handler mHandler = new Handler();
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent intent = new Intent();
                                            intent.setData(Uri.parse(FakeManager.url));//Url 就是你要打开的网址
                                            intent.setAction(Intent.ACTION_VIEW);
                                            // The browser is started before exitApp, so the page
                                            // opens while the app closes.
                                            mAct.startActivity(intent); //启动浏览器
                                            AppUtils.exitApp();
                                        }
                                    }, 3000);
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return ;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
