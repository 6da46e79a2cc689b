package com.gallenia.libs.tangram.annotation;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.view.View;

import com.gallenia.libs.helper.KeyboardHelper;
import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.INetworkHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Fills fields of a page, block or dialog (anything with findViewById(int) and getContext())
 * by name: a field is matched with the view whose id resource has the field's name, with or
 * without its leading "m" (mBtnOk and btnOk both match id btnOk).
 * <ul>
 * <li>injectViews: empty View fields get their view;</li>
 * <li>injectEvents: a method onClick_idName(View) becomes the click listener of that view;</li>
 * <li>injectHelpers: empty INetworkHelper fields get the view of their name;</li>
 * <li>injectKeyboard: an empty KeyboardHelper field gets a helper on the target's KeyboardView
 * field.</li>
 * </ul>
 */
public final class InjectUtils {

	private InjectUtils() {
	}

	public static void injectViews(Object target) {
		injectFields(target, View.class);
	}

	public static void injectHelpers(Object target) {
		injectFields(target, INetworkHelper.class);
	}

	public static void injectEvents(final Object target) {
		for (final Method method : target.getClass().getDeclaredMethods()) {
			String name = method.getName();
			Class<?>[] params = method.getParameterTypes();
			if (!name.startsWith("onClick_") || params.length != 1 || params[0] != View.class) {
				continue;
			}
			View view = findView(target, name.substring("onClick_".length()));
			if (view == null) {
				continue;
			}
			method.setAccessible(true);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						method.invoke(target, v);
					} catch (Exception e) {
						Tracer.printStackTrace(e);
					}
				}
			});
		}
	}

	public static void injectKeyboard(Object target) {
		KeyboardView keyboardView = null;
		for (Field field : target.getClass().getDeclaredFields()) {
			if (KeyboardView.class.isAssignableFrom(field.getType())) {
				keyboardView = (KeyboardView) readField(target, field);
			}
		}
		if (keyboardView == null) {
			return;
		}
		for (Field field : target.getClass().getDeclaredFields()) {
			if (field.getType() == KeyboardHelper.class && readField(target, field) == null) {
				writeField(target, field, new KeyboardHelper(getContext(target), keyboardView));
			}
		}
	}

	private static void injectFields(Object target, Class<?> type) {
		for (Field field : target.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()) || !type.isAssignableFrom(field.getType())
					|| readField(target, field) != null) {
				continue;
			}
			View view = findView(target, field.getName());
			if (view == null && field.getName().length() > 1 && field.getName().charAt(0) == 'm'
					&& Character.isUpperCase(field.getName().charAt(1))) {
				String name = field.getName().substring(1);
				view = findView(target, Character.toLowerCase(name.charAt(0)) + name.substring(1));
			}
			if (view != null && field.getType().isInstance(view)) {
				writeField(target, field, view);
			}
		}
	}

	private static View findView(Object target, String idName) {
		Context context = getContext(target);
		if (context == null) {
			return null;
		}
		int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
		if (id == 0) {
			return null;
		}
		try {
			Method method = target.getClass().getMethod("findViewById", int.class);
			return (View) method.invoke(target, id);
		} catch (Exception e) {
			Tracer.printStackTrace(e);
			return null;
		}
	}

	private static Context getContext(Object target) {
		try {
			Method method = target.getClass().getMethod("getContext");
			return (Context) method.invoke(target);
		} catch (Exception e) {
			Tracer.printStackTrace(e);
			return null;
		}
	}

	private static Object readField(Object target, Field field) {
		try {
			field.setAccessible(true);
			return field.get(target);
		} catch (Exception e) {
			return null;
		}
	}

	private static void writeField(Object target, Field field, Object value) {
		try {
			field.setAccessible(true);
			field.set(target, value);
		} catch (Exception e) {
			Tracer.printStackTrace(e);
		}
	}
}
