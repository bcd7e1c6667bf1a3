/*
 * Robolectric tests that build the Room database under the app's database name and check how each
 * DAO stores, updates and lists rows. A new database is built before every test and closed after
 * it. count() reads raw row counts by table name, so each check sees what the DAO really wrote
 * rather than what the DAO returns.
 */
package com.ralranix.commonlibrary.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.arch.persistence.room.Room;
import android.database.Cursor;

import com.ralranix.commonlibrary.db.dao.HistoryDao;
import com.ralranix.commonlibrary.db.entity.HistoryEntity;
import com.ralranix.commonlibrary.db.entity.OcrLogEntity;
import com.ralranix.commonlibrary.db.entity.UserDataEntity;
import com.ralranix.commonlibrary.db.entity.WifiEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The rules DbHelperImp rests on, against the database built as AppApplication builds it (same
 * name and options; its migrations live in AppApplication, which is not compiled yet).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseDatabaseTest {
    private BaseDatabase db;

    @Before
    public void setUp() {
        // allowMainThreadQueries lifts Room's refusal to run queries on the main thread, which is
        // where the test bodies run.
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), BaseDatabase.class, "reader_db")
                .allowMainThreadQueries().build();
    }

    @After
    public void tearDown() {
        db.close();
    }

    private int count(String table) {
        // The table name is joined into the SQL because an identifier cannot be bound as a
        // parameter; every caller here passes a fixed name. A count query always yields exactly
        // one row, and try-with-resources closes the cursor.
        try (Cursor c = db.query("select count(*) from " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void daoGettersWorkOnTheirOwnTables() {
        WifiEntity wifi = new WifiEntity();
        wifi.setWifiName("home");
        db.getWifiDao().insert(wifi);
        UserDataEntity user = new UserDataEntity();
        user.setMobile("13800000000");
        db.getUserInfoDao().insert(user);
        // A user with no mobile number still inserts, so user_info ends with two rows.
        db.getUserInfoDao().insert(new UserDataEntity());

        // Each DAO writes only to its own table: wifi_config for Wi-Fi entries and user_info for
        // users.
        assertEquals(1, count("wifi_config"));
        assertEquals(2, count("user_info"));
    }

    @Test
    public void savingAnExistingOcrLogAgainOnlyReplacesContent() {
        OcrLogEntity log = new OcrLogEntity();
        log.setImagePath("/a.jpg");
        log.setTime("a.jpg");
        log.setContent("old");
        db.getOcrLogDao().insert(log);

        // The row is found by its image path, and the entity that was read is updated. Its key is
        // kept, so no second row appears.
        OcrLogEntity found = db.getOcrLogDao().findByPath("/a.jpg");
        found.setContent("new");
        db.getOcrLogDao().update(found);

        assertEquals(1, count("log_table"));
        OcrLogEntity last = db.getOcrLogDao().getLast();
        assertEquals("new", last.getContent());
        // The time set at insert survives the update, which shows that only the content changed.
        assertEquals("a.jpg", last.getTime());
    }

    @Test
    public void savingAnExistingWifiAgainOnlyReplacesPassword() {
        WifiEntity wifi = new WifiEntity();
        wifi.setWifiName("home");
        wifi.setWifiPwd("old");
        wifi.setIndex(1);
        db.getWifiDao().insert(wifi);

        // getBySsid finds the row by Wi-Fi name. The index of 1 set at insert must still be there
        // after the update.
        WifiEntity found = db.getWifiDao().getBySsid("home");
        found.setWifiPwd("new");
        db.getWifiDao().update(found);

        List<WifiEntity> all = db.getWifiDao().getAll();
        assertEquals(1, all.size());
        assertEquals("new", all.get(0).getWifiPwd());
        assertEquals(1, all.get(0).getIndex());
    }

    @Test
    public void savingAnExistingUserAgainUpdatesTheRowKeyedByMobile() {
        UserDataEntity user = new UserDataEntity();
        user.setMobile("13800000000");
        user.setUserName("old");
        db.getUserInfoDao().insert(user);

        // getByAccountName matches on the mobile number. The last assert shows that an unknown
        // number gives null rather than throwing.
        UserDataEntity found = db.getUserInfoDao().getByAccountName("13800000000");
        found.setUserName("new");
        db.getUserInfoDao().update(found);

        assertEquals(1, count("user_info"));
        assertEquals("new", db.getUserInfoDao().getByAccountName("13800000000").getUserName());
        assertNull(db.getUserInfoDao().getByAccountName("13900000000"));
    }

    @Test
    public void historyListsNewest30FirstAndClears() {
        HistoryDao dao = db.getHistoryDao();
        // Inserts 31 tags, one more than the listing holds. getAll returns the newest first, t31
        // down to t2, so t1 is left out of the list.
        for (int i = 1; i <= 31; i++) {
            HistoryEntity tag = new HistoryEntity();
            tag.setTagName("t" + i);
            dao.insert(tag);
        }

        List<HistoryEntity> all = dao.getAll();
        assertEquals(30, all.size());
        assertEquals("t31", all.get(0).getTagName());
        assertEquals("t2", all.get(29).getTagName());

        // After deleteAll, getAll gives an empty list rather than null.
        dao.deleteAll();
        assertEquals(0, dao.getAll().size());
    }

    @Test
    public void repeatedHistoryTagKeepsOneRowInPlace() {
        HistoryDao dao = db.getHistoryDao();
        HistoryEntity tag = new HistoryEntity();
        tag.setTagName("a");
        dao.insert(tag);
        HistoryEntity other = new HistoryEntity();
        other.setTagName("b");
        dao.insert(other);

        // As DbHelperImp.saveHistory does: a known tag is written back as a new entity (id 0).
        HistoryEntity again = new HistoryEntity();
        again.setTagName("a");
        // Updating with a fresh entity that carries only the tag name must not add a row. Two rows
        // remain and b, inserted last, stays first, so a keeps its place in the order.
        dao.update(again);

        List<HistoryEntity> all = dao.getAll();
        assertEquals(2, all.size());
        assertEquals("b", all.get(0).getTagName());
        assertEquals("a", dao.findByTag("a").getTagName());
    }
}
