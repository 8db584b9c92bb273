package com.example.aria_jiandan.mutil;

import android.os.Bundle;

import com.arialyy.aria.core.Aria;

/**
 * Finished downloads (single downloads and groups), one line per task with its state.
 */
public class MultiDownloadedActivity extends TaskListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // true: only finished tasks in the total list get a line here. An event from an unfinished
        // task still creates its line.
        register(Aria.download(this).getTotalTaskList(), true);
    }

    @Override
    protected boolean controls() {
        // Lines on this screen get no tap or long-tap handlers.
        return false;
    }
}
