/*
 * Binds a ProcessBean's time, matters text and participant into one row. Tapping the row opens
 * EditProcessActivity in edit mode, carrying the bean's fields. The result comes back to the
 * hosting activity under AppConfig.RequestCode_UpdataInfo.
 */
package com.sydero.bbapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.bradano.common.adapter.PullRecyclerBaseAdapter;
import com.bradano.common.adapter.PullRecylerViewHolder;
import com.sydero.bbapp.R;
import com.sydero.bbapp.activity.process.EditProcessActivity;
import com.sydero.bbapp.bean.ProcessBean;
import com.sydero.bbapp.utils.AppConfig;

import java.util.List;

public class AgendaProcessAdapter2 extends PullRecyclerBaseAdapter<ProcessBean> {

    public AgendaProcessAdapter2(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(PullRecylerViewHolder holder, ProcessBean processBean) {
        holder.setText(R.id.tv_time, processBean.getTime());
        // Html.fromHtml parses the matters markup and String.valueOf turns the Spanned into plain
        // text, so tags are removed and styling is dropped.
        holder.setText(R.id.tv_action, String.valueOf(Html.fromHtml(processBean.getMatters())));
        holder.setText(R.id.tv_people, processBean.getParticipant());


        holder.getView(R.id.contentView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raw field values go into the bundle, so "action" keeps the original HTML even
                // though the row shows it stripped.
                Bundle data = new Bundle();
                data.putString("type", "edit");
                data.putString("id",processBean.getId());
                data.putString("title", processBean.getProcess_title());
                data.putString("time", processBean.getTime());
                data.putString("action", processBean.getMatters());
                data.putString("personal", processBean.getParticipant());

                // The adapter's context must be an Activity, because the start call casts it, and
                // any other context type throws ClassCastException on tap. The bundle is nested
                // under the "data" extra.
                Intent edittask = new Intent(context, EditProcessActivity.class);
                edittask.putExtra("data", data);
                ((Activity) context).startActivityForResult(edittask, AppConfig.RequestCode_UpdataInfo);
            }
        });

    }
}
