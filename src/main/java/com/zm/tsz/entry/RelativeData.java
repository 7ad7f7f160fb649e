/*
 * Holds summary totals plus a list of ChildData entries. The totals are strings and the list is an
 * ArrayList, each exposed through a getter and a setter.
 */
package com.zm.tsz.entry;

import java.util.ArrayList;

public class RelativeData {
    String allIncome;
    String prenticeCount;
    String prenticeRewardPer;
    /**
     * getList returns the stored list itself, not a copy, so a caller's changes to it show up
     * here; it is null unless something assigns it.
     */
    ArrayList<ChildData> list;

    public String getAllIncome() {
        return allIncome;
    }

    public ArrayList<ChildData> getList() {
        return list;
    }

    public String getPrenticeCount() {
        return prenticeCount;
    }

    public String getPrenticeRewardPer() {
        return prenticeRewardPer;
    }

    public void setAllIncome(String allIncome) {
        this.allIncome = allIncome;
    }

    public void setList(ArrayList<ChildData> list) {
        this.list = list;
    }

    public void setPrenticeCount(String prenticeCount) {
        this.prenticeCount = prenticeCount;
    }

    public void setPrenticeRewardPer(String prenticeRewardPer) {
        this.prenticeRewardPer = prenticeRewardPer;
    }
}
