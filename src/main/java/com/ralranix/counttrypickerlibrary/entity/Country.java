/*
 * Holds one country or region and converts it to and from a JSON object with the keys name, code
 * and pinyin. getAll parses the whole bundled list once and caches it in a static field shared by
 * every caller. fromJson and toJson handle one entry at a time.
 */
package com.ralranix.counttrypickerlibrary.entity;

import android.content.Context;

import com.ralranix.counttrypickerlibrary.R;
import com.ralranix.counttrypickerlibrary.listener.ExceptionCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 国家或地区：名称、电话区号和名称的拼音。
 */
public class Country implements PyEntity {
    /**
     * Null until a getAll call succeeds; after that, every call returns this same list.
     */
    private static List<Country> countries;

    public String name;
    public int code;
    public String pinyin;

    /**
     * getString and getInt throw JSONException for a missing key or a wrong type, such as a code
     * that is not a number.
     */
    private Country(JSONObject json) throws JSONException {
        name = json.getString("name");
        code = json.getInt("code");
        pinyin = json.getString("pinyin");
    }

    /**
     * Reads the bundled list res/raw/countries.json (already sorted by pinyin) once and keeps it.
     * On a read or parse failure the callback, if any, is told and the list is not kept.
     */
    public static List<Country> getAll(Context context, ExceptionCallback callback) {
        if (countries != null) {
            return countries;
        }
        List<Country> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.countries), StandardCharsets.UTF_8))) {
            StringBuilder text = new StringBuilder();
            String line;
            // Lines are joined without separators, which JSON tolerates because line breaks
            // outside strings are only whitespace.
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
            JSONArray array = new JSONArray(text.toString());
            for (int i = 0; i < array.length(); i++) {
                list.add(new Country(array.getJSONObject(i)));
            }
            // Assigned only after every entry parsed, so a failure part-way never caches a partial
            // list.
            countries = list;
        } catch (IOException e) {
            if (callback != null) {
                callback.onIOException(e);
            }
        } catch (JSONException e) {
            if (callback != null) {
                callback.onJSONException(e);
            }
        }
        // On failure this returns the entries parsed before the error, possibly none, never null.
        return list;
    }

    /**
     * @return the country, or null for null or invalid JSON
     */
    public static Country fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new Country(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public String toJson() {
        try {
            return new JSONObject().put("name", name).put("code", code).put("pinyin", pinyin).toString();
        } catch (JSONException e) {
            // put fails only for a null key or a non-finite number, which cannot happen here
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adapter.buildRows takes the header letter from this value.
     */
    @Override
    public String getPinyin() {
        return pinyin;
    }
}
