package io.students.lingzhe.activity.newdoexeces;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import io.students.lingzhe.activity.bank.DoExerciseActivity;
import io.students.lingzhe.activity.bank.GoOnExerciseActivity;

/**
 * The answering screen under its newer name: "content" is the JSON {tq_id, is_do, name} of what to
 * practise, tq_id being the tid of its questions; "countinue" 1 goes on in GoOnExerciseActivity.
 */
public class NewDoExActivity extends DoExerciseActivity {

    @Override
    protected int tid() {
        // getIntValue gives 0 when "content" has no tq_id.
        return JSONObject.parseObject(getIntent().getStringExtra("content")).getIntValue("tq_id");
    }

    @Override
    protected void initData() {
        // With "countinue" 1, this screen hands tid to GoOnExerciseActivity and closes, so back
        // skips it. Otherwise the base screen loads as usual.
        if (getIntent().getIntExtra("countinue", 0) == 1) {
            startActivity(new Intent(this, GoOnExerciseActivity.class).putExtra("tid", tid()));
            finish();
        } else {
            super.initData();
        }
    }
}
