/*
 * ORMLite fills the fields from tb_transportation; the class offers getters for id and name only.
 */
package com.meldavan.shiyebang.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORMLite maps this class to the "tb_transportation" table. category groups the rows the park
 * filter shows: 1 sea, 2 land, 3 air, 4 river.
 */
@DatabaseTable(tableName = "tb_transportation")
public class Transportation implements Serializable {

    /**
     * id = true makes id the table's primary key, supplied by the data rather than generated as in
     * Contact.
     */
    @DatabaseField(id = true)
    private int id;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "category")
    private int category;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
