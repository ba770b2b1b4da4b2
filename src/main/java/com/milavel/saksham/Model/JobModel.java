/*
 * Describes one job category with English and Hindi titles, an image location and an optional list
 * of SubJobModel sub-jobs. JobAdapter shows it as a row and uses isOpened to remember whether the
 * sub-job list is expanded. The class is Serializable, and so are the SubJobModel items in its
 * list.
 */
package com.milavel.saksham.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class JobModel implements Serializable {
    String titleEnglish,Image,titleHindi;
    /**
     * Null until set. JobAdapter treats null the same as an empty list and hides the expand
     * control.
     */
    ArrayList<SubJobModel> jobModelArrayList;
    /**
     * Kept on the model rather than on the row view, so the expanded state survives row recycling.
     */
    boolean isOpened = false;

    public JobModel() {
    }

    public boolean isOpened() {
        return isOpened;
    }

    public void setOpened(boolean opened) {
        isOpened = opened;
    }

    public JobModel(String title, String image, String titleHindi) {
        this.titleEnglish = title;
        Image = image;
        this.titleHindi = titleHindi;
    }

    public ArrayList<SubJobModel> getJobModelArrayList() {
        return jobModelArrayList;
    }

    public void setJobModelArrayList(ArrayList<SubJobModel> jobModelArrayList) {
        this.jobModelArrayList = jobModelArrayList;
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
