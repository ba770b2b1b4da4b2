package com.milavel.saksham.Model;

/**
 * One row of the skills dialog: a skill name and whether it is ticked.
 */
public class SkillClass {
    private final String name;
    private boolean isselected = false;

    public SkillClass(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isIsselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }
}
