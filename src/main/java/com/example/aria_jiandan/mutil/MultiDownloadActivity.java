/*
 * Lists the downloads Aria reports as not yet complete, using TaskListActivity's per-task lines
 * and tap controls. When a single download or a group fails, the base handler marks its line as
 * failed and then a dialog opens with the file name or group alias.
 */
package com.example.aria_jiandan.mutil;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadGroupTask;
import com.arialyy.aria.core.task.DownloadTask;

import io.students.lingzhe.R;
import io.students.lingzhe.databinding.DialogMsgBinding;

/**
 * Downloads not yet finished, one line per task with its state; a failure is also shown in a dialog.
 */
public class MultiDownloadActivity extends TaskListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list passed in holds only unfinished tasks, so false shows every entity with its
        // percentage instead of filtering for completed ones.
        register(Aria.download(this).getAllNotCompleteTask(), false);
    }

    @Override
    void taskFail(DownloadTask task) {
        super.taskFail(task);
        // The base call updates the line to the failure state first; the dialog then names the
        // single file.
        showMsg(task.getEntity().getFileName());
    }

    @Override
    void groupTaskFail(DownloadGroupTask task) {
        super.groupTaskFail(task);
        // Groups are named by alias, the same label the base class uses for group lines.
        showMsg(task.getEntity().getAlias());
    }

    private void showMsg(String name) {
        DialogMsgBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_msg, null, false);
        binding.setTitle("下载失败");
        binding.setMsg(name);
        binding.executePendingBindings();
        AlertDialog dialog = new AlertDialog.Builder(this).setView(binding.getRoot()).show();
        // The listener is set after show() so the lambda can capture the dialog it dismisses.
        binding.enter.setOnClickListener(v -> dialog.dismiss());
    }
}
