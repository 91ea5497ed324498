package com.altavel.adsdk;

final public class ClickParser extends BaseJsonParser {
    public ClickParser(){
        super();
    }

    @Override
    public final Object parse(Object o) {
        com.altavel.adsdk.utils.Logger.log("ClickParser",o.toString());
        return o.toString();
    }

}
