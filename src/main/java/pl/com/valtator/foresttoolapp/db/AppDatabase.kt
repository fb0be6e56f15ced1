package pl.com.valtator.foresttoolapp.db

import androidx.room.m0_2
import androidx.room.p0_2
import pl.com.valtator.foresttoolapp.feature.main.ToolsApp

abstract class AppDatabase : p0_2() {

    abstract fun measureDao(): MeasureDao

    companion object {
        /**
         * This is the name handed to the builder with the app.
         */
        private const val DB_NAME = "ft_m_db"

        /**
         * Each call runs the builder chain again, because nothing here caches the result.
         */
        fun getDatabase(app: ToolsApp): AppDatabase {
            return m0_2.a(
                app,
                AppDatabase::class.java,
                DB_NAME
            )
                .b()
                .a()
        }
    }
}
