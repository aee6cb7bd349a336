package com.torsanix.util;

import com.fendator.base.bean.ContactSortModel;

import java.util.Comparator;

/**
 * Orders the station picker's list by index letter, then by full pinyin; "#" (no letter) goes last.
 */
public class StationPinyinComparator implements Comparator<ContactSortModel> {

    public int compare(ContactSortModel o1, ContactSortModel o2) {
        if (o1.getSortLetters().equals("#") && !o2.getSortLetters().equals("#")) {
            return 1;
        } else if (!o1.getSortLetters().equals("#") && o2.getSortLetters().equals("#")) {
            return -1;
        }
        int c = o1.getSortLetters().compareTo(o2.getSortLetters());
        if (c != 0) {
            return c;
        }
        String p1 = o1.getPinyin() == null ? "" : o1.getPinyin();
        String p2 = o2.getPinyin() == null ? "" : o2.getPinyin();
        return p1.compareTo(p2);
    }
}
