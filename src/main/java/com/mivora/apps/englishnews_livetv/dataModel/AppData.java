/*
 * Holds one app entry as plain strings set one by one through setters; AppDataAdapter reads the
 * name, icon and url, while app_id has only a setter and is not read back.
 */
package com.mivora.apps.englishnews_livetv.dataModel;

// One app of the config answer's appData
public class AppData {
    private String app_id;
    private String app_name;
    private String app_icon;
    private String app_url;

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }
}
