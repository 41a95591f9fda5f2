/*
 * Logs reflective details of a class or object under the TestUtil tag: its public methods with
 * parameter and return types, its public fields, or the result of a getProfileList call.
 */
package com.gt.bluetooth;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TestUtil {
	private static final String tag = "TestUtil";

	/**
	 * The Object overloads log the object's runtime class. Passing a Class value picks the Class
	 * overload, so that class itself is logged, not java.lang.Class.
	 */
	public static void printMethods(Object obj) {
		Class cls = obj.getClass();
		printMethods(cls);
	}

	public static void printMethods(Class cls) {
		Log.i(tag, " class  >>  " + cls.getName());
		// getMethods lists public methods including inherited ones, so the output for one class
		// can be long.
		Method[] methods = cls.getMethods();

		for (Method m : methods) {
			Log.i(tag, " ******************* ");
			Log.i(tag, " method  >>  " + m.getName());
			Class[] parameterTypes = m.getParameterTypes();
			for (Class parameterType : parameterTypes) {
				Log.i(tag, " parameterType  >>  " + parameterType.getName());
			}
			Class returnType = m.getReturnType();
			Log.i(tag, " returnType  >>  " + returnType.getName());
			Log.i(tag, " ******************* ");
		}
	}

	public static void printFields(Object obj) {
		Class cls = obj.getClass();
		printFields(cls);
	}

	public static void printFields(Class cls) {
		Field[] fields = cls.getFields();

		for (Field field : fields) {
			Log.i(tag, " ******************* ");
			Log.i(tag, " method  >>  " + field.getName());
			Log.i(tag, " Type  >>  " + field.getType().getName());
			Log.i(tag, " ******************* ");
		}
	}

	/**
	 * Calls a public no-argument getProfileList on the object by reflection and logs what it
	 * returns. A missing method or a failed call is only printed.
	 */
	public static void getProfileList(Object obj) {
		Class cls = obj.getClass();
		try {
			Method method = cls.getMethod("getProfileList");
			Object profileList = method.invoke(obj);
			Log.i(tag, " profileList  >>  " + profileList);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
