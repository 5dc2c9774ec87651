/*
 * Holds one channel's strings, filled through setters. Only the name, logo and logo scale type
 * have getters, and these are what ChannelAdapter reads; the id, url, view type and live flag are
 * stored but cannot be read back through this class. ChannelAdapter acts on the scale type only
 * when it equals CENTER, CENTER_INSIDE, CENTER_CROP or FIT_XY.
 */
package com.mivora.apps.englishnews_livetv.dataModel;

// One channel of the config answer's channelData; channel_youtube_id holds its channel_url
public class ChannelData {
    private String channel_id;
    private String channel_name;
    private String channel_youtube_id;
    private String view_type;
    private String is_live;
    private String channel_logo;
    private String logo_scale_type;

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setChannel_youtube_id(String channel_youtube_id) {
        this.channel_youtube_id = channel_youtube_id;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }

    public void setIs_live(String is_live) {
        this.is_live = is_live;
    }

    public String getChannel_logo() {
        return channel_logo;
    }

    public void setChannel_logo(String channel_logo) {
        this.channel_logo = channel_logo;
    }

    public String getLogo_scale_type() {
        return logo_scale_type;
    }

    public void setLogo_scale_type(String logo_scale_type) {
        this.logo_scale_type = logo_scale_type;
    }
}
