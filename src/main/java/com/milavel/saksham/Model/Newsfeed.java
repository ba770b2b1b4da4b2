/*
 * Holds one news item as an English and a Hindi title and description, plus an image source.
 * Newsfeed_adapter picks the language pair from the stored setting and shows the app logo when the
 * image source is empty.
 */
package com.milavel.saksham.Model;

public class Newsfeed {
    String englishtitle,hindititle,imageSource,englishdesc,hindidesc;

    /**
     * Arguments come in the order English title, English description, Hindi title, Hindi
     * description, image. This differs from the field declaration order, so callers must follow
     * this signature, not the fields.
     */
    public Newsfeed(String engtitle,String engdesc, String hintitle,String hindesc, String imagesource) {
        this.englishtitle = engtitle;
        this.englishdesc = engdesc;
        this.hindititle = hintitle;
        this.hindidesc = hindesc;
        this.imageSource = imagesource;
    }

    public String getEnglishtitle() {
        return englishtitle;
    }

    public void setEnglishtitle(String title) {
        this.englishtitle = title;
    }

    public String getHindidesc() {
        return hindidesc;
    }

    public void setHindidesc(String desc) {
        this.hindidesc = desc;
    }

    public String getImageSource() {
        return imageSource;
    }

    public void setImageSource(String imageSource) {
        this.imageSource = imageSource;
    }

    public String getEnglishdesc() {
        return englishdesc;
    }

    public void setEnglishdesc(String engdesc) {
        this.englishdesc = engdesc;
    }

    public String getHindititle() {
        return hindititle;
    }

    public void setHindititle(String title) {
        this.hindititle = title;
    }
}
