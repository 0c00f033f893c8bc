/*
 * Reads Industry rows through the Dao cached in the shared DatabaseHelper, either by level or by
 * parentId to walk the industry tree one layer at a time. Both queries print any error and return
 * null instead of a list, while a query that matches nothing returns an empty list.
 */
package com.meldavan.shiyebang.dataBase;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.meldavan.shiyebang.entity.Industry;

import java.sql.SQLException;
import java.util.List;

public class IndustryDao {

	private Dao<Industry, Integer> daoOpe;
	private DatabaseHelper databaseHelper;

	public IndustryDao(Context context) {
		try {
			databaseHelper = DatabaseHelper.getHelper(context);
			daoOpe = databaseHelper.getDao(Industry.class);
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}

	public List<Industry> queryByLevel(int level) {

		List<Industry> list = null;

		try {
			list = daoOpe.queryBuilder().where().eq("level", level).query();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	public List<Industry> queryChildren(int id) {

		List<Industry> list = null;

		try {
			// Returns the direct children of the given id only, not deeper descendants.
			list = daoOpe.queryBuilder().where().eq("parentId", id).query();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
		
	}
}
