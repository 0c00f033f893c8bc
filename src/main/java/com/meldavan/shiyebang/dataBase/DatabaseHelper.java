/*
 * ORMLite open helper for merchant.db that builds the schema from bundled SQL scripts and an
 * ORMLite-mapped Contact table. A fresh install runs both steps in onCreate, while onUpgrade
 * replays only the steps newer than the stored version, each gated by the version that brought it
 * in. getHelper hands out one shared instance bound to the application context, and getDao caches
 * one Dao per entity class name. executeAssetsSQL reads an asset script line by line and executes
 * each statement once its line ends in a semicolon.
 */
package com.meldavan.shiyebang.dataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.meldavan.shiyebang.entity.Contact;
import com.selvovex.android.lang.IOs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    // 数据库名
    private static final String DATABASE_NAME = "merchant.db";
    // 数据库版本
    private static final int DATABASE_VERSION = 9;

    /**
     * Prefix inside the app's assets, so scripts are opened as sql/ followed by the file name.
     */
    private static final String ASSETS_SQL_PATH = "sql/";

    private static DatabaseHelper instance;

    private Context context;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * 表格的创建 当本地没有数据库时会被调用
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        createVersion2NewTable(database);
        createContactTable();
    }

    /**
     * 数据库升级 当数据库版本升级的时候调用
     * ，假设需要增加一张表的话在这里调用TableUtils.createTable方法
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Upgrading from version 7 runs both blocks, from 8 only the contact table is created, and
        // from 9 nothing runs.
        if (oldVersion < 8) {
            createVersion2NewTable(db);
        }
        if (oldVersion < 9) {
            createContactTable();
        }
    }

    /**
     * 创建版本2时新创建的表
     * 
     * @param db 数据库
     */
    private void createVersion2NewTable(SQLiteDatabase db) {
        // An IOException inside one script is handled in executeAssetsSQL and the next script
        // still runs. An SQL error is logged and thrown on, so the create or upgrade is rolled
        // back and runs again at the next open instead of leaving tables or rows missing.
        try {
            executeAssetsSQL(db, "tb_transportation.sql");
            executeAssetsSQL(db, "tb_industry.sql");
            executeAssetsSQL(db, "tb_region.sql");
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * 创建联系人表
     */
    private void createContactTable() {
        try {
            // Uses the inherited connectionSource rather than a database argument, and a failure
            // is only printed.
            TableUtils.createTable(connectionSource, Contact.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static synchronized DatabaseHelper getHelper(Context context) {

        // The application context keeps the shared instance from holding a reference to an
        // activity.
        context = context.getApplicationContext();
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context);
                }
            }
        }

        return instance;
    }

    private Map<String, Dao> daoMap = new HashMap<String, Dao>();

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        // Cached by simple class name: the first call for a class asks ORMLite, and later calls
        // return the same Dao.
        String className = clazz.getSimpleName();
        if (daoMap.containsKey(className)) {
            dao = daoMap.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daoMap.put(className, dao);
        }
        return dao;
    }

    private void executeAssetsSQL(SQLiteDatabase db, String schemaName) {
        BufferedReader in = null;
        try {
            String buffer;
            String line;
            InputStream stream_schema = context.getAssets().open(ASSETS_SQL_PATH + schemaName);
            in = new BufferedReader(new InputStreamReader(stream_schema));
            buffer = "";
            // Lines are joined without a separator, so a statement split across lines must still
            // be valid once joined, and any text after the last semicolon is never executed.
            while ((line = in.readLine()) != null) {
                buffer += line;
                // 一个完整脚本以;结束
                if (line.trim().endsWith(";")) {
                    // 去除最后的;
                    db.execSQL(buffer.replace(";", ""));
                    buffer = "";
                }
            }
            in.close();
            stream_schema.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOs.closeQuietly(in);
        }
    }
}
