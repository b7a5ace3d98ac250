/*
 * Converts EvidenceEntity to and from a JSON object using Moshi. fromJson matches each name
 * against options and stores the value in a local variable. Unknown names are skipped, and the
 * entity is built once the object closes. toJson writes the same ten names back in a fixed order.
 * Nine string fields share one nullable String adapter, and participantVos uses a list adapter. No
 * field is required.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class EvidenceEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EvidenceEntity>() {
  /**
   * Each name's position here is its case number in fromJson's when, so "caseId" is 4 and
   * "participantVos" is 9. Reordering or inserting a name means renumbering those cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appointmentStartTime",
      "appointmentStartTimeLong", "endOfEvidenceTime", "caseCode", "caseId", "caseName", "count",
      "evidenceStatus", "trialId", "participantVos")

  /**
   * One nullable String adapter serves all nine string fields. The "appointmentStartTime" argument
   * is only the property name Moshi uses in its error messages.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "appointmentStartTime")

  /**
   * Built from a parameterized List<PersonInfos> type, so Moshi resolves the PersonInfos element
   * adapter through the same moshi instance.
   */
  private val participantVosAdapter: JsonAdapter<List<PersonInfos>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PersonInfos::class.java), emptySet(),
      "participantVos")

  /**
   * Produces the fixed text "GeneratedJsonAdapter(EvidenceEntity)". The 36 is only the builder's
   * starting capacity.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("EvidenceEntity").append(')') }

  /**
   * Every local starts as null and is left null when its name is absent, so {} yields an entity
   * with all fields null. An explicit JSON null is stored as null too. If a name repeats, the last
   * value wins.
   */
  override fun fromJson(reader: JsonReader): EvidenceEntity {
    var appointmentStartTime: String? = null
    var appointmentStartTimeLong: String? = null
    var endOfEvidenceTime: String? = null
    var caseCode: String? = null
    var caseId: String? = null
    var caseName: String? = null
    var count: String? = null
    var evidenceStatus: String? = null
    var trialId: String? = null
    var participantVos: List<PersonInfos>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> appointmentStartTime = stringAdapter.fromJson(reader)
        1 -> appointmentStartTimeLong = stringAdapter.fromJson(reader)
        2 -> endOfEvidenceTime = stringAdapter.fromJson(reader)
        3 -> caseCode = stringAdapter.fromJson(reader)
        4 -> caseId = stringAdapter.fromJson(reader)
        5 -> caseName = stringAdapter.fromJson(reader)
        6 -> count = stringAdapter.fromJson(reader)
        7 -> evidenceStatus = stringAdapter.fromJson(reader)
        8 -> trialId = stringAdapter.fromJson(reader)
        9 -> participantVos = participantVosAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its whole value, including any nested object or array, must both be
          // consumed. Otherwise the next selectName would land on the unknown value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EvidenceEntity(
        appointmentStartTime = appointmentStartTime,
        appointmentStartTimeLong = appointmentStartTimeLong,
        endOfEvidenceTime = endOfEvidenceTime,
        caseCode = caseCode,
        caseId = caseId,
        caseName = caseName,
        count = count,
        evidenceStatus = evidenceStatus,
        trialId = trialId,
        participantVos = participantVos
    )
  }

  /**
   * All ten names are written even when a value is null. Whether those nulls reach the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: EvidenceEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appointmentStartTime")
    stringAdapter.toJson(writer, value.appointmentStartTime)
    writer.name("appointmentStartTimeLong")
    stringAdapter.toJson(writer, value.appointmentStartTimeLong)
    writer.name("endOfEvidenceTime")
    stringAdapter.toJson(writer, value.endOfEvidenceTime)
    writer.name("caseCode")
    stringAdapter.toJson(writer, value.caseCode)
    writer.name("caseId")
    stringAdapter.toJson(writer, value.caseId)
    writer.name("caseName")
    stringAdapter.toJson(writer, value.caseName)
    writer.name("count")
    stringAdapter.toJson(writer, value.count)
    writer.name("evidenceStatus")
    stringAdapter.toJson(writer, value.evidenceStatus)
    writer.name("trialId")
    stringAdapter.toJson(writer, value.trialId)
    writer.name("participantVos")
    participantVosAdapter.toJson(writer, value.participantVos)
    writer.endObject()
  }
}
