package io.students.lingzhe.push;

public class ExampleUtil {
    /** null, "" or only blanks. */
    public static boolean isEmpty(String s) {
        // trim makes whitespace-only input count as empty, e.g. " \t" gives true.
        return s == null || s.trim().length() == 0;
    }
}
