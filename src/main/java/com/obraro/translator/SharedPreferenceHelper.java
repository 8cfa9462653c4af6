/*
 * Saves translation history, favorites and a counter in one private preferences file. Each list is
 * stored as a Gson JSON array string under its own key, and history is split across two keys
 * chosen by the direction flag. Every add reads the whole list, appends one entry and writes the
 * whole list back. One shared instance is created on the first getInstance call.
 */
package com.obraro.translator;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SharedPreferenceHelper {

    private Context mContext;

    private SharedPreferences mLocalPreference;
    private static final String LOCAL_NORMAL = "local_normal";
    private static final String LOCAL_REVERSED = "local_reversed";
    private static final String LOCAL_FAVORITE = "local_favorite";
    private static SharedPreferenceHelper mInstance;

    public static SharedPreferenceHelper getInstance(Context context) {
        if(mInstance==null) {
            // Keeps the application context, so the shared instance does not hold on to the
            // calling activity.
            mInstance = new SharedPreferenceHelper(context.getApplicationContext());
        }
        return mInstance;
    }

    private SharedPreferenceHelper(Context context) {
        mContext = context;
        mLocalPreference = mContext.getSharedPreferences("local_preference", Context.MODE_PRIVATE);
    }

    /**
     * Appends to the end without checking for duplicates, so the list runs from oldest to newest.
     */
    public void addHistory(String textToTranslate, String translatedText, boolean state) {
        ArrayList<TranslationModel> translationModels = getLocalHistory(state);
        translationModels.add(new TranslationModel(textToTranslate, translatedText));
        saveLocalHistory(state, translationModels);
    }

    private void saveLocalHistory(boolean state, ArrayList<TranslationModel> modelArrayList) {
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so the next getLocalHistory already sees the new entry.
        mLocalPreference.edit().putString(getPref(state), new Gson().toJson(modelArrayList)).apply();
    }

    /**
     * true selects "local_normal" and false selects "local_reversed".
     */
    private String getPref(boolean state) {
        return state?LOCAL_NORMAL:LOCAL_REVERSED;
    }

    /**
     * The count starts at 0 when missing, so the first call stores and returns 1; if 4 is stored,
     * the call writes and returns 5.
     */
    public int incrementCounter() {
        int counter = mLocalPreference.getInt("counter", 0);
        mLocalPreference.edit().putInt("counter", ++counter).apply();
        return counter;
    }

    public int getCounter() {
      return  mLocalPreference.getInt("counter", 0);
    }

    public ArrayList<TranslationModel> getLocalHistory(boolean state) {
        // Defaults to "[]", so before anything is saved this returns an empty list that callers
        // can add to.
        return new Gson().fromJson(mLocalPreference.getString(getPref(state), "[]"),
                new TypeToken<ArrayList<TranslationModel>>() {}.getType());
    }

    /**
     * Saves under a separate key from either history list; adding the same pair twice stores it
     * twice.
     */
    public void addFavorite(String source, String target) {
        ArrayList<TranslationModel> translationModels = getLocalFavorites();
        translationModels.add(new TranslationModel(source, target));
        mLocalPreference.edit().putString(LOCAL_FAVORITE, new Gson().toJson(translationModels)).apply();
    }

    public ArrayList<TranslationModel> getLocalFavorites() {
        return  new Gson().fromJson(mLocalPreference.getString(LOCAL_FAVORITE, "[]"),
                new TypeToken<ArrayList<TranslationModel>>() {}.getType());
    }
}
