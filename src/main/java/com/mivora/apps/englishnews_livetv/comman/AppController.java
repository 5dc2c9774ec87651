package com.mivora.apps.englishnews_livetv.comman;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.onesignal.OneSignal;

//AppController is derived from Application class which will initialize in created time for use in specific activity or Fragment or Adapter
public class AppController extends Application {

    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    public static final String TAG = AppController.class.getSimpleName();

    // instance of RequestQueue class
    private RequestQueue mRequestQueue;

    // instance of appController class
    private static AppController mInstance;

    public static String tags = ".com/";

    static {
        // This runs in a static block so vector drawables from resources work before any view
        // inflates.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        android.support.multidex.MultiDex.install(this);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Created once on first use with the application context, so the queue outlives any activity.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }


    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so every request carries a tag usable for
        // cancelling.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    /**
     * Keeps the first 20 characters. str must have at least 20, or substring throws.
     */
    public static String formatted(String str) {
        str = str.substring(0, 20);
        return str;
    }

    //Initialize instance of AppController
    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Verbose Logging set to help debug issues
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        // OneSignal Initialization
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);
    }
}
