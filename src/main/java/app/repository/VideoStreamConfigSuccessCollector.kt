/*
 * Handles an error reply from the stream config call. Sandwich's map parses the reply with
 * ApiErrorMessageParser and hands the resulting text to onError through VideoStreamConfigMapper.
 * The request URL is then reported.
 */
package app.repository

import com.talberio.model.BaseEntity
import com.talberio.model.BaseStreamConfig
import com.talberio.utils.CloudUtil
import api.ApiErrorMessageParser
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.map

class VideoStreamConfigSuccessCollector(
    private val onError: ((String) -> Unit)
) {
    operator fun invoke(apiResponse: ApiResponse.Failure.Error<BaseEntity<BaseStreamConfig>>) {
        apiResponse.map(ApiErrorMessageParser(), VideoStreamConfigMapper(onError))
        CloudUtil.reportLog(apiResponse.response.raw().request.url.toString())
    }
}
