/*
 * Serves string settings by key from a JSON object that is loaded on the first call and kept for
 * the life of the process.
 */
package com.welvotia.utils;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel config (assets/config.json) once and keeps it.
 */
public class ConfigJsonCatchUtil {
    private static JSONObject config;

    public static synchronized String readConfigFromFile(Context context, String key, String def) {
        // Any failure to open or parse, including a missing asset, is printed and replaced by an
        // empty object. Every later lookup then returns its default, and the file is never read
        // again.
        if (config == null) {
            try (InputStream in = context.getAssets().open("config.json")) {
                config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                e.printStackTrace();
                config = new JSONObject();
            }
        }
        // optString returns def when the key is missing.
        return config.optString(key, def);
    }
}
