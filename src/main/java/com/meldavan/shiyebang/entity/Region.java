/*
 * Serializable copy of one cities row as built by DatabaseManager.cursor2List. Its flags are
 * stored as ints, so hasChild, folderStatus and isOpen are compared with 1, not true.
 */
package com.meldavan.shiyebang.entity;

import java.io.Serializable;

/**
 * A row of the cities table: level 0 province, 1 city, 2 district. hasChild 1 marks a row the
 * city tree selects instead of expanding; folderStatus 1 means expanded there.
 */
public class Region implements Serializable {
    private int id;
    private String name;
    private int hasParent;
    private int hasChild;
    private int parentId;
    private int level;
    private int folderStatus;
    private int bannerId;
    private int isOpen;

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

    public void setHasParent(int hasParent) {
        this.hasParent = hasParent;
    }

    public int getHasChild() {
        return hasChild;
    }

    public void setHasChild(int hasChild) {
        this.hasChild = hasChild;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getFolderStatus() {
        return folderStatus;
    }

    /**
     * folderStatus is view state kept on the object; RegionDao never writes it back to the table.
     */
    public void setFolderStatus(int folderStatus) {
        this.folderStatus = folderStatus;
    }

    public void setBannerId(int bannerId) {
        this.bannerId = bannerId;
    }

    /**
     * This only changes the object; the stored flag changes through
     * RegionDao.updateRegionOpenedStatus.
     */
    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
}
