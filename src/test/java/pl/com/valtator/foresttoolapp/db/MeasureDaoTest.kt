/*
 * Runs MeasureDao against a fresh in-memory Room database for each test. The database allows
 * main-thread queries, so the blocking Rx calls work inside the test. The tests check how uids are
 * assigned, replaced and never handed out again, and that a batch insert is all or nothing. They
 * also check that the timestamp range is inclusive, and how lookups and updates behave for an
 * unknown uid.
 */
package pl.com.valtator.foresttoolapp.db

import android.database.sqlite.SQLiteConstraintException
import androidx.room.EmptyResultSetException
import androidx.room.Room
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MeasureDaoTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
    private val dao = db.measureDao()

    @After
    fun close() = db.close()

    private fun uids() = dao.getAll().map { it.uid }

    @Test
    fun insertMeasureNumbersNewRowsAndReplacesAGivenUid() {
        dao.insertMeasure(Measure(10.0))
        dao.insertMeasure(Measure(20.0, 5.0, 52.0, 21.0, 7L, 3))
        assertEquals(listOf(1L, 2L), uids())
        // uid 1 already exists, so this insert replaces that row in place with every field of the
        // new object instead of failing.
        dao.insertMeasure(Measure(30.0, timestamp = 3L, uid = 1))
        assertEquals(listOf(Measure(30.0, timestamp = 3L, uid = 1),
                Measure(20.0, 5.0, 52.0, 21.0, 7L, 3, uid = 2)), dao.getAll())
        // Deletion matches on uid alone: the distance 99.0 differs from the stored row, yet the
        // row with uid 2 is removed.
        dao.deleteMeasure(Measure(99.0, uid = 2))
        dao.insertMeasure(Measure(40.0))
        // The next insert gets uid 3, not 2, so a uid is not handed out again even after the
        // highest row is deleted.
        assertEquals(listOf(1L, 3L), uids())
    }

    @Test
    fun insertAllAbortsTheWholeBatchOnAUsedUid() {
        dao.insertMeasure(Measure(10.0))
        try {
            // uid 5 is free but uid 1 is taken. The constraint failure rolls back the row with uid
            // 5 too, as the check below shows.
            dao.insertAll(listOf(Measure(20.0, uid = 5), Measure(30.0, uid = 1)))
            fail("a used uid must abort")
        } catch (e: SQLiteConstraintException) {
        }
        assertEquals(listOf(10.0), dao.getAll().map { it.distance })
        dao.deleteAll(dao.getAll())
        assertEquals(emptyList<Long>(), uids())
    }

    @Test
    fun rangeQueryIncludesBothEnds() {
        dao.insertAll(listOf(99L, 100L, 200L, 201L).map { Measure(1.0, timestamp = it) })
        assertEquals(listOf(100L, 200L), dao.allMeasuresObs(100, 200).blockingFirst().map { it.timestamp })
        // A reversed range (200, 100) matches nothing; the ends are not swapped.
        assertEquals(emptyList<Measure>(), dao.allMeasuresObs(200, 100).blockingFirst())
    }

    @Test
    fun getAndUpdateByUid() {
        dao.insertMeasure(Measure(10.0, 0.0))
        // A missing uid makes the Single fail with EmptyResultSetException instead of emitting a
        // value.
        dao.getMeasure(7).test().assertError(EmptyResultSetException::class.java)
        val m = dao.getMeasure(1).blockingGet()
        assertEquals(0.0, m.height)
        // copy(25.0, null) sets the first two constructor fields, distance and height, so the
        // height becomes null.
        dao.updateMeasure(m.copy(25.0, null)).blockingAwait()
        // Updating a uid that does not exist completes without an error and changes no row.
        dao.updateMeasure(Measure(50.0, uid = 7)).blockingAwait()
        assertEquals(listOf(m.copy(25.0, null)), dao.getAll())
    }
}
