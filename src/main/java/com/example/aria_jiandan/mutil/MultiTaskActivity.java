/*
 * Lists every download task Aria knows, finished or not, with tap controls, under a header line
 * showing the parallel-download limit. Tapping the header opens a dialog of radio buttons 1 to 3.
 * The chosen number is written into Aria's download config and the header text is updated.
 */
package com.example.aria_jiandan.mutil;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.arialyy.aria.core.Aria;

import io.students.lingzhe.R;
import io.students.lingzhe.databinding.DialogDownloadNumBinding;

/**
 * All download tasks, one line per task with its state, and the number of parallel downloads.
 */
public class MultiTaskActivity extends TaskListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView num = new TextView(this);
        num.setPadding(20, 20, 20, 20);
        num.setText("同时下载数：" + Aria.get(this).getDownloadConfig().getMaxTaskNum());
        num.setOnClickListener(v -> askNum(num));
        // Added before register() seeds the task lines, so the header stays the first child of the
        // list.
        list.addView(num);
        register(Aria.download(this).getTotalTaskList(), false);
    }

    private void askNum(TextView num) {
        DialogDownloadNumBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_download_num, null, false);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(binding.getRoot()).show();
        for (int i = 1; i <= 3; i++) {
            RadioButton button = new RadioButton(this);
            // The button id doubles as the chosen number, so the change listener passes it
            // straight to setMaxTaskNum; for example, checking button 2 sets the limit to 2.
            button.setId(i);
            button.setText("" + i);
            binding.rg.addView(button);
        }
        // The first check applies the choice and closes the dialog; cancel closes it without
        // changing the config.
        binding.rg.setOnCheckedChangeListener((group, id) -> {
            Aria.get(this).getDownloadConfig().setMaxTaskNum(id);
            num.setText("同时下载数：" + id);
            dialog.dismiss();
        });
        binding.cancel.setOnClickListener(v -> dialog.dismiss());
    }
}
