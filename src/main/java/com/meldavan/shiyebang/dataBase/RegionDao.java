/*
 * Reads and updates rows of the cities table. query defers to DatabaseManager.queryElements. The
 * other reads run parameterised SQL on a database opened through DatabaseHelper and hand the
 * cursor to cursor2List. Both handles are obtained once in the constructor and reused for every
 * call.
 */
package com.meldavan.shiyebang.dataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.meldavan.shiyebang.entity.Region;

import java.util.List;

/**
 * Region access on the cities table (level 0 province, 1 city, 2 district; hasChild 1 marks the
 * rows the city tree selects instead of expanding). Rows are mapped by DatabaseManager.cursor2List.
 */
public class RegionDao {

    private DatabaseManager manager;
    private SQLiteDatabase db;

    public RegionDao(Context context) {
        manager = DatabaseManager.getInstance(context);
        db = DatabaseHelper.getHelper(context).getWritableDatabase();
    }

    public List<Region> query(int level) {
        return manager.queryElements(level);
    }

    public List<Region> queryChildren(int parentId) {
        // Binding parentId as a ? argument keeps the SQL text fixed; a parent with no children
        // gives an empty cursor.
        return manager.cursor2List(db.rawQuery("SELECT * FROM cities WHERE parentId = ?",
                new String[] { String.valueOf(parentId) }));
    }

    /**
     * Regions of that level marked opened by updateRegionOpenedStatus (or opened in the script).
     */
    public List<Region> queryOpenedRegion(int level) {
        return manager.cursor2List(db.rawQuery("SELECT * FROM cities WHERE level = ? AND isOpen = 1",
                new String[] { String.valueOf(level) }));
    }

    public List<Region> queryOpenedChildren(int parentId) {
        return manager.cursor2List(db.rawQuery("SELECT * FROM cities WHERE parentId = ? AND isOpen = 1",
                new String[] { String.valueOf(parentId) }));
    }

    /**
     * This only ever sets isOpen to 1 and nothing here resets it, so once opened a region stays in
     * the queryOpenedRegion and queryOpenedChildren results.
     */
    public void updateRegionOpenedStatus(int id) {
        ContentValues values = new ContentValues();
        values.put("isOpen", 1);
        db.update("cities", values, "_id = ?", new String[] { String.valueOf(id) });
    }
}
