/*
 * Fills annotated fields by reflection. For each field declared on the target's own class that
 * carries ViewId, it looks up the view with that id under the given view and stores it in the
 * field.
 */
package com.tormedor.coolphone.manager;

import android.view.View;

import java.lang.reflect.Field;

/**视图的注释
 * 废弃
 *
 */
@Deprecated
public final class ViewInjector {
    public static void injectViews(Object target, View view) {
        final Class<?> targetClass = target.getClass();
        // getDeclaredFields covers only the target's own class, so annotated fields in
        // superclasses are not filled.
        Field[] fields = targetClass.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            ViewId anno = field.getAnnotation(ViewId.class);
            if (anno != null) {
                int viewId = anno.viewId();
                // An id not found under view stores null. A view of the wrong type makes set throw
                // IllegalArgumentException, which the catch below does not handle.
                Object fieldInstance = view.findViewById(viewId);
                try {
                    field.set(target, fieldInstance);
                } catch (IllegalAccessException e) {

                }
            }
        }
    }
}
