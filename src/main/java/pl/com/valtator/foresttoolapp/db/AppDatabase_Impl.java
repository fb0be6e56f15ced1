/*
 * Room database for a single table, measure. createOpenHelper builds a RoomOpenHelper whose
 * delegate creates, drops, validates and opens the schema at version 2, and it gets the SQLite
 * helper from the configured factory. createInvalidationTracker names measure as the only observed
 * table, which is what lets the Flowable queries in MeasureDao_Impl re-run after writes.
 * measureDao lazily builds one MeasureDao_Impl that every caller then shares. onOpen must store
 * the database and start invalidation tracking before registered callbacks see it.
 */
package pl.com.valtator.foresttoolapp.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.InvalidationTracker;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase
{
    /**
     * volatile so the double-checked initialisation in measureDao publishes a fully constructed
     * DAO to other threads.
     */
    private volatile MeasureDao _measureDao;

    @Override
    protected InvalidationTracker createInvalidationTracker()
    {
        // There are no FTS shadow tables and no views, so both maps are empty, and "measure" is
        // the only table whose changes are tracked.
        final HashMap<String, String> shadowTablesMap = new HashMap(0);
        final HashMap<String, Set<String>> viewTables = new HashMap(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, new String[] {"measure",});
    }

    @Override
    public void clearAllTables()
    {
        // Blocking work on the writable database, so it is refused on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try
        {
            // Running the delete in a transaction makes the wipe all-or-nothing: if execSQL
            // throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
            // back.
            super.beginTransaction();
            database.execSQL("DELETE FROM `measure`");
            super.setTransactionSuccessful();
        }
        finally
        {
            super.endTransaction();
            // The checkpoint and VACUUM run after endTransaction because SQLite cannot VACUUM
            // inside a transaction. VACUUM is skipped when database.inTransaction() is true.
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!database.inTransaction())
            {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration)
    {
        // The 2 passed to Delegate is the schema version. The first hash string is the same value
        // that createAllTables writes into room_master_table, so a database created here passes
        // the identity check on later opens.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2)
        {
            @Override
            public void createAllTables(final SupportSQLiteDatabase _db)
            {
                // The column names, types, nullability and primary key here must match
                // onValidateSchema exactly, or opening fails validation. uid is INTEGER PRIMARY
                // KEY AUTOINCREMENT, so an insert with a NULL uid gets a fresh id.
                _db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `measure` (`distance` REAL NOT NULL, `height` REAL, `latitude` REAL, `longitude` REAL, `timestamp` INTEGER NOT NULL, `speciesId` INTEGER, `measType` INTEGER NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // room_master_table keeps the identity hash in the row with id 42, and INSERT OR
                // REPLACE keeps it to that one row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL(
                    "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ce8a2bde43f0ec73ef30406f8787ca12')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase _db)
            {
                // Drops the only table, then tells each registered callback about the destructive
                // migration. mCallbacks is null-checked because no callbacks may have been
                // registered.
                _db.execSQL("DROP TABLE IF EXISTS `measure`");
                if (AppDatabase_Impl.this.mCallbacks != null)
                {
                    final int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; ++_i)
                    {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(final SupportSQLiteDatabase _db)
            {
                // Runs the registered callbacks' onCreate in list order, after the tables exist.
                if (AppDatabase_Impl.this.mCallbacks != null)
                {
                    final int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; ++_i)
                    {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase _db)
            {
                // Stores the database and initialises invalidation tracking before callbacks run,
                // so any query a callback issues already sees the open database and tracked
                // tables.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null)
                {
                    final int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; ++_i)
                    {
                        ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase _db)
            {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase _db) { }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db)
            {
                // Expected schema for measure. In each Column, the third argument is the NOT NULL
                // flag and the fourth is the primary-key position, which is 1 only for uid. This
                // must mirror createAllTables column by column.
                final HashMap<String, TableInfo.Column> _columnsMeasure = new HashMap(8);
                _columnsMeasure.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, 1));
                _columnsMeasure.put("height", new TableInfo.Column("height", "REAL", false, 0, null, 1));
                _columnsMeasure.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
                _columnsMeasure.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
                _columnsMeasure.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                _columnsMeasure.put("speciesId", new TableInfo.Column("speciesId", "INTEGER", false, 0, null, 1));
                _columnsMeasure.put("measType", new TableInfo.Column("measType", "INTEGER", true, 0, null, 1));
                _columnsMeasure.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMeasure = new HashSet(0);
                final HashSet<TableInfo.Index> _indicesMeasure = new HashSet(0);
                final TableInfo _infoMeasure =
                    new TableInfo("measure", _columnsMeasure, _foreignKeysMeasure, _indicesMeasure);
                final TableInfo _existingMeasure = TableInfo.read(_db, "measure");
                // Any difference from the on-disk table in columns, nullability, key, foreign keys
                // or indices fails validation, and the message shows the expected and found
                // schemas side by side.
                if (!_infoMeasure.equals(_existingMeasure))
                {
                    return new RoomOpenHelper.ValidationResult(false, "measure(pl.com.valtator.foresttoolapp.db.Measure).\n"
                                              + " Expected:\n" + _infoMeasure + "\n" + " Found:\n" + _existingMeasure);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ce8a2bde43f0ec73ef30406f8787ca12", "b1710ee7a9fc21769f6046837086ff10");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig =
            SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        // This method supplies only the name and callback; the configuration's
        // sqliteOpenHelperFactory decides which helper class is actually created.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters()
    {
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap();
        // MeasureDao_Impl reports an empty converter list, so the map has one entry whose list is
        // empty.
        _typeConvertersMap.put(MeasureDao.class, MeasureDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public MeasureDao measureDao()
    {
        // Fast path with no lock once the DAO exists. Inside the lock, the second null check stops
        // two racing threads from each creating a MeasureDao_Impl.
        if (this._measureDao != null)
        {
            return this._measureDao;
        }
        else
        {
            synchronized (this)
            {
                if (this._measureDao == null)
                {
                    this._measureDao = new MeasureDao_Impl(this);
                }
                return this._measureDao;
            }
        }
    }
}
