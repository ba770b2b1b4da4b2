/*
 * Pairs a video title with a code string; the constructor stores its keycode argument as Code,
 * which getCode returns.
 */
package com.milavel.saksham.Model;

public class YoutubeVideo {

    String title;
    String Code;

    public YoutubeVideo(String title, String keycode) {
        this.title = title;
        Code = keycode;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
