/*
 * Plain data holder for one parsed ad response, filled field by field by AdParser and printed by
 * toString for logging. Its fields are public and mutable, so any holder can change them after
 * parsing.
 */
package com.altavel.adsdk;

import java.util.ArrayList;

public final class AdEntity {
    /**
     * Integer fields keep Java's default 0 until parsed, and AdParser writes -1 for any key
     * missing from the JSON, so 0 and -1 mean different things.
     */
    public int action;
    public int adAttr;
    public int adType;
    public int adWidth;
    public int adHeight;
    public int attrType;
    public String className;
    /**
     * Raw list; AdParser only adds strings to it.
     */
    public ArrayList clickUrls;
    public String description;
    public ArrayList downloadStartUrls;
    public ArrayList downloadSuccUrls;
    public ArrayList installStartUrls;
    public ArrayList installSuccUrls;
    public String html;
    public String iconUrl;
    public ArrayList impressionUrls;
    public String imageUrl;
    public String installAction;
    public String landingPage;
    public String logoUrl;
    public String message;
    public String packageName;
    public int resultCode;
    public String text;
    public String title;
    public ArrayList appActiveUrls;

    /**
     * All tracking lists start empty rather than null, so the parser can add to them directly and
     * callers can iterate them without null checks. resultCode stays -1 when the JSON cannot be
     * read.
     */
    public AdEntity() {
        this.resultCode = -1;
        this.clickUrls = new ArrayList();
        this.impressionUrls = new ArrayList();
        this.downloadStartUrls = new ArrayList();
        this.downloadSuccUrls = new ArrayList();
        this.installStartUrls = new ArrayList();
        this.installSuccUrls = new ArrayList();
        this.appActiveUrls = new ArrayList();
    }

    @Override
    public final String toString() {
        return "AdEntity{res=" + this.resultCode
                + ", msg='" + this.message + '\''
                + ", adt=" + this.adType
                + ", img='" + this.imageUrl + '\''
                + ", title='" + this.title + '\''
                + ", desc='" + this.description + '\''
                + ", txt='" + this.text + '\''
                + ", click=" + this.clickUrls
                + ", imp=" + this.impressionUrls
                + ", act=" + this.action
                + ", lpg='" + this.landingPage + '\''
                + ", adw=" + this.adWidth
                + ", adh=" + this.adHeight
                + ", logo='" + this.logoUrl + '\''
                + ", html='" + this.html + '\''
                + ", icon='" + this.iconUrl + '\''
                + ", pkg='" + this.packageName + '\''
                + ", downstart=" + this.downloadStartUrls
                + ", downsucc=" + this.downloadSuccUrls
                + ", installstart=" + this.installStartUrls
                + ", installsucc=" + this.installSuccUrls
                + ", appactive=" + this.appActiveUrls
                + ", ada=" + this.adAttr
                + ", atype=" + this.attrType
                + ", cname='" + this.className + '\''
                + ", iaction='" + this.installAction + '\''
                + '}';
    }
}
