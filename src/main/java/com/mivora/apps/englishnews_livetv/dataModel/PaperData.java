/*
 * Holds one newspaper's strings, filled through setters. Every field except paper_id has a getter,
 * so callers can read the name, url, view type, logo and logo scale type, while the id is stored
 * but never handed back.
 */
package com.mivora.apps.englishnews_livetv.dataModel;

// One newspaper of the config answer's paperData
public class PaperData {
    private String paper_id;
    private String paper_name;
    private String paper_url;
    private String view_type;
    private String paper_logo;
    private String logo_scale_type;

    public void setPaper_id(String paper_id) {
        this.paper_id = paper_id;
    }

    public String getPaper_name() {
        return paper_name;
    }

    public void setPaper_name(String paper_name) {
        this.paper_name = paper_name;
    }

    public String getPaper_url() {
        return paper_url;
    }

    public void setPaper_url(String paper_url) {
        this.paper_url = paper_url;
    }

    public String getView_type() {
        return view_type;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }

    public String getPaper_logo() {
        return paper_logo;
    }

    public void setPaper_logo(String paper_logo) {
        this.paper_logo = paper_logo;
    }

    public String getLogo_scale_type() {
        return logo_scale_type;
    }

    public void setLogo_scale_type(String logo_scale_type) {
        this.logo_scale_type = logo_scale_type;
    }
}
