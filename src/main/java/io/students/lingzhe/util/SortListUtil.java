/*
 * Sorts a list in place by a bean property that is named as a string and read through reflection.
 */
package io.students.lingzhe.util;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public class SortListUtil {
    /** Sorts list ascending by the property field (read through its getter) and returns it. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> sort(List<T> list, String field) {
        // For example, "name" becomes "getName"; an empty field string throws at charAt.
        String getter = "get" + Character.toUpperCase(field.charAt(0)) + field.substring(1);
        Collections.sort(list, (a, b) -> {
            try {
                // The getter is looked up on a's class for each comparison, and b must have a
                // compatible method.
                Method m = a.getClass().getMethod(getter);
                Comparable<Object> x = (Comparable<Object>) m.invoke(a);
                Object y = m.invoke(b);
                if (x == null || y == null) {
                    // Null values sort before non-null ones, and two nulls compare equal.
                    return x == null ? (y == null ? 0 : -1) : 1;
                }
                return x.compareTo(y);
            } catch (Exception e) {
                // Any reflection or cast failure stops the sort with IllegalArgumentException.
                throw new IllegalArgumentException(e);
            }
        });
        return list;
    }
}
