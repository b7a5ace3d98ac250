package app.meeting.control

import android.content.Context
import androidx.room.Room
import com.talberio.room.AppDataBase

/**
 * Opens the app's Room database "cloud_court_room.db" once per process and hands out that
 * instance. The DAOs' plain (non-suspend) lookups run on the calling thread, the main thread
 * included, and a schema change drops the old tables (they only cache server dictionaries).
 */
object AppDatabaseProvider {

    @Volatile
    private var instance: AppDataBase? = null

    fun getDatabase(context: Context): AppDataBase =
        instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, AppDataBase::class.java, "cloud_court_room.db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build()
                .also { instance = it }
        }

    fun getInstance(context: Context): AppDataBase = getDatabase(context)
}
