package pl.com.valtator.foresttoolapp.db;

import androidx.room.m_2;
import androidx.room.p0_2;
import androidx.room.r0_2;
import androidx.room.v_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database with the single measure table; the schema is created, validated and cleared here.
 */
public final class AppDatabase_Impl extends AppDatabase
{
    /**
     * volatile so the unlocked read in measureDao() sees a fully constructed DAO.
     */
    private volatile MeasureDao _measureDao;

    @Override
    protected v_2 createInvalidationTracker()
    {
        final HashMap<String, String> shadowTablesMap = new HashMap(0);
        final HashMap<String, Set<String>> viewTables = new HashMap(0);
        // Only measure is listed; a new table has to be added to this array for its changes to be
        // tracked.
        return new v_2(this, shadowTablesMap, viewTables, new String[] {"measure",});
    }

    @Override
    public void clearAllTables()
    {
        // Clearing is blocking work, so it is refused on the main thread before anything is
        // deleted.
        super.assertNotMainThread();
        final b1.b_2 database = super.getOpenHelper().y();
        try
        {
            super.beginTransaction();
            database.i("DELETE FROM `measure`");
            super.setTransactionSuccessful();
        }
        finally
        {
            super.endTransaction();
            // The checkpoint and VACUUM run after endTransaction because SQLite cannot VACUUM
            // inside a transaction. VACUUM is skipped when database.o() is true.
            database.A("PRAGMA wal_checkpoint(FULL)").close();
            if (!database.o())
            {
                database.i("VACUUM");
            }
        }
    }

    @Override
    protected b1.c_2 createOpenHelper(final m_2 configuration)
    {
        // The first hash passed after this callback is the same string written into
        // room_master_table below, so a schema change means updating both together with the
        // version 2.
        final r0_2 _openCallback = new r0_2(configuration, new r0_2.a_2(2)
        {
            @Override
            public void createAllTables(final b1.b_2 _db)
            {
                // This column list has to match the columns built in onValidateSchema.
                // AUTOINCREMENT keeps SQLite from reusing a uid after rows are deleted.
                _db.i(
                    "CREATE TABLE IF NOT EXISTS `measure` (`distance` REAL NOT NULL, `height` REAL, `latitude` REAL, `longitude` REAL, `timestamp` INTEGER NOT NULL, `speciesId` INTEGER, `measType` INTEGER NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.i("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 with INSERT OR REPLACE keeps exactly one identity row.
                _db.i(
                    "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ce8a2bde43f0ec73ef30406f8787ca12')");
            }

            @Override
            public void dropAllTables(final b1.b_2 _db)
            {
                _db.i("DROP TABLE IF EXISTS `measure`");
                // A null mCallbacks is skipped; otherwise every callback runs in list order after
                // the drop.
                if (AppDatabase_Impl.this.mCallbacks != null)
                {
                    final int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; ++_i)
                    {
                        ((p0_2.b_2) AppDatabase_Impl.this.mCallbacks.get(_i)).b(_db);
                    }
                }
            }

            @Override
            protected void onCreate(final b1.b_2 _db)
            {
                if (AppDatabase_Impl.this.mCallbacks != null)
                {
                    final int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; ++_i)
                    {
                        ((p0_2.b_2) AppDatabase_Impl.this.mCallbacks.get(_i)).a(_db);
                    }
                }
            }

            @Override
            public void onOpen(final b1.b_2 _db)
            {
                // mDatabase and the invalidation tracker are set up before the callbacks run, so
                // the callbacks already see an open, tracked database.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null)
                {
                    final int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; ++_i)
                    {
                        ((p0_2.b_2) AppDatabase_Impl.this.mCallbacks.get(_i)).c(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final b1.b_2 _db)
            {
                a1.c_2.a(_db);
            }

            @Override
            public void onPostMigrate(final b1.b_2 _db) { }

            @Override
            protected r0_2.b_2 onValidateSchema(final b1.b_2 _db)
            {
                final HashMap<String, a1.f_2.a_2> _columnsMeasure = new HashMap(8);
                _columnsMeasure.put("distance", new a1.f_2.a_2("distance", "REAL", true, 0, null, 1));
                _columnsMeasure.put("height", new a1.f_2.a_2("height", "REAL", false, 0, null, 1));
                _columnsMeasure.put("latitude", new a1.f_2.a_2("latitude", "REAL", false, 0, null, 1));
                _columnsMeasure.put("longitude", new a1.f_2.a_2("longitude", "REAL", false, 0, null, 1));
                _columnsMeasure.put("timestamp", new a1.f_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
                _columnsMeasure.put("speciesId", new a1.f_2.a_2("speciesId", "INTEGER", false, 0, null, 1));
                _columnsMeasure.put("measType", new a1.f_2.a_2("measType", "INTEGER", true, 0, null, 1));
                // uid is the only column with primary-key position 1, while all others have 0. The
                // non-null flags match the NOT NULL columns: distance, timestamp, measType and
                // uid.
                _columnsMeasure.put("uid", new a1.f_2.a_2("uid", "INTEGER", true, 1, null, 1));
                final HashSet<a1.f_2.b_2> _foreignKeysMeasure = new HashSet(0);
                final HashSet<a1.f_2.d_2> _indicesMeasure = new HashSet(0);
                final a1.f_2 _infoMeasure =
                    new a1.f_2("measure", _columnsMeasure, _foreignKeysMeasure, _indicesMeasure);
                final a1.f_2 _existingMeasure = a1.f_2.a(_db, "measure");
                // Any difference in a column, its type, nullability or key position fails
                // validation, and both descriptions go into the message.
                if (!_infoMeasure.equals(_existingMeasure))
                {
                    return new r0_2.b_2(false, "measure(pl.com.valtator.foresttoolapp.db.Measure).\n"
                                              + " Expected:\n" + _infoMeasure + "\n" + " Found:\n" + _existingMeasure);
                }
                return new r0_2.b_2(true, null);
            }
        }, "ce8a2bde43f0ec73ef30406f8787ca12", "b1710ee7a9fc21769f6046837086ff10");
        final b1.c_2.b_2 _sqliteConfig =
            b1.c_2.b_2.a(configuration.b).c(configuration.c).b(_openCallback).a();
        final b1.c_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters()
    {
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap();
        _typeConvertersMap.put(MeasureDao.class, MeasureDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public MeasureDao measureDao()
    {
        // Double-checked locking: the fast path takes no lock, and the re-check under the lock
        // makes sure only one MeasureDao_Impl is ever built.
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
