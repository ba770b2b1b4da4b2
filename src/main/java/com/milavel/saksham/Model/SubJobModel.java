/*
 * Holds one sub-job with English and Hindi titles and an image location; it is listed inside a
 * JobModel and shown through subJobAdapter.
 */
package com.milavel.saksham.Model;

import java.io.Serializable;

public class SubJobModel implements Serializable {
    String titleEnglish,Image,titleHindi;

    /**
     * There is no no-argument constructor, so each instance needs all three values up front. Being
     * Serializable lets a parent JobModel be serialized together with its list.
     */
    public SubJobModel(String title, String image, String titleHindi) {
        this.titleEnglish = title;
        Image = image;
        this.titleHindi = titleHindi;
    }

    public String getTitleEnglish() {
        return titleEnglish;
    }

    public void setTitleEnglish(String title) {
        this.titleEnglish = title;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getTitleHindi() {
        return titleHindi;
    }

    public void setTitleHindi(String titleHindi) {
        this.titleHindi = titleHindi;
    }
}
