/*
 * Builds a signed token by hashing the app ID, timestamp and user ID query string with the app
 * secret appended.
 */
package cn.priratra.gms.utils;

public class TokenUtils {

	/**
	 * Returns null if appId, userId or appSecret is empty; timestamp is not checked.
	 */
	public static String createToken(String appId, String userId, long timestamp, String appSecret) {
		if (EmptyUtils.isEmpty(appId)) {
			return null;
		}
		if (EmptyUtils.isEmpty(userId)) {
			return null;
		}
		if (EmptyUtils.isEmpty(appSecret)) {
			return null;
		}
		StringBuffer params = new StringBuffer();
		params.append("appId=").append(appId).append("&timestamp=").append(timestamp).append("&userId=").append(userId);
		// The secret is appended with no separator: appId "a", timestamp 5, userId "u" and secret
		// "s" hash the string "appId=a&timestamp=5&userId=us".
		params.append(appSecret);

		return EncryptUtils.MD5(params.toString());

	}
}
