/*
 * Looks up each of three private InputMethodManager fields by reflection. A field is cleared only
 * when it holds a View whose context is destContext itself, so views of other contexts stay. A
 * failure on one field is swallowed and the loop goes on to the next.
 */
package com.qy.qyvideo.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Clears the InputMethodManager's references to views of a destroyed activity, so the activity
 * can be collected.
 */
public class InputMethodManagerUtils {

    public static void fixInputMethodManagerLeak(Context destContext) {
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        String[] fields = {"mCurRootView", "mServedView", "mNextServedView"};
        for (String name : fields) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                if (value instanceof View && ((View) value).getContext() == destContext) {
                    field.set(imm, null);
                }
            } catch (Throwable t) {
                // 字段在此系统版本上不存在或不可访问
            }
        }
    }
}
