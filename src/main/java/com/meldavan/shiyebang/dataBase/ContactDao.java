/*
 * Reads and writes Contact rows through an ORMLite Dao from the shared DatabaseHelper, plus a
 * writable SQLiteDatabase used for updates. query filters by the type column, add inserts through
 * the Dao, update rewrites type, nickname, avatar and attentionStatus on the tb_contact row with
 * the same memberId, and addOrUpdate chooses between them with isContactExist. Dao errors are
 * printed and swallowed, so callers see null or no change rather than an exception.
 */
package com.meldavan.shiyebang.dataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.meldavan.shiyebang.entity.Contact;

import java.sql.SQLException;
import java.util.List;

public class ContactDao {

    private Dao<Contact, Integer> daoOpe;
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase db;

    public ContactDao(Context context) {
        try {
            databaseHelper = DatabaseHelper.getHelper(context);
            daoOpe = databaseHelper.getDao(Contact.class);
            db = databaseHelper.getWritableDatabase();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    public List<Contact> query(int type) {

        List<Contact> list = null;

        try {
            // Returns null, not an empty list, when the query fails.
            list = daoOpe.queryBuilder().where().eq("type", type).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void add(Contact contact) {
        try {
            daoOpe.create(contact);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(Contact contact) {
        // Only these four columns are written, so other stored fields such as phone keep their
        // values.
        ContentValues values = new ContentValues();
        values.put("type", contact.getType());
        values.put("nickname", contact.getNickname());
        values.put("avatar", contact.getAvatar());
        values.put("attentionStatus", contact.getAttentionStatus());
        String[] args = { contact.getMemberId() };
        db.update("tb_contact", values, "memberId = ?", args);
    }

    public void addOrUpdate(Contact contact) {
        if (isContactExist(contact)) {
            this.update(contact);
        } else {
            this.add(contact);
        }
    }

    /**
     * Also returns false when the query fails, which makes addOrUpdate insert. A contact with no
     * memberId (not registered) is matched on its phone number among the rows without one.
     */
    public boolean isContactExist(Contact contact) {
        boolean isExist = false;
        try {
            Where<Contact, Integer> where = daoOpe.queryBuilder().where();
            // SelectArg binds the phone as a query parameter instead of writing it into the SQL
            // text.
            List<Contact> results = (contact.getMemberId() == null
                    ? where.isNull("memberId").and().eq("phone", new SelectArg(contact.getPhone()))
                    : where.eq("memberId", contact.getMemberId())).query();
            if (results != null && results.size() > 0) {
                isExist = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExist;
    }

    public void addOrUpdate(List<Contact> contactList) {
        // Each contact gets its own existence check and write, with no transaction around the
        // loop.
        for (Contact contact : contactList) {
            this.addOrUpdate(contact);
        }
    }

}
