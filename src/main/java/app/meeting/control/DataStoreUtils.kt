/*
 * Wraps a single Preferences DataStore in a process-wide object so the app can read and write
 * typed values under plain string names. init must run first to bind the store, and every other
 * method reaches it through that one field. The suspending save methods each run one edit, the
 * saveSync variants block the caller on them with runBlocking, and the generic entry points pick a
 * typed method from the runtime class of the value. Reads block until the store's first snapshot
 * and fall back to the caller's default when the key is absent. A trial record is built from fixed
 * string keys, and many short aliases forward to these methods.
 */
package app.meeting.control

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.talberio.model.SignSaveRequest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

object DataStoreUtils {
    /**
     * Set only by init; because the field is lateinit, any read or write before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataStore: DataStore<Preferences>

    /**
     * Returns the object itself so calls can be chained, as in
     * DataStoreUtils.init(ctx).readStringData(...); calling it again rebinds the field to that
     * context's dataStore.
     */
    fun init(context: Context): DataStoreUtils {
        dataStore = context.dataStore
        return this
    }

    /**
     * Blocks whichever thread calls it until the suspending edit completes, so an exception from
     * the write is thrown here to the caller.
     */
    fun saveSyncIntData(key: String, value: Int) {
        runBlocking {
            saveIntData(key, value)
        }
    }

    fun saveSyncLongData(key: String, value: Long) {
        runBlocking {
            saveLongData(key, value)
        }
    }

    fun saveSyncDoubleData(key: String, value: Double) {
        runBlocking {
            saveDoubleData(key, value)
        }
    }

    fun saveSyncStringData(key: String, value: String) {
        runBlocking {
            saveStringData(key, value)
        }
    }

    fun saveSyncFloatData(key: String, value: Float) {
        runBlocking {
            saveFloatData(key, value)
        }
    }

    fun saveSyncBooleanData(key: String, value: Boolean) {
        runBlocking {
            saveBooleanData(key, value)
        }
    }

    /**
     * Unlike saveData, a value of any other type, or null, matches no branch and is dropped
     * without error. For example, saveSyncData("n", 3) goes to saveSyncIntData, while
     * saveSyncData("n", 3.toShort()) writes nothing.
     */
    fun <U> saveSyncData(key: String, value: U) {
        when (value) {
            is Int -> saveSyncIntData(key, value)
            is Long -> saveSyncLongData(key, value)
            is Double -> saveSyncDoubleData(key, value)
            is String -> saveSyncStringData(key, value)
            is Float -> saveSyncFloatData(key, value)
            is Boolean -> saveSyncBooleanData(key, value)
        }
    }

    /**
     * Uses the same dispatch as saveSyncData but suspends instead of blocking, and an unsupported
     * type or null falls to else and throws.
     */
    suspend fun <U> saveData(key: String, value: U) {
        when (value) {
            is Int -> saveIntData(key, value)
            is Long -> saveLongData(key, value)
            is Double -> saveDoubleData(key, value)
            is String -> saveStringData(key, value)
            is Float -> saveFloatData(key, value)
            is Boolean -> saveBooleanData(key, value)

            else -> {
                throw IllegalArgumentException("This type can not be saved into DataStore")
            }
        }
    }

    /**
     * Each typed save is its own edit transaction, so saving several keys this way commits once
     * per key; saveStringListData puts many string keys into a single edit.
     */
    suspend fun saveIntData(key: String, value: Int) {
        dataStore.edit { userInfo ->
            userInfo[intPreferencesKey(key)] = value
        }
    }

    suspend fun saveLongData(key: String, value: Long) {
        dataStore.edit { userInfo ->
            userInfo[longPreferencesKey(key)] = value
        }
    }

    suspend fun saveDoubleData(key: String, value: Double) {
        dataStore.edit { userInfo ->
            userInfo[doublePreferencesKey(key)] = value
        }
    }

    suspend fun saveStringData(key: String, value: String) {
        dataStore.edit { userInfo ->
            userInfo[stringPreferencesKey(key)] = value
        }
    }

    suspend fun saveFloatData(key: String, value: Float) {
        dataStore.edit { userInfo ->
            userInfo[floatPreferencesKey(key)] = value
        }
    }

    suspend fun saveBooleanData(key: String, value: Boolean) {
        dataStore.edit { userInfo ->
            userInfo[booleanPreferencesKey(key)] = value
        }
    }

    /**
     * Reads through a blocking first(): the predicate always returns true, so only the first
     * emitted snapshot is examined. The lambda copies the value out because first returns the
     * Preferences, not the Int. For example, with nothing stored under "count",
     * readIntData("count", 5) returns 5.
     */
    fun readIntData(key: String, defaultValue: Int): Int {
        // This start value is always overwritten before the return; if the read throws, the
        // exception propagates instead of returning 0.
        var expValue = 0
        runBlocking {
            dataStore.data.first { preferences: Preferences ->
                val value: Int = preferences[intPreferencesKey(key)] ?: defaultValue
                expValue = value
                true
            }
        }
        return expValue
    }

    fun readLongData(key: String, defaultValue: Long): Long {
        var expValue: Long = 0L
        runBlocking {
            dataStore.data.first { preferences: Preferences ->
                val value: Long = preferences[longPreferencesKey(key)] ?: defaultValue
                expValue = value
                true
            }
        }
        return expValue
    }

    fun readDoubleData(key: String, defaultValue: Double): Double {
        var expValue = 0.0
        runBlocking {
            dataStore.data.first { preferences: Preferences ->
                val value: Double = preferences[doublePreferencesKey(key)] ?: defaultValue
                expValue = value
                true
            }
        }
        return expValue
    }

    /**
     * Follows the readIntData pattern, so the empty starting string never reaches the caller, who
     * gets either the stored string or default.
     */
    fun readStringData(key: String, default: String): String {
        var expValue = ""
        runBlocking {
            dataStore.data.first { preferences: Preferences ->
                val value: String = preferences[stringPreferencesKey(key)] ?: default
                expValue = value
                true
            }
        }
        return expValue
    }

    fun readFloatData(key: String, defaultValue: Float): Float {
        var expValue = 0f
        runBlocking {
            dataStore.data.first { preferences: Preferences ->
                val value: Float = preferences[floatPreferencesKey(key)] ?: defaultValue
                expValue = value
                true
            }
        }
        return expValue
    }

    fun readBooleanData(key: String, defaultValue: Boolean): Boolean {
        var expValue = false
        runBlocking {
            dataStore.data.first { preferences: Preferences ->
                val value: Boolean = preferences[booleanPreferencesKey(key)] ?: defaultValue
                expValue = value
                true
            }
        }
        return expValue
    }

    /**
     * Chooses the reader from the runtime class of the default, so readValue("k", 0L) reads a Long
     * key and readValue("k", 0) an Int key. Any other type yields null, which the unchecked cast
     * passes back as U?.
     */
    fun <U> readValue(key: String, value: U): U? {
        return when (value) {
            is Int -> (readIntData(key, value))
            is Long -> (readLongData(key, value))
            is Double -> readDoubleData(key, value)
            is String -> readStringData(key, value)
            is Float -> readFloatData(key, value)
            is Boolean -> (readBooleanData(key, value))
            else -> null
        } as U
    }

    //删除string缓存
    fun remove(key: String) {
        // Blocks until the removal is committed; removing a key that is not present leaves the
        // stored values unchanged.
        runBlocking {
            dataStore.edit {
                it.remove(stringPreferencesKey(key))
            }
        }
    }

    suspend fun removeSuspend(key: String) {
        dataStore.edit {
            it.remove(stringPreferencesKey(key))
        }
    }

    /**
     * Removes all keys in one edit, so they disappear together in a single commit; an empty list
     * commits an edit with no changes.
     */
    suspend fun removeSuspendList(keys: List<String>) {
        dataStore.edit {
            for (key in keys) {
                it.remove(stringPreferencesKey(key))
            }
        }
    }

    /**
     * Writes every map entry as a string key inside one edit, so the whole batch is committed
     * together or, if the edit throws, not at all.
     */
    suspend fun saveStringListData(map: HashMap<String, String>) {
        dataStore.edit { userInfo ->
            for ((key, value) in map) {
                userInfo[stringPreferencesKey(key)] = value
            }
        }
    }

    /**
     * Suspends until the first snapshot arrives. The lambda runs before first returns, so on a
     * normal return the result is non-null even though the type allows null.
     */
    suspend fun getStoreTrialInfo(): SignSaveRequest? {
        var trialInfoRequest: SignSaveRequest? = null
        // The object is built from one snapshot, so each missing key leaves its field null. The
        // signature image is always null and the fixed "1" is always passed, whatever is stored.
        dataStore.data.first { preferences: Preferences ->
            trialInfoRequest = SignSaveRequest(
                preferences[stringPreferencesKey("trial_trial_id")],
                preferences[stringPreferencesKey("trial_case_id")],
                preferences[stringPreferencesKey("trial_caseName")],
                preferences[stringPreferencesKey("trial_trial_code")],
                signatureImgBase64 = null,
                preferences[stringPreferencesKey("trial_trial_role")],
                preferences[stringPreferencesKey("trial_Participant_id")],
                preferences[stringPreferencesKey("trial_caseCode")],
                preferences[stringPreferencesKey("trial_trialNumber")],
                preferences[stringPreferencesKey("trial_typeGroup")],
                preferences[stringPreferencesKey("trial_Trial_Practical_StartTime")],
                preferences[stringPreferencesKey("trial_mainRole")], "1",
                preferences[stringPreferencesKey("trial_userName")],
                cutOffTime = preferences[stringPreferencesKey("trial_cutOffTime")],
                participantPhone = preferences[stringPreferencesKey("trial_participantPhone")]
            )
            // Returning true stops collection after this first snapshot, so later changes to the
            // store are not picked up.
            true
        }
        return trialInfoRequest
    }

    // The code reads and writes the store under several names; each one below is the method above
    // it stands for.

    /** DataStore key of the module version list saved after matchModulesVersion. */
    const val moduleJson = "moduleJson"

    /** DataStore key of the selected street/department tree. */
    const val streetJson = "streetJson"

    /** The device's maker and model, sent as the Client-Device-Model-Name header. */
    val deviceName: String
        get() = "${android.os.Build.MANUFACTURER}_${android.os.Build.MODEL}"

    /**
     * Each read alias passes its arguments straight through, so it blocks and dispatches on the
     * default's type exactly as readValue does.
     */
    fun <U> readData(key: String, value: U): U? = readValue(key, value)

    fun <U> getData(key: String, value: U): U? = readValue(key, value)

    fun <U> getValue(key: String, value: U): U? = readValue(key, value)

    fun <U> get(key: String, value: U): U? = readValue(key, value)

    fun <U> readValuePre(key: String, value: U): U? = readValue(key, value)

    /**
     * These string readers block the caller and return default when the key is absent.
     */
    fun readString(key: String, default: String): String = readStringData(key, default)

    fun getString(key: String, default: String): String = readStringData(key, default)

    fun readStringValue(key: String, default: String): String = readStringData(key, default)

    /**
     * Like saveSyncData, these save aliases block the caller and silently skip values of
     * unsupported types or null.
     */
    fun <U> saveValue(key: String, value: U) = saveSyncData(key, value)

    fun <U> putValue(key: String, value: U) = saveSyncData(key, value)

    fun <U> writeValue(key: String, value: U) = saveSyncData(key, value)

    fun <U> set(key: String, value: U) = saveSyncData(key, value)

    fun <U> saveObjectValue(key: String, value: U) = saveSyncData(key, value)

    fun <U> SaveSyncData(key: String, value: U) = saveSyncData(key, value)

    /**
     * Both boolean aliases block until saveBooleanData's edit completes.
     */
    fun saveSyncBoolean(key: String, value: Boolean) = saveSyncBooleanData(key, value)

    fun putBoolean(key: String, value: Boolean) = saveSyncBooleanData(key, value)

    /**
     * Blocks the caller just as remove does.
     */
    fun removeValue(key: String) = remove(key)

    /**
     * Suspends and writes every entry in one edit, like the method it forwards to.
     */
    suspend fun saveStringMap(map: HashMap<String, String>) = saveStringListData(map)

    /**
     * Suspends rather than blocking, unlike the read aliases above, so it must be called from a
     * coroutine.
     */
    suspend fun getTrialInfo(): SignSaveRequest? = getStoreTrialInfo()
}
