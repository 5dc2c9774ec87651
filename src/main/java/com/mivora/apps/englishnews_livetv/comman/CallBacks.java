/*
 * Declares callbacks: a generic object observer, plus player item-click and playback-end events.
 */
package com.mivora.apps.englishnews_livetv.comman;

public interface CallBacks {

    public void callbackObserver(Object object);

    public interface playerCallBack {
        public void onItemClickOnItem(Integer position);
        public void onPlayingEnd();
    }
}
