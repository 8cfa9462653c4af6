/*
 * One shared instance reads the server URL from resources once and keeps only that string. Each
 * translate call builds a GET request on a new thread, reads the JSON answer into a DataModel with
 * Gson, and posts the result to a Handler on the main Looper, which runs the callback. Calls share
 * only the URL and that Handler, so overlapping calls run apart and their callbacks come in the
 * order their requests finish.
 */
package com.obraro.translator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends texts to the translation server at R.string.translate_url. The request runs off the main
 * thread and the callback runs on it, with null when the request or the parsing fails.
 */
public class HttpHelper {

    /**
     * TestSupport sets this to null by reflection before each test, so the next getInstance builds
     * a new instance that reads the URL again.
     */
    private static HttpHelper mInstance;
    private String mTranslateUrl;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static HttpHelper getInstance(Context context) {
        if (mInstance == null) {
            // The constructor keeps only the URL string, not the context.
            mInstance = new HttpHelper(context.getApplicationContext());
        }
        return mInstance;
    }

    private HttpHelper(Context context) {
        mTranslateUrl = context.getString(R.string.translate_url);
    }

    /**
     * There is no queue or cancel: each call gets its own thread.
     */
    public void translate(final String text, final String sourceCode, final String targetCode, final TranslationCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final DataModel result = request(text, sourceCode, targetCode);
                // Posting to the main Looper lets the callback touch views.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // onTranslated may throw InterruptedException; it is logged here and
                            // the interrupt status of the current thread, the main one, is set
                            // again.
                            callback.onTranslated(result);
                        } catch (InterruptedException e) {
                            Log.e("HttpHelper", "Translation callback interrupted", e);
                            Thread.currentThread().interrupt();
                        }
                    }
                });
            }
        }).start();
    }

    private DataModel request(String text, String sourceCode, String targetCode) {
        HttpURLConnection connection = null;
        try {
            // Each value is URL-encoded, so the text "Halo dunia!" with the codes id and en gives
            // ?q=Halo+dunia%21&source=id&target=en.
            URL url = new URL(mTranslateUrl + "?q=" + URLEncoder.encode(text, "UTF-8")
                    + "&source=" + URLEncoder.encode(sourceCode, "UTF-8")
                    + "&target=" + URLEncoder.encode(targetCode, "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            // Any status other than 200 gives null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
            return new Gson().fromJson(reader, DataModel.class);
        } catch (IOException | JsonParseException e) {
            Log.e("HttpHelper", "Translation request failed", e);
            return null;
        } finally {
            // This runs on the early return and on failure too.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
