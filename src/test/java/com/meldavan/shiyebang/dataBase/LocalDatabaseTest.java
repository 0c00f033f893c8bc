/*
 * Reads the local database through its DAOs on the test application's context. The tests cover the
 * seeded region, industry and transport rows, an upgrade from an old schema version, and saving
 * and updating contacts. AppDriver.resetStatics runs before each test. Every expected value is the
 * List.toString form of the names, so both the content and the order returned by each query must
 * match exactly.
 */
package com.meldavan.shiyebang.dataBase;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.meldavan.shiyebang.AppDriver;
import com.meldavan.shiyebang.entity.Contact;
import com.meldavan.shiyebang.entity.Industry;
import com.meldavan.shiyebang.entity.Region;
import com.meldavan.shiyebang.entity.Transportation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A fresh merchant.db built by DatabaseHelper from assets/sql, read through the DAOs the filters,
 * pickers, city tree and contacts screen use.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    /**
     * Every DAO and the raw database in the upgrade test are opened on this one context, so they
     * all address the same merchant.db file.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        AppDriver.resetStatics();
    }

    @Test
    public void scriptsSeedRegionsIndustriesAndTransports() {
        RegionDao regionDao = new RegionDao(context);
        // queryChildren takes a parent id and returns that parent's children in the DAO's own
        // order. A change to the seed order or the sort changes these strings.
        assertEquals("[北京市, 福建省, 广东省]", names(regionDao.query(0)));
        assertEquals("[厦门市, 福州市, 泉州市]", names(regionDao.queryChildren(1268)));
        assertEquals("[思明区, 湖里区, 集美区, 海沧区]", names(regionDao.queryChildren(1269)));

        // The city tree shows opened regions only; the server's list opens more.
        assertEquals("[福建省]", names(regionDao.queryOpenedRegion(0)));
        assertEquals("[厦门市]", names(regionDao.queryOpenedChildren(1268)));
        // The opened flag is set one id at a time. The asserts below show that after these two
        // calls, the opened top level gains exactly one row and id 2000 gains exactly one opened
        // child.
        regionDao.updateRegionOpenedStatus(2000);
        regionDao.updateRegionOpenedStatus(2004);
        assertEquals("[福建省, 广东省]", names(regionDao.queryOpenedRegion(0)));
        assertEquals("[深圳市]", names(regionDao.queryOpenedChildren(2000)));

        IndustryDao industryDao = new IndustryDao(context);
        List<Industry> first = industryDao.queryByLevel(Industry.LEVEL_FIRST);
        assertEquals("[制造业, 信息技术, 现代农业, 文化旅游, 现代服务业]", industryNames(first));
        // The children are looked up by the id of the second first-level row as returned, not by a
        // fixed id. This ties the check to the order of queryByLevel.
        assertEquals("[软件开发, 电子商务, 集成电路]", industryNames(industryDao.queryChildren(first.get(1).getId())));

        TransportationDao transportationDao = new TransportationDao(context);
        List<String> categories = new ArrayList<>();
        // Categories 1 to 4 are queried inclusively. Each category's names become one inner list,
        // so the expected string fixes both the grouping and the order within each category.
        for (int category = 1; category <= 4; category++) {
            List<String> transNames = new ArrayList<>();
            for (Transportation transportation : transportationDao.queryByCategory(category)) {
                transNames.add(transportation.getName());
            }
            categories.add(transNames.toString());
        }
        assertEquals("[[海港, 集装箱码头], [高速公路, 铁路], [国际机场, 货运机场], [内河港口]]", categories.toString());
    }

    /** An upgrade from version 5, whose tables already exist, refills them from the scripts. */
    @Test
    public void upgradeFromAnOldVersionRefillsTheScriptTables() {
        // Deleting the file first means the raw database opened next is new. It then holds one
        // stale industry row under version 5. The DAO's first open must replace that row with the
        // seeded five, or the stale name would show in the first-level list.
        context.deleteDatabase("merchant.db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("merchant.db"), null);
        old.execSQL("CREATE TABLE tb_industry (id INTEGER PRIMARY KEY, name TEXT, parentId INTEGER, level INTEGER)");
        old.execSQL("INSERT INTO tb_industry VALUES (1, '旧行业', 0, 1)");
        old.setVersion(5);
        old.close();
        assertEquals("[制造业, 信息技术, 现代农业, 文化旅游, 现代服务业]",
                industryNames(new IndustryDao(context).queryByLevel(Industry.LEVEL_FIRST)));
    }

    @Test
    public void contactsAreSavedAndUpdatedByMemberId() {
        ContactDao contactDao = new ContactDao(context);
        Contact registered = contact("m1", "13800000001", 1);
        Contact invited = contact(null, "13800000002", 2);
        // The two contacts are saved in one batch. The invited one has no member id, so only the
        // registered one can later be matched by member id.
        contactDao.addOrUpdate(Arrays.asList(registered, invited));

        registered.setNickname("新昵称");
        registered.setAttentionStatus(1);
        // The same member id is saved again with a new nickname and attention status. The single
        // type-1 row read back below shows it was updated, not added a second time.
        contactDao.addOrUpdate(Arrays.asList(registered));

        List<Contact> members = contactDao.query(1);
        assertEquals(1, members.size());
        assertEquals("新昵称", members.get(0).getNickname());
        assertEquals(1, members.get(0).getAttentionStatus());
        // assertEquals on lists compares each element with Contact.equals, so the type-2 row read
        // back must equal the object that was saved.
        assertEquals(Arrays.asList(invited), contactDao.query(2));
    }

    /**
     * The nickname is built from the phone: phone p gives 昵称 followed by p, so each test contact
     * gets its own nickname.
     */
    private static Contact contact(String memberId, String phone, int type) {
        Contact contact = new Contact();
        contact.setMemberId(memberId);
        contact.setPhone(phone);
        contact.setNickname("昵称" + phone);
        contact.setType(type);
        return contact;
    }

    /**
     * Joins the names in List.toString form, for example "[a, b]", to match the expected strings.
     */
    private static String names(List<Region> regions) {
        List<String> names = new ArrayList<>();
        for (Region region : regions) {
            names.add(region.getName());
        }
        return names.toString();
    }

    /**
     * Same form as names, for industries: the order is the one the DAO returned.
     */
    private static String industryNames(List<Industry> industries) {
        List<String> names = new ArrayList<>();
        for (Industry industry : industries) {
            names.add(industry.getName());
        }
        return names.toString();
    }
}
