/*
 * Deletes the stored login, identity and base-URL keys from DataStore in one suspend call.
 */
package com.talberio.utils

import app.meeting.control.DataStoreUtils

internal suspend fun removeData(){
    DataStoreUtils.removeSuspendList(arrayListOf<String>("userId","idCard","realName","accountHasLogin","token","ticket","finalBaseUrl","finalBaseUrlType","platFormId"))
}
