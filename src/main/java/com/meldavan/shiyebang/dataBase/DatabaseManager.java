/*
 * Queries the cities table with raw SQL and maps each row to a Region. getInstance returns a
 * lazily created process-wide instance that keeps one writable database open, built on its own
 * DatabaseHelper rather than the shared one from getHelper. queryChild, queryElements and
 * queryParent filter by parentId, level and _id, and all three go through cursor2List, which also
 * closes the cursor. It also inserts article ids into a ReadNews table.
 */
package com.meldavan.shiyebang.dataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meldavan.shiyebang.entity.Region;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {

    private DatabaseHelper helper;
    private SQLiteDatabase db;
    private static DatabaseManager manager = null;

    private DatabaseManager(Context context) {

        helper = new DatabaseHelper(context);
        db = helper.getWritableDatabase();
    }

    public synchronized static DatabaseManager getInstance(Context context) {

        if (manager == null) {
            manager = new DatabaseManager(context);
            return manager;
        } else {
            return manager;
        }
    }

    public List<Region> queryChild(Region parentElement) {

        List<Region> elementList = new ArrayList<Region>();

        // The id is an int joined into the SQL text, so it needs no quoting.
        Cursor cur = db.rawQuery("SELECT * FROM cities where parentId =" + parentElement.getId(), null);
        elementList = cursor2List(cur);

        return elementList;
    }

    public List<Region> queryElements(int level) {
        List<Region> elementList = new ArrayList<Region>();

        Cursor cur = db.rawQuery("SELECT * FROM cities where level=" + level, null);
        elementList = cursor2List(cur);

        return elementList;
    }

    public Region queryParent(Region child) {
        Region parent;
        int parentId = child.getParentId();

        Cursor cur = db.rawQuery("SELECT * FROM cities where _id = " + parentId, null);
        List<Region> elementList = cursor2List(cur);
        // Throws IndexOutOfBoundsException when no row has the child's parentId as its _id.
        parent = elementList.get(0);

        return parent;
    }

    public List<Region> cursor2List(Cursor cur) {
        List<Region> elementList = new ArrayList<Region>();

        // getColumnIndex returns -1 for a missing column, so the cities table must have every
        // column read below.
        while (cur.moveToNext()) {
            Region element = new Region();

            element.setId(cur.getInt(cur.getColumnIndex("_id")));
            element.setName(cur.getString(cur.getColumnIndex("name")));
            element.setHasParent(cur.getInt(cur.getColumnIndex("hasParent")));
            element.setHasChild(cur.getInt(cur.getColumnIndex("hasChild")));
            element.setParentId(cur.getInt(cur.getColumnIndex("parentId")));
            element.setLevel(cur.getInt(cur.getColumnIndex("level")));
            element.setFolderStatus(cur.getInt(cur.getColumnIndex("expanded")));
            element.setBannerId(cur.getInt(cur.getColumnIndex("woeid")));
            element.setIsOpen(cur.getInt(cur.getColumnIndex("isOpen")));

            elementList.add(element);
        }
        // The cursor is closed here, so callers must not use it after passing it in.
        cur.close();

        return elementList;
    }

    public void addReadNews(int articleId) {
        try {
            ContentValues values = new ContentValues();
            values.put("_id", articleId);
            values.put("isRead", 2);
            db.insert("ReadNews", null, values);
        } catch (Exception e) {
        }
    }

    public boolean isNewsRead(int articleId) {
        return false;

    }
}
