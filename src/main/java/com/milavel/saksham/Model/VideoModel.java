/*
 * Holds a tutorial video as three Strings with getters and setters; toString renders all three
 * quoted, with a null field printed as null.
 */
package com.milavel.saksham.Model;

/**
 * A tutorial video: its YouTube id and its English and Hindi titles.
 */
public class VideoModel {
    /**
     * Package-private, so other classes in Model can read them directly without the getters.
     */
    String code, title, hindititle;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHindititle() {
        return hindititle;
    }

    public void setHindititle(String hindititle) {
        this.hindititle = hindititle;
    }

    @Override
    public String toString() {
        return "VideoModel{" +
                "code='" + code + '\'' +
                ", title='" + title + '\'' +
                ", hindititle='" + hindititle + '\'' +
                '}';
    }
}
