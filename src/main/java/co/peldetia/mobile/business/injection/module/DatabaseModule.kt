/*
 * Provides the app's Room database under the file name `yodo.db`. It is built once per component
 * from the global application context, so that context must already be set.
 */
package co.peldetia.mobile.business.injection.module

import androidx.room.Room
import co.peldetia.mobile.YodoApplication
import co.peldetia.mobile.managers.database.AppDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DatabaseModule {

    companion object {
        private const val DATABASE_NAME = "yodo.db"
    }

    @Provides
    @Singleton
    fun providesDatabase(): AppDatabase {
        // Room only creates the database file on the first real access, not here.
        return Room.databaseBuilder(YodoApplication.context, AppDatabase::class.java, DATABASE_NAME).build()
    }
}
