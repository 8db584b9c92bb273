package com.example.aria_jiandan.mutil;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.common.AbsNormalTarget;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.arialyy.aria.core.task.AbsTask;
import com.arialyy.aria.core.task.DownloadGroupTask;
import com.arialyy.aria.core.task.DownloadTask;

import io.students.lingzhe.R;
import io.students.lingzhe.databinding.DialogDownloadNumBinding;

/**
 * All download tasks, one line per task with its state; Aria reports each change through
 * this class's $$DownloadListenerProxy and $$DownloadGroupListenerProxy.
 */
public class MultiTaskActivity extends AppCompatActivity {
    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
        TextView num = new TextView(this);
        num.setPadding(20, 20, 20, 20);
        num.setText("同时下载数：" + Aria.get(this).getDownloadConfig().getMaxTaskNum());
        num.setOnClickListener(v -> askNum(num));
        list.addView(num);
        Aria.download(this).register();
        if (Aria.download(this).getTotalTaskList() != null) {
            for (AbsEntity entity : Aria.download(this).getTotalTaskList()) {
                show(entity, entity.getPercent() + "%");
            }
        }
    }

    private void askNum(TextView num) {
        DialogDownloadNumBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_download_num, null, false);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(binding.getRoot()).show();
        for (int i = 1; i <= 3; i++) {
            RadioButton button = new RadioButton(this);
            button.setId(i);
            button.setText("" + i);
            binding.rg.addView(button);
        }
        binding.rg.setOnCheckedChangeListener((group, id) -> {
            Aria.get(this).getDownloadConfig().setMaxTaskNum(id);
            num.setText("同时下载数：" + id);
            dialog.dismiss();
        });
        binding.cancel.setOnClickListener(v -> dialog.dismiss());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Aria.download(this).unRegister();
    }

    // One line per task, created on its first event: a tap stops or resumes it, a long tap cancels it.
    private void show(AbsEntity entity, String state) {
        TextView line = list.findViewWithTag(entity.getKey());
        if (line == null) {
            line = new TextView(this);
            line.setTag(entity.getKey());
            line.setPadding(20, 20, 20, 20);
            line.setOnClickListener(v -> {
                if (target(entity).isRunning()) {
                    target(entity).stop();
                } else {
                    target(entity).resume();
                }
            });
            line.setOnLongClickListener(v -> {
                target(entity).cancel();
                return true;
            });
            list.addView(line);
        }
        String name = entity instanceof DownloadGroupEntity ? ((DownloadGroupEntity) entity).getAlias() : ((DownloadEntity) entity).getFileName();
        line.setText(name + "\n" + state);
    }

    private AbsNormalTarget target(AbsEntity entity) {
        AbsNormalTarget target = entity instanceof DownloadGroupEntity ? Aria.download(this).loadGroup(entity.getId()) : Aria.download(this).load(entity.getId());
        // files go to the app's own folder, which needs no storage permission
        return (AbsNormalTarget) target.ignoreCheckPermissions();
    }

    private void show(AbsTask task, String state) {
        if (task != null) {
            show((AbsEntity) task.getTaskWrapper().getEntity(), state);
        }
    }

    void taskStart(DownloadTask task) {
        show(task, "开始下载");
    }

    void taskStop(DownloadTask task) {
        show(task, "已暂停");
    }

    void taskFail(DownloadTask task) {
        show(task, "下载失败");
    }

    void taskWait(DownloadTask task) {
        show(task, "等待中");
    }

    void taskCancel(DownloadTask task) {
        show(task, "已取消");
    }

    void taskComplete(DownloadTask task) {
        show(task, "下载完成");
    }

    void taskResume(DownloadTask task) {
        show(task, "继续下载");
    }

    void groupTaskResume(DownloadGroupTask task) {
        show(task, "继续下载");
    }

    void groupTaskFail(DownloadGroupTask task) {
        show(task, "下载失败");
    }

    void groupTaskStart(DownloadGroupTask task) {
        show(task, "开始下载");
    }

    void taskComplete(DownloadGroupTask task) {
        show(task, "下载完成");
    }

    void groupTaskStop(DownloadGroupTask task) {
        show(task, "已暂停");
    }

    void groupTaskWait(DownloadGroupTask task) {
        show(task, "等待中");
    }

    void groupTaskCancel(DownloadGroupTask task) {
        show(task, "已取消");
    }
}
