/*
 * Supplies the component's shared objects: the application, its private preferences file, the
 * MeasureModel built on those preferences, the FirebaseDatabase instance, the DAO from
 * AppDatabase, and a DataManager built on that DAO. Methods marked @Singleton are built once per
 * component. The unscoped ones run again on every request.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import app.measure.MeasureModel
import com.google.firebase.database.FirebaseDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import pl.com.valtator.foresttoolapp.db.AppDatabase
import pl.com.valtator.foresttoolapp.db.DataManager
import pl.com.valtator.foresttoolapp.db.MeasureDao
import pl.com.valtator.foresttoolapp.feature.main.ToolsApp

/**
 * What the app's component gets from the application: the factories in this package call these.
 */
@Module
class AppModule(private val app: ToolsApp) {

    @Provides
    fun toolsApp(): ToolsApp = app

    @Provides
    fun sharedPreferences(app: ToolsApp): SharedPreferences =
        app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    @Provides
    @Singleton
    fun preferenceStore(prefs: SharedPreferences): MeasureModel = MeasureModel(prefs)

    @Provides
    @Singleton
    fun firebaseDatabase(): FirebaseDatabase = FirebaseDatabase.getInstance()

    @Provides
    @Singleton
    fun measureDao(): MeasureDao = AppDatabase.getDatabase(app).measureDao()

    @Provides
    @Singleton
    fun dataManager(measureDao: MeasureDao, app: ToolsApp): DataManager = DataManager(measureDao, app)
}
