/*
 * Groups a tutorial name with its list of VideoModel entries.
 */
package com.milavel.saksham.Model;

import java.util.ArrayList;

public class TutorialModel {
    String Tutorialname;
    /**
     * Null until setTutorialvideolist is called, and toString then prints "null" for it. Otherwise
     * toString prints the list's own text, built from each VideoModel's toString.
     */
    ArrayList<VideoModel> tutorialvideolist;

    public String getTutorialname() {
        return Tutorialname;
    }

    public void setTutorialname(String tutorialname) {
        Tutorialname = tutorialname;
    }

    public ArrayList<VideoModel> getTutorialvideolist() {
        return tutorialvideolist;
    }

    public void setTutorialvideolist(ArrayList<VideoModel> tutorialvideolist) {
        this.tutorialvideolist = tutorialvideolist;
    }

    @Override
    public String toString() {
        return "TutorialModel{" +
                "Tutorialname='" + Tutorialname + '\'' +
                ", tutorialvideolist=" + tutorialvideolist +
                '}';
    }
}
