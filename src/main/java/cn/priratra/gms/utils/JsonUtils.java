/*
 * Converts between JSON text and Java objects through one shared Gson instance, and reads a single
 * key with org.json. The readers return null for null or empty input and print the stack trace and
 * return null on malformed JSON. getJsonObjectValue returns an empty string in those cases
 * instead. main prints a sample map as JSON.
 */
package cn.priratra.gms.utils;

import cn.priratra.gms.connect.bean.LoginArguments;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class JsonUtils {

	private JsonUtils() {
	}

	/**
	 * Created once when the class loads and shared by every method.
	 */
	private static Gson gson = new Gson();

	/**
	 * GsonToBean
	 */
	public static <T> T GsonToBean(String gsonString, Class<T> cls) {
		// Null is returned for null or empty input and when JsonSyntaxException is thrown, so callers must check.
		T t = null;
		if (gsonString != null && gsonString.length() > 0) {
			if (gson != null) {
				try {
					t = gson.fromJson(gsonString, cls);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		}
		return t;
	}

	/**
	 * GsonToList
	 */
	public static <T> List<T> GsonToList(String gsonString, Class<T> cls) {

		if (EmptyUtils.isEmpty(gsonString)) {
			return null;
		}

		// cls is passed to the conversion so that each element is read as that class.
		if (cls == null) {
			return null;
		}

		List<T> list = null;
		if (gson != null) {
			try {
				// getParameterized builds List of cls at run time, keeping the element class that
				// the erased T would lose.
				list = gson.fromJson(gsonString, TypeToken.getParameterized(List.class, cls).getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * GsonToListMaps
	 */
	public static <T> List<Map<String, T>> GsonToListMaps(String gsonString) {

		// As in the other readers, empty input or a caught JsonSyntaxException gives null.
		if (EmptyUtils.isEmpty(gsonString)) {
			return null;
		}

		List<Map<String, T>> list = null;
		if (gson != null) {
			try {
				// T is erased here, so map values come back as Gson's default types, not as T.
				list = gson.fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
				}.getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * GsonToMaps
	 */
	public static <T> Map<String, T> GsonToMaps(String gsonString) {
		if (EmptyUtils.isEmpty(gsonString)) {
			return null;
		}
		Map<String, T> map = null;
		if (gson != null) {
			try {
				// Because T is erased, values decode as Gson defaults: numbers as Double, objects
				// as maps.
				map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
				}.getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return map;
	}

	/**
	 * 需要json时调用
	 */
	public static String GsonString(Object object) {
		String gsonString = null;
		if (gson != null) {
			// A null object serialises to the text "null".
			gsonString = gson.toJson(object);
		}
		return gsonString;
	}


	/**
	 * 从json对象中取值
	 */
	public static String getJsonObjectValue(String jsonObject, String key) {
		String value = "";
		if (EmptyUtils.isEmpty(jsonObject) || EmptyUtils.isEmpty(key)) {
			return value;
		}
		try {
			// get throws JSONException for a missing key, which leaves the empty string; nested
			// objects and numbers come back as their JSON text.
			value = new JSONObject(jsonObject).get(key).toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * test
	 */
	public static void main(String[] args) {
		Map<String, LoginArguments> testMap = new HashMap<>();
		testMap.put("我是keu", new LoginArguments("1","22222",333));
	
		System.out.print(JsonUtils.GsonString(testMap));
	}
}
