package app.meeting.control

import android.content.Context
import com.talberio.room.AppDataBase

/**
 * Hands out the app's Room database: the one the application opens at start-up and registers here
 * (CloudApplication.onCreate).
 */
object AppDatabaseProvider {

    @Volatile
    private var database: AppDataBase? = null

    @JvmStatic
    fun register(database: AppDataBase) {
        this.database = database
    }

    @JvmStatic
    fun getDatabase(context: Context): AppDataBase =
        database ?: throw IllegalStateException("the database of ${context.applicationContext} is not open yet")

    @JvmStatic
    fun getInstance(context: Context): AppDataBase = getDatabase(context)
}
