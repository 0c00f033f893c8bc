/*
 * Maps one row of the tb_industry table through ORMLite annotations, holding an id, a name, a
 * parent id and a level, plus an in-memory attention flag that is not stored. The class is
 * Serializable.
 */
package com.meldavan.shiyebang.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_industry")
public class Industry implements Serializable {
    /**
     * The level column is expected to hold these two values, 1 and 2, but nothing in this class
     * checks that it does.
     */
    public static final int LEVEL_FIRST = 1;
    public static final int LEVEL_SECOND = 2;

    /**
     * id = true makes this the primary key, and its value is taken as given rather than generated
     * by the database.
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "parentId")
    private int parentId;
    @DatabaseField(columnName = "level")
    private int level;
    /**
     * This field has no DatabaseField annotation, so ORMLite neither stores nor loads it, and it
     * starts false on every object built from a row.
     */
    private boolean isAttention = false;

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

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

    @Override
    public String toString() {
        return "id:" + id + ", name:" + name + "parentId" + parentId;
    }
}
