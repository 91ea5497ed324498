/*
 * Turns a raw JSON response into an AdEntity. It reads the top-level res and msg first, then the
 * optional ad object, then that object's optional adext object. Every scalar goes through the
 * BaseJsonParser helpers, so a missing key yields "" or -1 instead of an exception. Any
 * JSONException is swallowed, and the entity is returned with whatever was filled in so far.
 */
package com.altavel.adsdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.altavel.adsdk.utils.Logger;

/**
 * 广告数据解析
 * 将返回的JSON串解析为广告对象（AdEntity）
 */
public final class AdParser extends BaseJsonParser {
    @Override
    public final Object parse(Object obj) {
        Logger.log("AdParser", obj.toString());
        AdEntity ad = new AdEntity();
        try {
            // String.valueOf lets any object whose string form is JSON be parsed. If this throws,
            // the returned ad keeps resultCode -1 and empty lists.
            JSONObject json = new JSONObject(String.valueOf(obj));

            ad.resultCode = optInt(json, "res");// 返回码
            ad.message = optString(json, "msg");// 错误信息

            // 取得广告部分
            if (json.has("ad")) {
                JSONObject adData = json.getJSONObject("ad");
                ad.adType = optInt(adData, "adt");// 广告类型
                ad.imageUrl = optString(adData, "img");// 图片地址
                ad.title = optString(adData, "title");
                ad.description = optString(adData, "desc"); // 描述
                ad.text = optString(adData, "txt");
                // 点击地址
                if (adData.has("click")) {
                    JSONArray clicks = adData.getJSONArray("click");
                    for (int i = 0; i < clicks.length(); i++) {
                        ad.clickUrls.add(clicks.getString(i));
                    }
                }
                // 展示追踪地址
                if (adData.has("imp")) {
                    JSONArray imps = adData.getJSONArray("imp");
                    for (int i = 0; i < imps.length(); i++) {
                        ad.impressionUrls.add(imps.getString(i));
                    }
                }
                // act is read after the click and imp arrays, so an error in either array leaves
                // action, landing page, size and html unset.
                ad.action = optInt(adData, "act");
                ad.landingPage = optString(adData, "lpg");// 落地页地址
                ad.adWidth = optInt(adData, "adw");// 广告宽
                ad.adHeight = optInt(adData, "adh");// 广告高
                ad.logoUrl = optString(adData, "logo");// logo图片地址
                ad.html = optString(adData, "html");
                ad.iconUrl = optString(adData, "icon");// icon图片地址

                if (adData.has("adext")) {
                    JSONObject appData = adData.getJSONObject("adext");
                    // pkg is read with getString rather than optString, so an adext without pkg
                    // throws and skips every tracking list below.
                    ad.packageName = appData.getString("pkg");// 包名
                    if (appData.has("downstart")) {// 下载开始追踪
                        JSONArray downloads = appData.getJSONArray("downstart");
                        for (int i = 0; i < downloads.length(); i++) {
                            ad.downloadStartUrls.add(downloads.getString(i));
                        }
                    }
                    if (appData.has("downsucc")) { // 下载成功追踪
                        JSONArray downloads = appData.getJSONArray("downsucc");
                        for (int i = 0; i < downloads.length(); i++) {
                            ad.downloadSuccUrls.add(downloads.getString(i));
                        }
                    }
                    if (appData.has("installstart")) {// 安装开始追踪
                        JSONArray installs = appData.getJSONArray("installstart");
                        for (int i = 0; i < installs.length(); i++) {
                            ad.installStartUrls.add(installs.getString(i));
                        }
                    }
                    if (appData.has("installsucc")) {// 安装成功追踪
                        JSONArray installs = appData.getJSONArray("installsucc");
                        for (int i = 0; i < installs.length(); i++) {
                            ad.installSuccUrls.add(installs.getString(i));
                        }
                    }
                    if (appData.has("appactive")) {// 激活追踪
                        JSONArray installs = appData.getJSONArray("appactive");
                        for (int i = 0; i < installs.length(); i++) {
                            ad.appActiveUrls.add(installs.getString(i));
                        }
                    }
                    // These four adext fields come after the lists, so they are set only when all
                    // five lists parsed.
                    ad.adAttr = optInt(appData, "ada");
                    ad.attrType = optInt(appData, "atype");
                    ad.className = optString(appData, "cname");
                    ad.installAction = optString(appData, "iaction");
                }
            }
        } catch (JSONException e) {
        }
        return ad;
    }
}
