package com.example.aria_jiandan.mutil;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.arialyy.aria.core.task.AbsTask;
import com.arialyy.aria.core.task.DownloadGroupTask;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * Finished downloads, one line per task with its state; Aria reports each change through
 * this class's $$DownloadListenerProxy and $$DownloadGroupListenerProxy.
 */
public class MultiDownloadedActivity extends AppCompatActivity {
    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
        Aria.download(this).register();
        // single downloads and groups
        if (Aria.download(this).getTotalTaskList() != null) {
            for (AbsEntity entity : Aria.download(this).getTotalTaskList()) {
                if (entity.isComplete()) {
                    show(entity, "下载完成");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Aria.download(this).unRegister();
    }

    // One line per task, created on its first event.
    private void show(AbsEntity entity, String state) {
        TextView line = list.findViewWithTag(entity.getKey());
        if (line == null) {
            line = new TextView(this);
            line.setTag(entity.getKey());
            line.setPadding(20, 20, 20, 20);
            list.addView(line);
        }
        String name = entity instanceof DownloadGroupEntity ? ((DownloadGroupEntity) entity).getAlias() : ((DownloadEntity) entity).getFileName();
        line.setText(name + "\n" + state);
    }

    private void show(AbsTask task, String state) {
        if (task != null) {
            show((AbsEntity) task.getTaskWrapper().getEntity(), state);
        }
    }

    void onPre(DownloadTask task) {
        show(task, "准备中");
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

    void onWait(DownloadTask task) {
        show(task, "等待中");
    }

    void taskRunning(DownloadTask task) {
        show(task, task.getPercent() + "%  " + task.getConvertSpeed());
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

    void onGroupPre(DownloadGroupTask task) {
        show(task, "准备中");
    }

    void groupTaskResume(DownloadGroupTask task) {
        show(task, "继续下载");
    }

    void groupTaskRunning(DownloadGroupTask task) {
        show(task, task.getPercent() + "%  " + task.getConvertSpeed());
    }

    void groupTaskFail(DownloadGroupTask task) {
        show(task, "下载失败");
    }

    void groupTaskStart(DownloadGroupTask task) {
        show(task, "开始下载");
    }

    void groupTaskComplete(DownloadGroupTask task) {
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
