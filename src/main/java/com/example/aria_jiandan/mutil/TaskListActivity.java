/*
 * Base screen that keeps one text line per download task or group in a scrolling vertical list,
 * keyed by the Aria entity key. Subclasses call register() from onCreate after super, which has
 * already built the list. register subscribes this activity to Aria's callbacks and seeds lines
 * from a given entity list; onDestroy unsubscribes. Each callback handler maps its event to a
 * state label and passes through show(task, …) into show(entity, …), which creates or updates the
 * line. A tap toggles stop and resume, and a long tap cancels, unless controls() returns false.
 */
package com.example.aria_jiandan.mutil;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.common.AbsNormalTarget;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.DownloadGroupEntity;
import com.arialyy.aria.core.task.AbsTask;
import com.arialyy.aria.core.task.DownloadGroupTask;
import com.arialyy.aria.core.task.DownloadTask;

import java.util.List;

/**
 * The three download screens: one line per task with its state. Aria reports each change through
 * the screen's own $$DownloadListenerProxy and $$DownloadGroupListenerProxy, which call the
 * handlers below.
 */
public abstract class TaskListActivity extends AppCompatActivity {
    /**
     * Built in onCreate; subclasses may add their own views to it, but only after super.onCreate.
     */
    protected LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    /** Registers with Aria, then shows the tasks it already has. */
    protected void register(List<? extends AbsEntity> entities, boolean completeOnly) {
        // Both seeding and later events go through show, which reuses a line by key, so a task
        // reported by both never gets two lines.
        Aria.download(this).register();
        if (entities != null) {
            for (AbsEntity entity : entities) {
                // Only seeding is filtered by completeOnly; events arriving later from Aria still
                // create lines for any task.
                if (!completeOnly) {
                    show(entity, entity.getPercent() + "%");
                } else if (entity.isComplete()) {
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

    /** Whether a tap stops or resumes a task and a long tap cancels it. */
    protected boolean controls() {
        return true;
    }

    // One line per task, created on its first event.
    private void show(AbsEntity entity, String state) {
        // The entity key is the line's identity, so repeated events for one task update the same
        // line.
        TextView line = list.findViewWithTag(entity.getKey());
        if (line == null) {
            line = new TextView(this);
            line.setTag(entity.getKey());
            line.setPadding(20, 20, 20, 20);
            // Checked once, when the line is created; the handlers are attached only then.
            if (controls()) {
                line.setOnClickListener(v -> {
                    // Each tap asks a freshly loaded target whether it is running, so the toggle
                    // follows Aria's state rather than the line's text.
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
            }
            list.addView(line);
        }
        // Any entity that is not a group is cast to DownloadEntity; group lines show the alias,
        // single files the file name.
        String name = entity instanceof DownloadGroupEntity ? ((DownloadGroupEntity) entity).getAlias() : ((DownloadEntity) entity).getFileName();
        line.setText(name + "\n" + state);
    }

    private AbsNormalTarget target(AbsEntity entity) {
        // Groups and single tasks are loaded by entity id through different Aria calls, loadGroup
        // and load.
        AbsNormalTarget target = entity instanceof DownloadGroupEntity ? Aria.download(this).loadGroup(entity.getId()) : Aria.download(this).load(entity.getId());
        // files go to the app's own folder, which needs no storage permission
        return target.ignoreCheckPermissions();
    }

    private void show(AbsTask task, String state) {
        // A null task is ignored, leaving the list unchanged.
        if (task != null) {
            show(task.getTaskWrapper().getEntity(), state);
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

    /**
     * onWait and taskWait show the same label.
     */
    void onWait(DownloadTask task) {
        show(task, "等待中");
    }

    void taskWait(DownloadTask task) {
        show(task, "等待中");
    }

    void taskRunning(DownloadTask task) {
        // Running events replace the state with the percentage, two spaces and the converted
        // speed, for example 42% followed by the speed text.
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

    /**
     * A taskComplete overload for group tasks; it shows the same label as groupTaskComplete.
     */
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
