/*
 * Flattens string maps to "key:value|" text and parses it back, calls static methods by class and
 * method name through reflection, and reads manifest meta-data. All methods are static and share
 * no state. The reflection helpers print and swallow every failure, returning null, false or
 * nothing instead.
 */
package com.sdk.plugin;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * SDK帮助类
 *
 */
public class SDKHelper {

	/**
	 * Map转为字符串
	 * @param map
	 * @return
	 */
	public static String MapToString(HashMap<String, String> map) {
		// Each entry adds "key:value|" in the map's iteration order, so {a=1} gives "a:1|", and a
		// null or empty map gives "". The text parses back through StringToHashMap only when keys
		// and values contain neither ':' nor '|'.
		String txt = "";
		if (map != null) {
			for (Iterator<String> iterator = map.keySet().iterator(); iterator
					.hasNext();) {
				String key = iterator.next();
				String value = map.get(key);
				txt += String.format("%s:%s|", key, value);
			}
		}
		return txt;
	}

	/**
	 * Map转为字符串
	 * @param map
	 * @return
	 */
	public static String MapToString(Map<String, String> map) {
		String txt = "";
		if (map != null) {
			for (Iterator<String> iterator = map.keySet().iterator(); iterator
					.hasNext();) {
				String key = iterator.next();
				String value = map.get(key);
				// Same format as the HashMap overload; a null value is written as "null".
				txt += String.format("%s:%s|", key, value);
			}
		}
		return txt;
	}

	/**
	 * 字符串转为HashMap
	 * @param value
	 * @return
	 */
	public static HashMap<String, String> StringToHashMap(String value) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (value != null && value != "") {
			// split drops trailing empty pieces, so "a:1|b:2|" yields just "a:1" and "b:2".
			String[] items = value.split("\\|");
			for (String item : items) {
				if (item != null && item != "" && item.contains(":")) {
					// The -1 limit keeps an empty value, so "a:" maps a to ""; "a:b:c" maps a to
					// "b", and a repeated key keeps its last value.
					String[] temps = item.split(":", -1);
					map.put(temps[0], temps[1]);
				}
			}
		}
		return map;
	}

	/**
	 * 反射调用静态方法，带两个String参数
	 * @param className 类名
	 * @param methodName 函数名
	 * @param arg1 字符串参数
	 * @param arg2 字符串参数
	 */
	public static void InvokeStaticWithTwoString(String className,
			String methodName, String arg1, String arg2) {
		try {
			Class<?> clazz = Class.forName(className);
			// getDeclaredMethod finds only methods declared on this class, not inherited ones, and
			// a null target works only for a static method; a missing class or method, or an
			// exception from the call, is printed and ignored.
			Method m = clazz
					.getDeclaredMethod(methodName, String.class,
							String.class);
			m.invoke(null, arg1, arg2);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * 反射调用静态方法，带一个String、一个int型参数
	 * @param className 类名
	 * @param methodName 函数名
	 * @param arg1 字符串参数
	 * @param arg2 整形参数
	 */
	public static void InvokeStaticWithStringInt(String className,
			String methodName, String arg1, int arg2) {
		try {
			Class<?> clazz = Class.forName(className);
			// The parameter must be a primitive int, not Integer; arg2 is boxed for invoke and
			// unboxed for the call.
			Method m = clazz
					.getDeclaredMethod(methodName, String.class,
							int.class);
			m.invoke(null, arg1, arg2);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 反射调用静态方法，带返回值Class
	 * @param className 类名
	 * @param methodName 函数名
	 * @return Class类型
	 */
	public static Class InvokeStaticWithReturnClass(String className,
			String methodName) {
		Class result = null;
		try {
			Class<?> clazz = Class.forName(className);
			Method m = clazz.getDeclaredMethod(methodName);
			// A result that is not a Class throws ClassCastException, which is caught, so null is
			// returned.
			result = (Class) m.invoke(null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * 反射调用静态方法，带返回bool式
	 * @param className 类名
	 * @param methodName 函数名
	 * @return bool类型
	 */
	public static boolean InvokeStaticWithReturnBool(String className,
			String methodName) {
		boolean result = false;
		try {
			Class<?> clazz = Class.forName(className);
			Method m = clazz.getDeclaredMethod(methodName);
			// A void method gives null here, and unboxing it throws, so the result stays false.
			result = (Boolean) m.invoke(null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * 反射调用静态方法
	 * @param className
	 * @param methodName
	 */
	public static void InvokeStatic(String className, String methodName) {
		try {
			Class<?> clazz = Class.forName(className);
			Method m = clazz.getDeclaredMethod(methodName);
			m.invoke(null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 检查类中是否声明了无参方法
	 */
	public static boolean MethodEixst(String className, String methodName) {
		try {
			Class<?> clazz = Class.forName(className);
			// An unknown class or method throws here, which ends in false.
			Method m = clazz.getDeclaredMethod(methodName);
			if (m != null) {
				return true;
			}
		} catch (Exception ex) {
		}
		return false;
	}

	/**
	 * 检查类中是否声明了带两个String参数的方法
	 */
	public static boolean MethodEixst(String className, String methodName,
			String arg1, String arg2) {
		try {
			Class<?> clazz = Class.forName(className);
			// Matches only a method declared with parameters (String, String).
			Method m = clazz
					.getDeclaredMethod(methodName, String.class,
							String.class);
			if (m != null) {
				return true;
			}
		} catch (Exception ex) {

		}
		return false;
	}

	/**
	 * 获取AndroidManifest.xml中的application节点下的meta-data值
	 * @param app
	 * @param meta
	 * @return
	 */
	public static String GetApplicationMetaData(Application app, String meta) {
		String value = "";
		try {
			String pkgName = app.getPackageName();
			// GET_META_DATA is needed for metaData to be filled in; without it the bundle is null
			// and "" is returned.
			ApplicationInfo appInfo = app.getPackageManager()
					.getApplicationInfo(pkgName,
							PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null
					&& appInfo.metaData.containsKey(meta)) {
				// toString turns integer or boolean entries into text; a key mapped to null throws
				// and leaves "".
				value = appInfo.metaData.get(meta).toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
}
