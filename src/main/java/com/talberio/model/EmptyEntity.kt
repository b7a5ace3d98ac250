/*
 * Holds the result of a phone-number account check: a phone number, user id, id and two
 * registration flags, on top of whatever BaseEntity2 supplies. Equality, hashing and the text form
 * all use only these five constructor properties. The properties the JSON adapter sets after
 * construction play no part in them.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass
import base.BaseEntity2

@JsonClass(generateAdapter = true)
class EmptyEntity(
    val phoneNum:String="",//手机号
    val userId:String="",
    val id:String="",
    var notRegister:Boolean=false,
    val registered:Boolean=false,
):BaseEntity2()
{
    /**
     * Both this method and isError return the same flag, so the two answers can never differ.
     */
    fun isNotRegistered(): Boolean = notRegister

    /** Not a success: the account is not registered (code 102077, see MainRepository.handleFailCode). */
    fun isError(): Boolean = notRegister

    /**
     * Two instances count as equal when all five constructor properties match. Inherited values
     * such as failMsg, which the JSON adapter assigns, are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmptyEntity) return false


        if (phoneNum != other.phoneNum) return false
        if (userId != other.userId) return false
        if (id != other.id) return false
        if (notRegister != other.notRegister) return false
        if (registered != other.registered) return false

        return true
    }

    override fun hashCode(): Int {

        // Uses the same five properties as equals and the usual multiply-by-31 scheme, so equal
        // objects hash alike. Each boolean adds 1 or 0.
        var result = phoneNum.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (if (notRegister) 1 else 0)
        result = 31 * result + (if (registered) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "EmptyEntity(phoneNum=$phoneNum, userId=$userId, id=$id, notRegister=$notRegister, registered=$registered)"
    }
}
