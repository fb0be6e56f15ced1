/*
 * Room DAO for measure rows. The constructor builds four statement adapters holding the SQL for
 * insert-or-replace, insert-or-abort, delete by uid and update by uid. Each write method runs one
 * adapter inside a database transaction that commits only if no exception escapes. Reads look up
 * column indexes by name and map each cursor row to a Measure, turning SQL NULL into null for
 * height, latitude, longitude and speciesId. getAll runs at once on the calling thread, getMeasure
 * returns a Single that errors when no row matches, allMeasuresObs returns a Flowable that
 * re-queries after measure changes, and updateMeasure does nothing until its Completable is
 * subscribed.
 */
package pl.com.valtator.foresttoolapp.db;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class MeasureDao_Impl implements MeasureDao
{
    /**
     * The database that every adapter and query runs against; all transactions begin and end
     * through it.
     */
    private final RoomDatabase __db;

    /**
     * Used by insertMeasure. Because of OR REPLACE, a measure whose uid already exists overwrites
     * that row instead of failing.
     */
    private final EntityInsertionAdapter<Measure> __insertionAdapterOfMeasure;

    /**
     * Used by insertAll. Because of OR ABORT, a uid clash throws, which rolls back the whole batch
     * since insertAll wraps it in one transaction.
     */
    private final EntityInsertionAdapter<Measure> __insertionAdapterOfMeasure_1;

    /**
     * Used by deleteMeasure and deleteAll; only the uid of the passed Measure is bound.
     */
    private final EntityDeletionOrUpdateAdapter<Measure> __deletionAdapterOfMeasure;

    /**
     * Used by updateMeasure; it matches the row by uid.
     */
    private final EntityDeletionOrUpdateAdapter<Measure> __updateAdapterOfMeasure;

    public MeasureDao_Impl(final RoomDatabase __db)
    {
        this.__db = __db;
        this.__insertionAdapterOfMeasure = new EntityInsertionAdapter<Measure>(__db)
        {
            @Override
            public String createQuery()
            {
                // nullif(?, 0) turns a uid of 0 into NULL, so SQLite assigns a new uid through
                // AUTOINCREMENT, while any other uid is stored as given. Example: inserting a
                // Measure with uid 0 into an empty table gives it uid 1, and inserting uid 7
                // replaces any existing row 7.
                return "INSERT OR REPLACE INTO `measure` (`distance`,`height`,`latitude`,`longitude`,`timestamp`,`speciesId`,`measType`,`uid`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Measure value)
            {
                // Bind indexes 1 to 8 follow the column order in createQuery. The boxed fields
                // (height, latitude, longitude, speciesId) bind NULL when null, and the primitive
                // fields always bind a value.
                statement.bindDouble(1, value.getDistance());
                if (value.getHeight() == null)
                {
                    statement.bindNull(2);
                }
                else
                {
                    statement.bindDouble(2, value.getHeight());
                }
                if (value.getLatitude() == null)
                {
                    statement.bindNull(3);
                }
                else
                {
                    statement.bindDouble(3, value.getLatitude());
                }
                if (value.getLongitude() == null)
                {
                    statement.bindNull(4);
                }
                else
                {
                    statement.bindDouble(4, value.getLongitude());
                }
                statement.bindLong(5, value.getTimestamp());
                if (value.getSpeciesId() == null)
                {
                    statement.bindNull(6);
                }
                else
                {
                    statement.bindLong(6, value.getSpeciesId());
                }
                statement.bindLong(7, value.getMeasType());
                // A uid of 0 here is turned into NULL by the SQL, not by this binding.
                statement.bindLong(8, value.getUid());
            }
        };
        this.__insertionAdapterOfMeasure_1 = new EntityInsertionAdapter<Measure>(__db)
        {
            @Override
            public String createQuery()
            {
                // Same column list and nullif rule as the REPLACE adapter, but a conflict on uid
                // aborts the statement with an exception.
                return "INSERT OR ABORT INTO `measure` (`distance`,`height`,`latitude`,`longitude`,`timestamp`,`speciesId`,`measType`,`uid`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Measure value)
            {
                // Binding mirrors the REPLACE adapter exactly, index for index.
                statement.bindDouble(1, value.getDistance());
                if (value.getHeight() == null)
                {
                    statement.bindNull(2);
                }
                else
                {
                    statement.bindDouble(2, value.getHeight());
                }
                if (value.getLatitude() == null)
                {
                    statement.bindNull(3);
                }
                else
                {
                    statement.bindDouble(3, value.getLatitude());
                }
                if (value.getLongitude() == null)
                {
                    statement.bindNull(4);
                }
                else
                {
                    statement.bindDouble(4, value.getLongitude());
                }
                statement.bindLong(5, value.getTimestamp());
                if (value.getSpeciesId() == null)
                {
                    statement.bindNull(6);
                }
                else
                {
                    statement.bindLong(6, value.getSpeciesId());
                }
                statement.bindLong(7, value.getMeasType());
                statement.bindLong(8, value.getUid());
            }
        };
        this.__deletionAdapterOfMeasure = new EntityDeletionOrUpdateAdapter<Measure>(__db)
        {
            @Override
            public String createQuery()
            {
                // Deletes by primary key only; a uid with no matching row deletes nothing and
                // raises no error.
                return "DELETE FROM `measure` WHERE `uid` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Measure value)
            {
                // All other fields of the passed Measure are ignored for deletion.
                statement.bindLong(1, value.getUid());
            }
        };
        this.__updateAdapterOfMeasure = new EntityDeletionOrUpdateAdapter<Measure>(__db)
        {
            @Override
            public String createQuery()
            {
                // uid appears twice: index 8 sets the column and index 9 selects the row. Both
                // come from value.getUid(), so an update never changes a row's uid.
                return "UPDATE OR ABORT `measure` SET `distance` = ?,`height` = ?,`latitude` = ?,`longitude` = ?,`timestamp` = ?,`speciesId` = ?,`measType` = ?,`uid` = ? WHERE `uid` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Measure value)
            {
                // Indexes 1 to 8 bind the same way as the insert adapters, and index 9 is the
                // WHERE argument.
                statement.bindDouble(1, value.getDistance());
                if (value.getHeight() == null)
                {
                    statement.bindNull(2);
                }
                else
                {
                    statement.bindDouble(2, value.getHeight());
                }
                if (value.getLatitude() == null)
                {
                    statement.bindNull(3);
                }
                else
                {
                    statement.bindDouble(3, value.getLatitude());
                }
                if (value.getLongitude() == null)
                {
                    statement.bindNull(4);
                }
                else
                {
                    statement.bindDouble(4, value.getLongitude());
                }
                statement.bindLong(5, value.getTimestamp());
                if (value.getSpeciesId() == null)
                {
                    statement.bindNull(6);
                }
                else
                {
                    statement.bindLong(6, value.getSpeciesId());
                }
                statement.bindLong(7, value.getMeasType());
                statement.bindLong(8, value.getUid());
                // Selects the target row; if no row has this uid, the update changes nothing.
                statement.bindLong(9, value.getUid());
            }
        };
    }

    public static List<Class<?>> getRequiredConverters()
    {
        // Measure needs no type converters because every column maps to a primitive or boxed
        // number.
        return Collections.emptyList();
    }

    @Override
    public void insertMeasure(final Measure measure)
    {
        this.__db.assertNotSuspendingTransaction();
        // Begin, write, mark successful, then end in finally: an exception from insert skips
        // setTransactionSuccessful, so endTransaction rolls the write back and the exception
        // propagates.
        this.__db.beginTransaction();
        try
        {
            this.__insertionAdapterOfMeasure.insert(measure);
            this.__db.setTransactionSuccessful();
        }
        finally
        {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<Measure> measures)
    {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try
        {
            // The whole list is inserted in this one transaction. If any item fails, including on
            // a uid clash, none of the list is kept; an empty list commits nothing.
            this.__insertionAdapterOfMeasure_1.insert(measures);
            this.__db.setTransactionSuccessful();
        }
        finally
        {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteMeasure(final Measure measure)
    {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try
        {
            // The count of deleted rows that handle returns is ignored here.
            this.__deletionAdapterOfMeasure.handle(measure);
            this.__db.setTransactionSuccessful();
        }
        finally
        {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll(final List<Measure> measures)
    {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try
        {
            // Every measure in the list is deleted in this one transaction, so a failure part-way
            // rolls back the earlier deletes as well.
            this.__deletionAdapterOfMeasure.handleMultiple(measures);
            this.__db.setTransactionSuccessful();
        }
        finally
        {
            this.__db.endTransaction();
        }
    }

    @Override
    public Completable updateMeasure(final Measure measure)
    {
        // fromCallable defers the work until subscription, and each subscription runs the update
        // again. No scheduler is set here, so the update runs on whichever thread subscribes.
        return Completable.fromCallable(new Callable<Void>()
        {
            @Override
            public Void call() throws Exception
            {
                __db.beginTransaction();
                try
                {
                    // If the update throws, for example on an OR ABORT constraint failure, the
                    // transaction rolls back and the exception reaches the Completable's onError.
                    __updateAdapterOfMeasure.handle(measure);
                    __db.setTransactionSuccessful();
                    return null;
                }
                finally
                {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public List<Measure> getAll()
    {
        // No arguments, so the statement is acquired with 0 bind slots.
        final String _sql = "SELECT * FROM measure";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // The query runs on the calling thread, which blocks until the cursor is returned.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try
        {
            // Indexes are looked up once by column name, so the column order of SELECT * does not
            // matter. A missing column throws here, before any row is read.
            final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfSpeciesId = CursorUtil.getColumnIndexOrThrow(_cursor, "speciesId");
            final int _cursorIndexOfMeasType = CursorUtil.getColumnIndexOrThrow(_cursor, "measType");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            // Presized to the row count; an empty table gives an empty list, not null.
            final List<Measure> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext())
            {
                final double _tmpDistance;
                // distance is NOT NULL in the schema, so it is read directly with no null check.
                _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
                final Double _tmpHeight;
                // Checking isNull first keeps a SQL NULL as null instead of reading it as a
                // number.
                if (_cursor.isNull(_cursorIndexOfHeight))
                {
                    _tmpHeight = null;
                }
                else
                {
                    _tmpHeight = _cursor.getDouble(_cursorIndexOfHeight);
                }
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude))
                {
                    _tmpLatitude = null;
                }
                else
                {
                    _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude))
                {
                    _tmpLongitude = null;
                }
                else
                {
                    _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                // speciesId is INTEGER in the table but is read with getInt, so it is held as an
                // Integer.
                final Integer _tmpSpeciesId;
                if (_cursor.isNull(_cursorIndexOfSpeciesId))
                {
                    _tmpSpeciesId = null;
                }
                else
                {
                    _tmpSpeciesId = _cursor.getInt(_cursorIndexOfSpeciesId);
                }
                final int _tmpMeasType;
                // measType and uid are NOT NULL columns and are read straight into primitives.
                _tmpMeasType = _cursor.getInt(_cursorIndexOfMeasType);
                final long _tmpUid;
                _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                // Argument order must match Measure's constructor: distance, height, latitude,
                // longitude, timestamp, speciesId, measType, uid.
                final Measure _item =
                    new Measure(_tmpDistance, _tmpHeight, _tmpLatitude, _tmpLongitude, _tmpTimestamp,
                                _tmpSpeciesId, _tmpMeasType, _tmpUid);
                _result.add(_item);
            }
            return _result;
        }
        finally
        {
            // Closing the cursor and releasing the statement in finally frees both even if mapping
            // a row throws. After release, the statement must not be used again.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Single<Measure> getMeasure(final long uid)
    {
        final String _sql = "SELECT * FROM measure WHERE uid=? LIMIT 1";
        // The uid is bound now, but the query itself runs only when the returned Single is
        // subscribed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, uid);
        // createSingle runs this callable on each subscription, reusing the same bound statement
        // every time.
        return RxRoom.createSingle(new Callable<Measure>()
                      {
                          @Override
                          public Measure call() throws Exception
                          {
                              final Cursor _cursor =
                                  DBUtil.query(__db, _statement, false, null);
                              try
                              {
                                  final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
                                  final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
                                  final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                                  final int _cursorIndexOfLongitude =
                                      CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                                  final int _cursorIndexOfTimestamp =
                                      CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                                  final int _cursorIndexOfSpeciesId =
                                      CursorUtil.getColumnIndexOrThrow(_cursor, "speciesId");
                                  final int _cursorIndexOfMeasType =
                                      CursorUtil.getColumnIndexOrThrow(_cursor, "measType");
                                  final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                                  final Measure _result;
                                  // LIMIT 1 together with moveToFirst reads at most one row; with
                                  // no row, _result stays null.
                                  if (_cursor.moveToFirst())
                                  {
                                      final double _tmpDistance;
                                      _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
                                      final Double _tmpHeight;
                                      if (_cursor.isNull(_cursorIndexOfHeight))
                                      {
                                          _tmpHeight = null;
                                      }
                                      else
                                      {
                                          _tmpHeight = _cursor.getDouble(_cursorIndexOfHeight);
                                      }
                                      final Double _tmpLatitude;
                                      if (_cursor.isNull(_cursorIndexOfLatitude))
                                      {
                                          _tmpLatitude = null;
                                      }
                                      else
                                      {
                                          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                                      }
                                      final Double _tmpLongitude;
                                      if (_cursor.isNull(_cursorIndexOfLongitude))
                                      {
                                          _tmpLongitude = null;
                                      }
                                      else
                                      {
                                          _tmpLongitude =
                                              _cursor.getDouble(_cursorIndexOfLongitude);
                                      }
                                      final long _tmpTimestamp;
                                      _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                                      final Integer _tmpSpeciesId;
                                      if (_cursor.isNull(_cursorIndexOfSpeciesId))
                                      {
                                          _tmpSpeciesId = null;
                                      }
                                      else
                                      {
                                          _tmpSpeciesId = _cursor.getInt(_cursorIndexOfSpeciesId);
                                      }
                                      final int _tmpMeasType;
                                      _tmpMeasType = _cursor.getInt(_cursorIndexOfMeasType);
                                      final long _tmpUid;
                                      _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                                      _result =
                                          new Measure(_tmpDistance, _tmpHeight, _tmpLatitude,
                                                      _tmpLongitude, _tmpTimestamp, _tmpSpeciesId,
                                                      _tmpMeasType, _tmpUid);
                                  }
                                  else
                                  {
                                      _result = null;
                                  }
                                  // A Single cannot emit null, so a missing row becomes an
                                  // EmptyResultSetException delivered as the Single's error.
                                  // Example: getMeasure(42) with no row 42 errors instead of
                                  // succeeding.
                                  if (_result == null)
                                  {
                                      throw new EmptyResultSetException(
                                          "Query returned empty result set: " + _statement.getSql());
                                  }
                                  return _result;
                              }
                              finally
                              {
                                  // Only the cursor is closed here; the statement stays bound so a
                                  // later subscription can run it again.
                                  _cursor.close();
                              }
                          }

                          // The statement outlives this method because the Callable can run after
                          // it returns, so its release() call waits until finalization.
                          @Override
                          protected void finalize()
                          {
                              _statement.release();
                          }
                      });
    }

    @Override
    public Flowable<List<Measure>> allMeasuresObs(final long since, final long until)
    {
        // BETWEEN includes both ends: with since 100 and until 200, rows with timestamp 100 and
        // 200 are both returned. If since is greater than until, no rows match.
        final String _sql = "SELECT * FROM measure WHERE timestamp BETWEEN ? AND ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, since);
        _argIndex = 2;
        _statement.bindLong(_argIndex, until);
        // createFlowable runs the callable when subscribed and again each time the invalidation
        // tracker reports a change to the measure table. The false argument means the query is not
        // run inside a transaction.
        return RxRoom.createFlowable(this.__db, false, new String[] {"measure",}, new Callable<List<Measure>>() {
            @Override
            public List<Measure> call() throws Exception
            {
                // Runs on whatever thread RxRoom uses for each re-query, reusing the statement
                // bound once above.
                final Cursor _cursor =
                    DBUtil.query(__db, _statement, false, null);
                try
                {
                    final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
                    final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfSpeciesId = CursorUtil.getColumnIndexOrThrow(_cursor, "speciesId");
                    final int _cursorIndexOfMeasType = CursorUtil.getColumnIndexOrThrow(_cursor, "measType");
                    final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    // With no rows in the range the Flowable emits an empty list, not an error.
                    final List<Measure> _result = new ArrayList<Measure>(_cursor.getCount());
                    // Each row is mapped exactly as in getAll, with the same NULL handling for the
                    // four optional columns.
                    while (_cursor.moveToNext())
                    {
                        final double _tmpDistance;
                        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
                        final Double _tmpHeight;
                        if (_cursor.isNull(_cursorIndexOfHeight))
                        {
                            _tmpHeight = null;
                        }
                        else
                        {
                            _tmpHeight = _cursor.getDouble(_cursorIndexOfHeight);
                        }
                        final Double _tmpLatitude;
                        if (_cursor.isNull(_cursorIndexOfLatitude))
                        {
                            _tmpLatitude = null;
                        }
                        else
                        {
                            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        }
                        final Double _tmpLongitude;
                        if (_cursor.isNull(_cursorIndexOfLongitude))
                        {
                            _tmpLongitude = null;
                        }
                        else
                        {
                            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        }
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        final Integer _tmpSpeciesId;
                        if (_cursor.isNull(_cursorIndexOfSpeciesId))
                        {
                            _tmpSpeciesId = null;
                        }
                        else
                        {
                            _tmpSpeciesId = _cursor.getInt(_cursorIndexOfSpeciesId);
                        }
                        final int _tmpMeasType;
                        _tmpMeasType = _cursor.getInt(_cursorIndexOfMeasType);
                        final long _tmpUid;
                        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                        // Argument order must match Measure's constructor, just as in getAll.
                        final Measure _item =
                            new Measure(_tmpDistance, _tmpHeight, _tmpLatitude, _tmpLongitude,
                                        _tmpTimestamp, _tmpSpeciesId, _tmpMeasType, _tmpUid);
                        _result.add(_item);
                    }
                    return _result;
                }
                finally
                {
                    // The cursor is closed after each emission; the statement stays bound because
                    // later table changes run this callable again.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize()
            {
                // Releasing here, and not after each query, keeps the bound statement available
                // for every re-query the Flowable performs.
                _statement.release();
            }
        });
    }
}
