/*
 * Gives every Context access to one Preferences DataStore named "CloudCourtRoom" through a
 * property delegate.
 */
package app.meeting.control

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore : DataStore<Preferences> by preferencesDataStore("CloudCourtRoom")
