/*
 * Room database holding Measure records through MeasureDao, built from the app context.
 */
package pl.com.valtator.foresttoolapp.db

import androidx.room.Room
import androidx.room.RoomDatabase
import pl.com.valtator.foresttoolapp.feature.main.ToolsApp

abstract class AppDatabase : RoomDatabase() {

    abstract fun measureDao(): MeasureDao

    companion object {
        private const val DB_NAME = "ft_m_db"

        /**
         * Each call builds a new instance, and an unmigrated schema change drops the stored
         * measures.
         */
        fun getDatabase(app: ToolsApp): AppDatabase {
            return Room.databaseBuilder(
                app,
                AppDatabase::class.java,
                DB_NAME
            )
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
