/*
 * Keeps one greenDAO session over the cache database in a static field and wraps each cache table
 * in a small manager that every getter builds fresh. Each getter goes through session(), which
 * opens the database on first use with MyApplication's instance as the Context, so callers need
 * not call init first; the Context overloads call init themselves. Single-response tables (quote,
 * mine tab, discover top block, login info) are written by delete-then-insert on their key. Paged
 * tables (discover feed, messages, red packets) only append rows and are emptied as a whole.
 */
package com.talrevel.stock.db.greendao.base;

import android.content.Context;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.db.greendao.entity.DaoMaster;
import com.talrevel.stock.db.greendao.entity.DaoSession;
import com.talrevel.stock.db.greendao.entity.FindDynamicCache;
import com.talrevel.stock.db.greendao.entity.FindDynamicCacheDao;
import com.talrevel.stock.db.greendao.entity.GeniusActivityCache;
import com.talrevel.stock.db.greendao.entity.GeniusActivityCacheDao;
import com.talrevel.stock.db.greendao.entity.MessageCenterActivityCache;
import com.talrevel.stock.db.greendao.entity.MessageCenterActivityCacheDao;
import com.talrevel.stock.db.greendao.entity.MyStockEventCache;
import com.talrevel.stock.db.greendao.entity.MyStockEventCacheDao;
import com.talrevel.stock.db.greendao.entity.MyTabActivityCache;
import com.talrevel.stock.db.greendao.entity.MyTabActivityCacheDao;
import com.talrevel.stock.db.greendao.entity.QuoteActivityCache;
import com.talrevel.stock.db.greendao.entity.QuoteActivityCacheDao;
import com.talrevel.stock.db.greendao.entity.RedPacketsFragmentCache;
import com.talrevel.stock.db.greendao.entity.RedPacketsFragmentCacheDao;
import com.talrevel.stock.db.greendao.entity.UserLoginInfoCache;
import com.talrevel.stock.db.greendao.entity.UserLoginInfoCacheDao;

import java.util.List;

/**
 * Opens the app's cache database once (the session also lands in MyApplication.daoSession) and
 * hands out one small manager per cache table. Screens keep their last responses there to show
 * while offline.
 */
public class DaoUtil {
    /**
     * File name of the SQLite database; changing it opens a new, empty database and leaves the old
     * file in place.
     */
    private static final String DB_NAME = "talrevel_cache.db";

    /**
     * Null until init runs; after that the one session serves every manager, so all of them share
     * greenDAO's identity scope.
     */
    private static DaoSession daoSession;

    /**
     * A second call keeps the session that is already open.
     */
    public static synchronized void init(Context context) {
        // Together with synchronized, this check means concurrent first calls open the database
        // only once; later calls change nothing, even with another Context.
        if (daoSession != null) {
            return;
        }
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version changes,
        // so cached rows do not survive such an upgrade; the application context keeps the helper
        // from holding an Activity.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        // The session is also published on the application object when getInstance returns one;
        // otherwise only this class holds it.
        MyApplication application = MyApplication.getInstance();
        if (application != null) {
            application.daoSession = daoSession;
        }
    }

    /**
     * Lazy access used by every getter: opens the database on first use with
     * MyApplication.getInstance() as the Context.
     */
    private static DaoSession session() {
        if (daoSession == null) {
            init(MyApplication.getInstance());
        }
        return daoSession;
    }

    /**
     * Each getter returns a new manager, but all wrap DAOs of the one shared session, so managers
     * hold no state of their own and can be dropped freely.
     */
    public static QuoteCacheManager getQuoteActivityInstance() {
        return new QuoteCacheManager(session().getQuoteActivityCacheDao());
    }

    public static MyTabCacheManager getMyTabActivityInstance() {
        return new MyTabCacheManager(session().getMyTabActivityCacheDao());
    }

    /**
     * Runs init with the given Context first, for callers that reach this before the database is
     * open; once it is open init returns at once.
     */
    public static MyTabCacheManager getMyTabActivityInstance(Context context) {
        init(context);
        return getMyTabActivityInstance();
    }

    /**
     * Takes the whole session because this manager serves two tables.
     */
    public static GeniusCacheManager getGeniusActivityInstance() {
        return new GeniusCacheManager(session());
    }

    public static GeniusCacheManager getGeniusActivityInstance(Context context) {
        init(context);
        return getGeniusActivityInstance();
    }

    public static MessageCacheManager getMessageCenterActivityInstance() {
        return new MessageCacheManager(session().getMessageCenterActivityCacheDao());
    }

    public static RedPacketsCacheManager getRedPacketsActivityInstance() {
        return new RedPacketsCacheManager(session().getRedPacketsFragmentCacheDao());
    }

    public static MyStockEventManager getMyStockEventInstance() {
        return new MyStockEventManager(session().getMyStockEventCacheDao());
    }

    /**
     * Gets the whole session because it loads any entity class and fetches its DAO per call.
     */
    public static UserLoginInfoManager getUserLoginInfoManager() {
        return new UserLoginInfoManager(session());
    }

    /** One cached response per request id and screen. */
    public static class QuoteCacheManager {
        private final QuoteActivityCacheDao dao;

        QuoteCacheManager(QuoteActivityCacheDao dao) {
            this.dao = dao;
        }

        /**
         * Matches both request id and class name; returns the first match, or null when nothing is
         * cached yet, so callers must handle null.
         */
        public QuoteActivityCache getQuoteCache(int requestId, String className) {
            List<QuoteActivityCache> list = dao.queryBuilder().where(QuoteActivityCacheDao.Properties.RequestId.eq(requestId),
                    QuoteActivityCacheDao.Properties.ClassName.eq(className)).list();
            return list.isEmpty() ? null : list.get(0);
        }

        /**
         * Delete then insert keeps at most one row per (requestId, className) pair when written
         * only here; the null id lets the database assign a new autoincrement key. The delete runs
         * as SQL without detaching, so entities loaded earlier stay in greenDAO's identity scope.
         */
        public void saveQuoteCache(int requestId, String className, String data) {
            dao.queryBuilder().where(QuoteActivityCacheDao.Properties.RequestId.eq(requestId),
                    QuoteActivityCacheDao.Properties.ClassName.eq(className)).buildDelete().executeDeleteWithoutDetachingEntities();
            dao.insert(new QuoteActivityCache(null, requestId, className, data));
        }
    }

    public static class MyTabCacheManager {
        private final MyTabActivityCacheDao dao;

        MyTabCacheManager(MyTabActivityCacheDao dao) {
            this.dao = dao;
        }

        /**
         * Same lookup as the quote cache on its own table: the first row for the pair, or null.
         */
        public MyTabActivityCache getMyTabCache(int requestId, String className) {
            List<MyTabActivityCache> list = dao.queryBuilder().where(MyTabActivityCacheDao.Properties.RequestId.eq(requestId),
                    MyTabActivityCacheDao.Properties.ClassName.eq(className)).list();
            return list.isEmpty() ? null : list.get(0);
        }

        /**
         * Same replace-by-key write as saveQuoteCache, on the mine-tab table.
         */
        public void saveMyTabCache(int requestId, String className, String data) {
            dao.queryBuilder().where(MyTabActivityCacheDao.Properties.RequestId.eq(requestId),
                    MyTabActivityCacheDao.Properties.ClassName.eq(className)).buildDelete().executeDeleteWithoutDetachingEntities();
            dao.insert(new MyTabActivityCache(null, requestId, className, data));
        }
    }

    /** The discover top block (one response) and the discover feed (one row per page). */
    public static class GeniusCacheManager {
        private final GeniusActivityCacheDao findDao;
        private final FindDynamicCacheDao dynamicDao;

        /**
         * Both DAOs come from the same session when the manager is built.
         */
        GeniusCacheManager(DaoSession session) {
            this.findDao = session.getGeniusActivityCacheDao();
            this.dynamicDao = session.getFindDynamicCacheDao();
        }

        /**
         * The key fills the className column; saveFindCache keeps one row per (requestId, key).
         */
        public GeniusActivityCache getFindCache(int requestId, String key) {
            List<GeniusActivityCache> list = findDao.queryBuilder().where(GeniusActivityCacheDao.Properties.RequestId.eq(requestId),
                    GeniusActivityCacheDao.Properties.ClassName.eq(key)).list();
            return list.isEmpty() ? null : list.get(0);
        }

        public void saveFindCache(int requestId, String key, String data) {
            findDao.queryBuilder().where(GeniusActivityCacheDao.Properties.RequestId.eq(requestId),
                    GeniusActivityCacheDao.Properties.ClassName.eq(key)).buildDelete().executeDeleteWithoutDetachingEntities();
            findDao.insert(new GeniusActivityCache(null, requestId, key, data));
        }

        /**
         * Returns every stored page for the pair, lowest page first; an empty list, not null, when
         * nothing is stored.
         */
        public List<FindDynamicCache> getFindDynamicCache(int requestId, String key) {
            return dynamicDao.queryBuilder().where(FindDynamicCacheDao.Properties.RequestId.eq(requestId),
                    FindDynamicCacheDao.Properties.ClassName.eq(key)).orderAsc(FindDynamicCacheDao.Properties.Page).list();
        }

        /**
         * Only appends: saving page 1 twice leaves two page-1 rows, and both come back from
         * getFindDynamicCache; clearFindDynamicCache is the only way rows leave this table.
         */
        public void saveFindDynamicCache(int requestId, String key, String data, int page) {
            dynamicDao.insert(new FindDynamicCache(null, requestId, key, data, page));
        }

        /**
         * Empties the whole feed table, for every request id and key.
         */
        public void clearFindDynamicCache() {
            dynamicDao.deleteAll();
        }
    }

    public static class MessageCacheManager {
        private final MessageCenterActivityCacheDao dao;

        MessageCacheManager(MessageCenterActivityCacheDao dao) {
            this.dao = dao;
        }

        /**
         * Pages in ascending page order; an empty list when nothing is cached.
         */
        public List<MessageCenterActivityCache> getMessageCache(int requestId, String className) {
            return dao.queryBuilder().where(MessageCenterActivityCacheDao.Properties.RequestId.eq(requestId),
                    MessageCenterActivityCacheDao.Properties.ClassName.eq(className)).orderAsc(MessageCenterActivityCacheDao.Properties.Page).list();
        }

        /**
         * Append-only like the feed cache; a repeated page gives duplicate rows until
         * clearMessageCache.
         */
        public void saveMessageCache(int requestId, String className, String data, int page) {
            dao.insert(new MessageCenterActivityCache(null, requestId, className, data, page));
        }

        /**
         * Deletes every row of the table, whatever its request id or class name.
         */
        public void clearMessageCache() {
            dao.deleteAll();
        }

        /**
         * Only detaches entities from this DAO's identity scope; the database and the shared
         * session stay open and usable.
         */
        public void closeDataBase() {
            dao.detachAll();
        }
    }

    public static class RedPacketsCacheManager {
        private final RedPacketsFragmentCacheDao dao;

        RedPacketsCacheManager(RedPacketsFragmentCacheDao dao) {
            this.dao = dao;
        }

        /**
         * Pages in ascending page order for the pair; an empty list when nothing is stored.
         */
        public List<RedPacketsFragmentCache> getRedPacketsCache(int requestId, String className) {
            return dao.queryBuilder().where(RedPacketsFragmentCacheDao.Properties.RequestId.eq(requestId),
                    RedPacketsFragmentCacheDao.Properties.ClassName.eq(className)).orderAsc(RedPacketsFragmentCacheDao.Properties.Page).list();
        }

        /**
         * Plain insert; a page saved twice is stored twice until clearRedPacketsCache.
         */
        public void saveRedPacketsCache(int requestId, String className, String data, int page) {
            dao.insert(new RedPacketsFragmentCache(null, requestId, className, data, page));
        }

        /**
         * Deletes every row of the red-packet table, not just one request id or class name.
         */
        public void clearRedPacketsCache() {
            dao.deleteAll();
        }
    }

    public static class MyStockEventManager {
        private final MyStockEventCacheDao dao;

        MyStockEventManager(MyStockEventCacheDao dao) {
            this.dao = dao;
        }

        /**
         * Rows for one stock and event, highest status first, so a seen row (status 1) comes
         * before unseen ones when both exist.
         */
        public List<MyStockEventCache> getStockList(String innerCode, String eventId) {
            return dao.queryBuilder().where(MyStockEventCacheDao.Properties.InnerCode.eq(innerCode),
                    MyStockEventCacheDao.Properties.EventId.eq(eventId)).orderDesc(MyStockEventCacheDao.Properties.Status).list();
        }

        /**
         * Plain insert; no earlier row for the same stock and event is removed, so several rows
         * may match getStockList.
         */
        public void insertStock(MyStockEventCache cache) {
            dao.insert(cache);
        }

        /**
         * Detaches cached entities of this DAO only; the database stays open.
         */
        public void closeDataBase() {
            dao.detachAll();
        }
    }

    /** The login names and passwords kept for quick login, one row per name. */
    public static class UserLoginInfoManager {
        private final DaoSession session;

        UserLoginInfoManager(DaoSession session) {
            this.session = session;
        }

        /**
         * Loads every row of any entity class registered in the session, not only login info.
         */
        public <T> List<T> queryAll(Class<T> entityClass) {
            return session.loadAll(entityClass);
        }

        /**
         * Deletes rows with this exact name, then inserts; UserLoginInfoCache(name, pwd) leaves id
         * null so the database assigns it.
         */
        public void saveLoginInfo(String name, String pwd) {
            UserLoginInfoCacheDao dao = session.getUserLoginInfoCacheDao();
            dao.queryBuilder().where(UserLoginInfoCacheDao.Properties.Name.eq(name)).buildDelete().executeDeleteWithoutDetachingEntities();
            dao.insert(new UserLoginInfoCache(name, pwd));
        }

        /**
         * Exact name match; after saveLoginInfo this is one row or none.
         */
        public List<UserLoginInfoCache> getLogInfoList(String name) {
            return session.getUserLoginInfoCacheDao().queryBuilder().where(UserLoginInfoCacheDao.Properties.Name.eq(name)).list();
        }
    }
}
