package pl.com.valtator.foresttoolapp.db;

import a1.b_2;
import a1.c_2;

import android.database.Cursor;

import androidx.room.o_2;
import androidx.room.p0_2;
import androidx.room.p_2;
import androidx.room.q_2;
import androidx.room.s0_2;
import androidx.room.t0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for measure. The insert and delete methods run their own transaction on the calling
 * thread. updateMeasure, getMeasure and allMeasuresObs put their database work inside Callables.
 */
public final class MeasureDao_Impl implements MeasureDao
{
    private final p0_2 __db;

    /**
     * The two insert adapters differ only in conflict handling. insertMeasure uses REPLACE, so an
     * existing uid is overwritten. insertAll uses ABORT, so a duplicate uid raises an error
     * instead.
     */
    private final q_2<Measure> __insertionAdapterOfMeasure;

    private final q_2<Measure> __insertionAdapterOfMeasure_1;

    private final p_2<Measure> __deletionAdapterOfMeasure;

    private final p_2<Measure> __updateAdapterOfMeasure;

    public MeasureDao_Impl(final p0_2 __db)
    {
        this.__db = __db;
        this.__insertionAdapterOfMeasure = new q_2<Measure>(__db)
        {
            @Override
            public String createQuery()
            {
                // nullif(?, 0) stores a uid of 0 as NULL, so SQLite assigns the next AUTOINCREMENT
                // id: if the highest uid ever used is 7, a Measure with uid 0 is stored as 8. A
                // nonzero uid is stored as given and replaces any row with that uid.
                return "INSERT OR REPLACE INTO `measure` (`distance`,`height`,`latitude`,`longitude`,`timestamp`,`speciesId`,`measType`,`uid`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
            }

            // Placeholder numbers must follow the column order in the query: 1 distance through 8
            // uid. Only height, latitude, longitude and speciesId branch on null, which matches
            // the nullable columns.
            @Override
            public void bind(final b1.f_2 statement, final Measure value)
            {
                statement.m(1, value.getDistance());
                if (value.getHeight() == null)
                {
                    statement.l(2);
                }
                else
                {
                    statement.m(2, value.getHeight());
                }
                if (value.getLatitude() == null)
                {
                    statement.l(3);
                }
                else
                {
                    statement.m(3, value.getLatitude());
                }
                if (value.getLongitude() == null)
                {
                    statement.l(4);
                }
                else
                {
                    statement.m(4, value.getLongitude());
                }
                statement.u(5, value.getTimestamp());
                if (value.getSpeciesId() == null)
                {
                    statement.l(6);
                }
                else
                {
                    statement.u(6, value.getSpeciesId());
                }
                statement.u(7, value.getMeasType());
                // A uid of 0 bound here reaches the nullif in the query and becomes a new id.
                statement.u(8, value.getUid());
            }
        };
        this.__insertionAdapterOfMeasure_1 = new q_2<Measure>(__db)
        {
            @Override
            public String createQuery()
            {
                // With ABORT, a conflicting uid makes the statement fail. The exception skips
                // setTransactionSuccessful in insertAll, so the whole batch is rolled back, not
                // only the failing row.
                return "INSERT OR ABORT INTO `measure` (`distance`,`height`,`latitude`,`longitude`,`timestamp`,`speciesId`,`measType`,`uid`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(final b1.f_2 statement, final Measure value)
            {
                statement.m(1, value.getDistance());
                if (value.getHeight() == null)
                {
                    statement.l(2);
                }
                else
                {
                    statement.m(2, value.getHeight());
                }
                if (value.getLatitude() == null)
                {
                    statement.l(3);
                }
                else
                {
                    statement.m(3, value.getLatitude());
                }
                if (value.getLongitude() == null)
                {
                    statement.l(4);
                }
                else
                {
                    statement.m(4, value.getLongitude());
                }
                statement.u(5, value.getTimestamp());
                if (value.getSpeciesId() == null)
                {
                    statement.l(6);
                }
                else
                {
                    statement.u(6, value.getSpeciesId());
                }
                statement.u(7, value.getMeasType());
                statement.u(8, value.getUid());
            }
        };
        this.__deletionAdapterOfMeasure = new p_2<Measure>(__db)
        {
            @Override
            public String createQuery()
            {
                // Rows are matched by uid alone; the other fields of the passed Measure are
                // ignored.
                return "DELETE FROM `measure` WHERE `uid` = ?";
            }

            @Override
            public void bind(final b1.f_2 statement, final Measure value)
            {
                statement.u(1, value.getUid());
            }
        };
        this.__updateAdapterOfMeasure = new p_2<Measure>(__db)
        {
            @Override
            public String createQuery()
            {
                // uid is bound twice: placeholder 8 writes the new value and placeholder 9 selects
                // the row. Both come from getUid, so the key never changes. A uid that matches no
                // row updates nothing and raises no error.
                return "UPDATE OR ABORT `measure` SET `distance` = ?,`height` = ?,`latitude` = ?,`longitude` = ?,`timestamp` = ?,`speciesId` = ?,`measType` = ?,`uid` = ? WHERE `uid` = ?";
            }

            @Override
            public void bind(final b1.f_2 statement, final Measure value)
            {
                statement.m(1, value.getDistance());
                if (value.getHeight() == null)
                {
                    statement.l(2);
                }
                else
                {
                    statement.m(2, value.getHeight());
                }
                if (value.getLatitude() == null)
                {
                    statement.l(3);
                }
                else
                {
                    statement.m(3, value.getLatitude());
                }
                if (value.getLongitude() == null)
                {
                    statement.l(4);
                }
                else
                {
                    statement.m(4, value.getLongitude());
                }
                statement.u(5, value.getTimestamp());
                if (value.getSpeciesId() == null)
                {
                    statement.l(6);
                }
                else
                {
                    statement.u(6, value.getSpeciesId());
                }
                statement.u(7, value.getMeasType());
                statement.u(8, value.getUid());
                statement.u(9, value.getUid());
            }
        };
    }

    public static List<Class<?>> getRequiredConverters()
    {
        return Collections.emptyList();
    }

    @Override
    public void insertMeasure(final Measure measure)
    {
        // Order matters: the check, then begin, then the write, then marking success.
        // endTransaction in finally commits only if success was marked, so a throw from the insert
        // rolls it back.
        this.__db.assertNotSuspendingTransaction();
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
            // The whole list shares one transaction; a failure on any element leaves none of them
            // inserted.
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
            // All deletes share one transaction; if one fails, none of the list is deleted.
            this.__deletionAdapterOfMeasure.handleMultiple(measures);
            this.__db.setTransactionSuccessful();
        }
        finally
        {
            this.__db.endTransaction();
        }
    }

    @Override
    public h4.b_2 updateMeasure(final Measure measure)
    {
        // The transaction is opened inside the Callable, so it belongs to whichever thread invokes
        // call(). This method has no assertNotSuspendingTransaction check, unlike the other
        // writes.
        return h4.b_2.b(new Callable<Void>()
        {
            @Override
            public Void call() throws Exception
            {
                __db.beginTransaction();
                try
                {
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
        // No arguments, hence the count 0. Every row is read into memory in a single call.
        final String _sql = "SELECT * FROM measure";
        final s0_2 _statement = s0_2.p(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = c_2.b(this.__db, _statement, false, null);
        try
        {
            // Column indexes are looked up by name once, before the loop, so the column order of
            // SELECT * does not matter.
            final int _cursorIndexOfDistance = b_2.e(_cursor, "distance");
            final int _cursorIndexOfHeight = b_2.e(_cursor, "height");
            final int _cursorIndexOfLatitude = b_2.e(_cursor, "latitude");
            final int _cursorIndexOfLongitude = b_2.e(_cursor, "longitude");
            final int _cursorIndexOfTimestamp = b_2.e(_cursor, "timestamp");
            final int _cursorIndexOfSpeciesId = b_2.e(_cursor, "speciesId");
            final int _cursorIndexOfMeasType = b_2.e(_cursor, "measType");
            final int _cursorIndexOfUid = b_2.e(_cursor, "uid");
            // getCount sizes the list up front; an empty table gives an empty list, not null.
            final List<Measure> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext())
            {
                final double _tmpDistance;
                _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
                final Double _tmpHeight;
                // isNull keeps SQL NULL apart from a stored 0.0, which getDouble alone could not
                // tell apart.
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
                final Measure _item =
                    new Measure(_tmpDistance, _tmpHeight, _tmpLatitude, _tmpLongitude, _tmpTimestamp,
                                _tmpSpeciesId, _tmpMeasType, _tmpUid);
                _result.add(_item);
            }
            return _result;
        }
        finally
        {
            // The cursor is closed in finally, so it is released even if building a Measure
            // throws.
            _cursor.close();
            _statement.w();
        }
    }

    @Override
    public h4.q_2<Measure> getMeasure(final long uid)
    {
        // LIMIT 1 together with moveToFirst means at most one row is ever mapped.
        final String _sql = "SELECT * FROM measure WHERE uid=? LIMIT 1";
        final s0_2 _statement = s0_2.p(_sql, 1);
        int _argIndex = 1;
        // The uid is bound now, so it is fixed before the Callable runs.
        _statement.u(_argIndex, uid);
        return t0_2.c(new Callable<Measure>()
                      {
                          @Override
                          public Measure call() throws Exception
                          {
                              final Cursor _cursor =
                                  c_2.b(__db, _statement, false, null);
                              try
                              {
                                  final int _cursorIndexOfDistance = b_2.e(_cursor, "distance");
                                  final int _cursorIndexOfHeight = b_2.e(_cursor, "height");
                                  final int _cursorIndexOfLatitude = b_2.e(_cursor, "latitude");
                                  final int _cursorIndexOfLongitude =
                                      b_2.e(_cursor, "longitude");
                                  final int _cursorIndexOfTimestamp =
                                      b_2.e(_cursor, "timestamp");
                                  final int _cursorIndexOfSpeciesId =
                                      b_2.e(_cursor, "speciesId");
                                  final int _cursorIndexOfMeasType =
                                      b_2.e(_cursor, "measType");
                                  final int _cursorIndexOfUid = b_2.e(_cursor, "uid");
                                  final Measure _result;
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
                                  // A uid with no row is an error, never a null result; the
                                  // message includes the query text.
                                  if (_result == null)
                                  {
                                      throw new o_2(
                                          "Query returned empty result set: " + _statement.d());
                                  }
                                  return _result;
                              }
                              finally
                              {
                                  _cursor.close();
                              }
                          }

                          // The statement outlives this method because the Callable can run after
                          // it returns, so its w() call waits until finalization.
                          @Override
                          protected void finalize()
                          {
                              _statement.w();
                          }
                      });
    }

    @Override
    public h4.f_2<List<Measure>> allMeasuresObs(final long since, final long until)
    {
        // BETWEEN includes both ends: since=100 and until=200 return rows stamped 100 through 200.
        // If since is greater than until, the result is an empty list.
        final String _sql = "SELECT * FROM measure WHERE timestamp BETWEEN ? AND ?";
        final s0_2 _statement = s0_2.p(_sql, 2);
        int _argIndex = 1;
        _statement.u(_argIndex, since);
        _argIndex = 2;
        _statement.u(_argIndex, until);
        // Only measure is named, since it is the one table this query reads.
        return t0_2.a(this.__db, false, new String[] {"measure",}, new Callable<List<Measure>>() {
            @Override
            public List<Measure> call() throws Exception
            {
                final Cursor _cursor =
                    c_2.b(__db, _statement, false, null);
                try
                {
                    final int _cursorIndexOfDistance = b_2.e(_cursor, "distance");
                    final int _cursorIndexOfHeight = b_2.e(_cursor, "height");
                    final int _cursorIndexOfLatitude = b_2.e(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = b_2.e(_cursor, "longitude");
                    final int _cursorIndexOfTimestamp = b_2.e(_cursor, "timestamp");
                    final int _cursorIndexOfSpeciesId = b_2.e(_cursor, "speciesId");
                    final int _cursorIndexOfMeasType = b_2.e(_cursor, "measType");
                    final int _cursorIndexOfUid = b_2.e(_cursor, "uid");
                    // An empty range gives an empty list, not null.
                    final List<Measure> _result = new ArrayList<Measure>(_cursor.getCount());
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
                        final Measure _item =
                            new Measure(_tmpDistance, _tmpHeight, _tmpLatitude, _tmpLongitude,
                                        _tmpTimestamp, _tmpSpeciesId, _tmpMeasType, _tmpUid);
                        _result.add(_item);
                    }
                    return _result;
                }
                finally
                {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize()
            {
                _statement.w();
            }
        });
    }
}
