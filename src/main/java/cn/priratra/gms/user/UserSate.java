/*
 * Integer constants naming login states; each value is distinct, so a state can be told apart by
 * comparing ints.
 */
package cn.priratra.gms.user;

public class UserSate {

	public static final int LOGIN_IDLE = 0;

	public static final int LOGIN_START = 10;

	public static final int LOGIN_SUCCESS = 15;

	public static final int LOGIN_FAILED = 5;

	public static final int LOGIN_DISConnect = 20; //断开
}
