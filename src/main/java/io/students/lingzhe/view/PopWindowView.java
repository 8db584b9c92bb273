package io.students.lingzhe.view;

import android.widget.PopupWindow;

// The course page's popup; it only declares a field of this type so far.
public class PopWindowView extends PopupWindow {
}
