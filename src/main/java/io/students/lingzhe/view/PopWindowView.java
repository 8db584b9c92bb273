package io.students.lingzhe.view;

import android.widget.PopupWindow;

// The course page's popup; the page only declares a field of this type.
public class PopWindowView extends PopupWindow {
}
