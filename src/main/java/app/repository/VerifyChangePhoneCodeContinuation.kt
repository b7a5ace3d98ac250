/*
 * Emits the EmptyEntity from verifying the phone-change code to the collector unchanged.
 */
package app.repository

import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector

//校验更换手机号验证码
internal suspend fun VerifyChangePhoneCodeContinuation(
    collector: FlowCollector<EmptyEntity>,
    entity: EmptyEntity
) {
    collector.emit(entity)
}
