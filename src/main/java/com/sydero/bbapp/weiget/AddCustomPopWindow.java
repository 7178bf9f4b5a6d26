package com.sydero.bbapp.weiget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradano.common.base.BaseApplication;
import com.google.gson.Gson;
import com.sydero.bbapp.R;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Popup for a custom task: its category, finish date and reminder, each chosen through the
 * listener (the host shows the pickers and hands the values back through the setters). "Add"
 * reports the task-add request JSON: {user_id, task_type:[id], task_name:[name],
 * finish_time:[date], remind_time:[time], isdebug:"1"}.
 */
public class AddCustomPopWindow extends PopupWindow implements View.OnClickListener {
    private final TextView tv_category, tv_finish_date, tv_remider;
    private String task_id, task_name, finish_date, remider_time;
    private OnAddCustomListener onAddCustomListener;

    public interface OnAddCustomListener {
        void chooseCategory(String id);

        void chooseFinishDate(String id);

        void chooseRemider(String id);

        void addCustom(String json);
    }

    public AddCustomPopWindow(Activity context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_add_custom_task, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        tv_category = view.findViewById(R.id.tv_category);
        tv_finish_date = view.findViewById(R.id.tv_finish_date);
        tv_remider = view.findViewById(R.id.tv_remider);
        tv_category.setOnClickListener(this);
        tv_finish_date.setOnClickListener(this);
        tv_remider.setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_add).setOnClickListener(this);
    }

    public void setOnAddCustomListener(OnAddCustomListener onAddCustomListener) {
        this.onAddCustomListener = onAddCustomListener;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
        tv_category.setText(task_name);
    }

    public void setFinish_date(String finish_date) {
        this.finish_date = finish_date;
        tv_finish_date.setText(finish_date);
    }

    public void setRemider_time(String remider_time) {
        this.remider_time = remider_time;
        tv_remider.setText(remider_time);
    }

    public void showDialog(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    private static List<String> one(String value) {
        return value == null ? null : Collections.singletonList(value);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (onAddCustomListener == null) {
            return;
        } else if (id == R.id.tv_category) {
            onAddCustomListener.chooseCategory(task_id == null ? "" : task_id);
        } else if (id == R.id.tv_finish_date) {
            onAddCustomListener.chooseFinishDate(finish_date == null ? "" : finish_date);
        } else if (id == R.id.tv_remider) {
            onAddCustomListener.chooseRemider(remider_time == null ? "" : remider_time);
        } else if (id == R.id.tv_add) {
            Map<String, Object> task = new LinkedHashMap<>();
            task.put("user_id", BaseApplication.user_id);
            task.put("task_type", one(task_id));
            task.put("task_name", one(task_name));
            task.put("finish_time", one(finish_date));
            task.put("remind_time", one(remider_time));
            task.put("isdebug", "1");
            dismiss();
            onAddCustomListener.addCustom(new Gson().toJson(task));
        }
    }
}
