package app.meeting.control

import android.content.Context
import com.talberio.CloudApplication
import com.talberio.room.AppDataBase

/**
 * Hands out the app's Room database, the one [CloudApplication] opens at start-up.
 */
object AppDatabaseProvider {

    @JvmStatic
    fun getDatabase(context: Context): AppDataBase =
        (context.applicationContext as CloudApplication).appDataBase

    @JvmStatic
    fun getInstance(context: Context): AppDataBase = getDatabase(context)
}
