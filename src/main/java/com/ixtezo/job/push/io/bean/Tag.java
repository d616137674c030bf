/*
 * Builds lists of selectable labels from two fixed name arrays. Names found in a caller's list are
 * marked checked, and unmatched names are appended after the presets. Each call creates new Tag
 * objects, so lists from separate calls share no instances.
 */
package com.ixtezo.job.push.io.bean;

import java.util.ArrayList;
import java.util.List;

public class Tag {

    /**
     * Sixteen preset names for the initTag overloads; the array order sets the list order.
     */
    static String[] companyForte = new String[]{"股票期权", "带薪年假", "年度旅游", "不打卡", "年终分红", "免费零食", "美女如云", "扁平管理", "地铁周边", "领导nice",
            "移动互联网", "移动广告", "电子商务", "互联网金融", "智能硬件", "公司氛围好"};
    /**
     * Twenty preset names for both initTagForGeek overloads.
     */
    static String[] geekFore = new String[]{"运营九段", "疯一样的PM", "从不揍程序员", "刚猛执行力", "开发特种兵", "脑洞大开", "天生段子手", "视觉大师",
            "工匠精神", "android满级", "ios满级", "点子王", "用户需求癖", "聪明绝顶", "独当一面", "抗高压", "路子野", "完美主义", "极客精神", "思维缜密"};


    private String name;
    private boolean isChecked;
    private boolean isInsert;

    public Tag(String name, boolean isChecked, boolean isInsert) {
        this.name = name;
        this.isChecked = isChecked;
        this.isInsert = isInsert;

    }

    public static List<Tag> initTag() {
        List<Tag> list = new ArrayList<>();
        for (int i = 0; i < companyForte.length; i++) {
            list.add(new Tag(companyForte[i], false, false));
        }
        return list;
    }

    public static List<Tag> initTagForGeek() {
        List<Tag> list = new ArrayList<>();
        for (int i = 0; i < geekFore.length; i++) {
            list.add(new Tag(geekFore[i], false, false));
        }
        return list;
    }

    /**
     * forteList and its elements must be non-null, or size() or equals throws a
     * NullPointerException.
     */
    public static List<Tag> initTagForGeek(List<String> forteList) {
        List<Tag> list = new ArrayList<>();
        for (int i = 0; i < geekFore.length; i++) {
            list.add(new Tag(geekFore[i], false, false));
        }
        // Unmatched names go into this separate list, so the inner scan compares only against the
        // twenty presets and the new tags end up after all of them. A repeated unmatched name is
        // therefore appended once for each occurrence.
        List<Tag> tags = new ArrayList<>();

        for (int i = 0; i < forteList.size(); i++) {
            boolean isInesrt = true;
            for (int j = 0; j < list.size(); j++) {
                if (forteList.get(i).equals(list.get(j).getName())) {
                    list.get(j).setIsChecked(true);
                    isInesrt = false;
                }
            }
            if (isInesrt) {
                tags.add(new Tag(forteList.get(i), true, true));
            }
        }

        list.addAll(tags);

        return list;
    }

    /**
     * Example: forteList ["带薪年假", "X"] gives 17 tags. The 16 presets come first with index 1
     * checked, then Tag("X", true, true) sits at index 16.
     */
    public static List<Tag> initTag(List<String> forteList) {

        List<Tag> list = new ArrayList<>();
        for (int i = 0; i < companyForte.length; i++) {
            list.add(new Tag(companyForte[i], false, false));
        }
        List<Tag> tags = new ArrayList<>();

        for (int i = 0; i < forteList.size(); i++) {
            boolean isInesrt = true;
            for (int j = 0; j < list.size(); j++) {
                if (forteList.get(i).equals(list.get(j).getName())) {
                    list.get(j).setIsChecked(true);
                    isInesrt = false;
                }

            }
            if (isInesrt) {
                tags.add(new Tag(forteList.get(i), true, true));
            }

        }

        list.addAll(tags);

        return list;

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isInsert() {
        return isInsert;
    }

    public void setIsInsert(boolean insert) {
        isInsert = insert;
    }
}
