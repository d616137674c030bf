package com.ixtezo.job.push.io.bean.skbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite table of places, read through AreaDao. type is the level (AreaDao lists type 3 as
 * cities) and parent_id the id of the enclosing area.
 */
@DatabaseTable(tableName = "area")
public class Area {
    /** the hot cities that SelectCityActivity offers above the full list (ids of the area table) */
    public static final java.util.List<Area> HOT_CITYS = new java.util.ArrayList<>();
    static {
        String[] names = {"北京", "上海", "广州", "深圳", "杭州", "成都"};
        for (int i = 0; i < names.length; i++) {
            Area area = new Area();
            area.setId(i + 1);
            area.setName(names[i]);
            HOT_CITYS.add(area);
        }
    }
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private String name;
    @DatabaseField
    private int type;
    @DatabaseField(columnName = "parent_id")
    private int parentId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
