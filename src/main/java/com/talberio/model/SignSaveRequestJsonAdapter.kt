/*
 * Reads and writes SignSaveRequest as a JSON object with Moshi. fromJson matches each name to its
 * index in options and reads every value through one shared String adapter. For the seven
 * defaulted constructor parameters it also clears a bit in a mask. When all seven were present,
 * the primary constructor is called. Otherwise a cached reflective constructor takes the mask so
 * the absent ones get their defaults. The five body properties are never read or written.
 */
package com.talberio.model

import java.lang.reflect.Constructor

/**
 * JSON 适配器, 将 [SignSaveRequest] 适配成 JSON 数据.
 */
class SignSaveRequestJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<SignSaveRequest>() {

    /**
     * These indices are the branch numbers in fromJson, and indices 12 to 18 are also the bit
     * positions in mask0, so this order must stay in step with the constructor's parameter order.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of(
            "trialId",
            "caseId",
            "caseName",
            "trialCode",
            "signatureImgBase64",
            "trialRole",
            "trialParticipantId",
            "caseCode",
            "trialNumber",
            "typeGroup",
            "practicalStartTime",
            "mainRole",
            "signType",
            "userName",
            "trialParticipantRecordId",
            "sign",
            "timestamp",
            "cutOffTime",
            "participantPhone",
        )

    /**
     * A single adapter serves all nineteen fields because each is a String; the last argument is
     * the field name Moshi uses in error messages.
     */
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "trialId")

    /**
     * Caches the default-arguments constructor after its first lookup; two threads racing on first
     * use would each look up the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<SignSaveRequest>? = null

    //将字符串解析成结构化的对象
    override fun fromJson(reader: com.squareup.moshi.JsonReader): SignSaveRequest {
        // Every local starts as null, so a name missing from the JSON reaches the constructor as
        // null; for the first twelve, which have no default, that null is final.
        var trialId: String? = null
        var caseId: String? = null
        var caseName: String? = null
        var trialCode: String? = null
        var signatureImgBase64: String? = null
        var trialRole: String? = null
        var trialParticipantId: String? = null
        var caseCode: String? = null
        var trialNumber: String? = null
        var typeGroup: String? = null
        var practicalStartTime: String? = null
        var mainRole: String? = null
        var signType: String? = null
        var userName: String? = null
        var trialParticipantRecordId: String? = null
        var sign: String? = null
        var timestamp: String? = null
        var cutOffTime: String? = null
        var participantPhone: String? = null

        //可变掩码将会记录对象中被显示初始化的字段
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index in options, or -1 for an unknown name; a repeated name
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> trialId = stringAdapter.fromJson(reader)
                1 -> caseId = stringAdapter.fromJson(reader)
                2 -> caseName = stringAdapter.fromJson(reader)
                3 -> trialCode = stringAdapter.fromJson(reader)
                4 -> signatureImgBase64 = stringAdapter.fromJson(reader)
                5 -> trialRole = stringAdapter.fromJson(reader)
                6 -> trialParticipantId = stringAdapter.fromJson(reader)
                7 -> caseCode = stringAdapter.fromJson(reader)
                8 -> trialNumber = stringAdapter.fromJson(reader)
                9 -> typeGroup = stringAdapter.fromJson(reader)
                10 -> practicalStartTime = stringAdapter.fromJson(reader)
                11 -> mainRole = stringAdapter.fromJson(reader)
                12 -> {
                    signType = stringAdapter.fromJson(reader)
                    // Clearing bit 12 marks signType as present. A bit left set tells the
                    // default-arguments constructor to use the default instead of the passed
                    // value, so an explicit JSON null here yields null rather than "1".
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    userName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    trialParticipantRecordId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    sign = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    timestamp = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    cutOffTime = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    participantPhone = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName drops the unmatched name and skipValue drops its whole value,
                    // nested content included, so the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfff80fff is -1 with bits 12 to 18 cleared, so it matches only when all seven defaulted
        // names appeared. Example: JSON with only trialId and signType leaves 0xffffefff, which
        // fails this test, so userName through participantPhone get their null defaults on the
        // reflective path.
        if (mask0 == 0xfff80fff.toInt()) {
            return SignSaveRequest(
                trialId,
                caseId,
                caseName,
                trialCode,
                signatureImgBase64,
                trialRole,
                trialParticipantId,
                caseCode,
                trialNumber,
                typeGroup,
                practicalStartTime,
                mainRole,
                signType,
                userName,
                trialParticipantRecordId,
                sign,
                timestamp,
                cutOffTime,
                participantPhone,
            )
        } else {
            // The signature is nineteen Strings, an Int for the mask and the marker type; it must
            // match Kotlin's default-arguments constructor for SignSaveRequest, or the lookup
            // throws NoSuchMethodException.
            val localConstructor: Constructor<SignSaveRequest> =
                this.constructorRef
                    ?: SignSaveRequest::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Integer.TYPE,
                        com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter; if signType was absent, bit 12 is
            // still set and signType comes out as "1".
            return localConstructor
                .newInstance(
                    trialId,
                    caseId,
                    caseName,
                    trialCode,
                    signatureImgBase64,
                    trialRole,
                    trialParticipantId,
                    caseCode,
                    trialNumber,
                    typeGroup,
                    practicalStartTime,
                    mainRole,
                    signType,
                    userName,
                    trialParticipantRecordId,
                    sign,
                    timestamp,
                    cutOffTime,
                    participantPhone,
                    mask0,
                    null
                )
        }
    }

    //将对象解析成字符串
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: SignSaveRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in constructor order; null values are left out unless the writer
        // serializes nulls, and caseType through courtName are never written.
        writer.beginObject()
        writer.name("trialId")
        stringAdapter.toJson(writer, value_.trialId)
        writer.name("caseId")
        stringAdapter.toJson(writer, value_.caseId)
        writer.name("caseName")
        stringAdapter.toJson(writer, value_.caseName)
        writer.name("trialCode")
        stringAdapter.toJson(writer, value_.trialCode)
        writer.name("signatureImgBase64")
        stringAdapter.toJson(writer, value_.signatureImgBase64)
        writer.name("trialRole")
        stringAdapter.toJson(writer, value_.trialRole)
        writer.name("trialParticipantId")
        stringAdapter.toJson(writer, value_.trialParticipantId)
        writer.name("caseCode")
        stringAdapter.toJson(writer, value_.caseCode)
        writer.name("trialNumber")
        stringAdapter.toJson(writer, value_.trialNumber)
        writer.name("typeGroup")
        stringAdapter.toJson(writer, value_.typeGroup)
        writer.name("practicalStartTime")
        stringAdapter.toJson(writer, value_.practicalStartTime)
        writer.name("mainRole")
        stringAdapter.toJson(writer, value_.mainRole)
        writer.name("signType")
        stringAdapter.toJson(writer, value_.signType)
        writer.name("userName")
        stringAdapter.toJson(writer, value_.userName)
        writer.name("trialParticipantRecordId")
        stringAdapter.toJson(writer, value_.trialParticipantRecordId)
        writer.name("sign")
        stringAdapter.toJson(writer, value_.sign)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value_.timestamp)
        writer.name("cutOffTime")
        stringAdapter.toJson(writer, value_.cutOffTime)
        writer.name("participantPhone")
        stringAdapter.toJson(writer, value_.participantPhone)
        writer.endObject()
    }

    /**
     * Capacity 37 is the exact length of "GeneratedJsonAdapter(SignSaveRequest)".
     */
    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("SignSaveRequest").append(')')
        }
    }
}
