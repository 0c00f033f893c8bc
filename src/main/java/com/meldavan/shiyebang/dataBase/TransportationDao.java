/*
 * Looks up Transportation rows by their category column through the Dao cached in the shared
 * DatabaseHelper, printing any error and returning null when the Dao call fails.
 */
package com.meldavan.shiyebang.dataBase;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.meldavan.shiyebang.entity.Transportation;

import java.sql.SQLException;
import java.util.List;

public class TransportationDao {

    private Dao<Transportation, Integer> daoOpe;
    private DatabaseHelper databaseHelper;
    private Context context;

    public TransportationDao(Context context) {
        this.context = context;
        try {
            databaseHelper = DatabaseHelper.getHelper(context);
            daoOpe = databaseHelper.getDao(Transportation.class);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    public List<Transportation> queryByCategory(int category) {

        List<Transportation> list = null;

        try {
            // A category with no rows gives an empty list, not null.
            list = daoOpe.queryBuilder().where().eq("category", category).query();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

}
