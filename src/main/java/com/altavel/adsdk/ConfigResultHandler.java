/*
 * Success callback for the configuration request: it parses the body as JSON, publishes it in
 * ConfigLoader.configJson, writes the raw text under the app's files directory and stores the
 * DeviceUtils.getDayOfYear value under config_time.
 */
package com.altavel.adsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import java.io.File;

import com.altavel.adsdk.net.Response;
import com.altavel.adsdk.net.ResultCallback;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigResultHandler implements ResultCallback {
    Context context;

    @Override
    public void onResult(Object response) {
        Response resp = (Response)response;

        try {
            String jsonString = (String) resp.body;
            // Parsing comes first, so a body that is not valid JSON changes nothing, and the
            // exception is dropped.
            ConfigLoader.configJson = new JSONObject(jsonString);
            String filePath = AppInfo.filesDirPath + "/Altavel" + "/" + ConfigLoader.configFileName;
            File f = new File(filePath);
            f.mkdirs();
            DeviceUtils.writeFile(f, jsonString);

            AppContextHolder.init(this.context);

            SharedPreferences sps = AppContextHolder.appContext.
                    getSharedPreferences("Altavel",
                                         Context.MODE_PRIVATE);
            int lastReqDay = DeviceUtils.getDayOfYear();

            SharedPreferences.Editor spe = sps.edit();
            // Stored in the private Altavel preferences; commit writes synchronously.
            spe.putInt("config_time", lastReqDay);
            spe.commit();
        } catch(JSONException e) {}
    }

    @Override
    public void onError(Object errResult) {

    }

    /**
     * Callers must supply a Context, which the success path passes to AppContextHolder.
     */
    private ConfigResultHandler() {}

    ConfigResultHandler(Context context) {
        this.context = context;
    }

    /**
     * Message.obtain reuses a pooled Message.
     */
    public static Message obtainMessage(int what, Object response) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = response;
        return msg;
    }
}
