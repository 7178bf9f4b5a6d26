/*
 * Builds and shows the app's common dialogs: two-button confirmations, custom-layout message and
 * input dialogs, a horizontal progress dialog, a date picker and a shared loading dialog.
 * DialogUtil is a singleton created on first use, so all callers share the builder, context and
 * loading_dialog fields, and builder is replaced on every show call. The static factory methods
 * return dialogs the caller must show, while the instance methods show their own. onDialogStart
 * and onDialogEnd form a pair: start creates or reuses the loading dialog for a context, and end
 * dismisses it and clears both fields.
 */
package com.bradano.common.utils;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bradano.common.R;
import com.bradano.common.weiget.LoadingDialog;

import java.util.Calendar;

public class DialogUtil {
    private AlertDialog.Builder builder;
    private Context context;
    private static DialogUtil dialogUtil;

    private DialogUtil() {
    }

    public static DialogUtil getInstance() {
        if (dialogUtil == null) {
            dialogUtil = new DialogUtil();
        }
        return dialogUtil;
    }

    /**
     * 删除确认框
     *
     * @param clickListener
     */
    public void ShowDeleteDialog(final Context context, String head, String message,
                                 final DialogInterface.OnClickListener clickListener) {
        builder = new AlertDialog.Builder(context);
        builder.setTitle(head);
        builder.setMessage(message);
        // Cancel only dismisses the dialog; clickListener never hears about it.
        builder.setNegativeButton(context.getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.setPositiveButton(context.getString(R.string.dialog_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the confirm button reaches clickListener, which gets the dialog and the
                // button id; AlertDialog dismisses itself after a button click, so the listener
                // need not dismiss it.
                clickListener.onClick(dialog, which);
            }
        });
        builder.show();
    }
    public void ShowDeleteDialog(final Context context,int style, String head, String message,
                                 final DialogInterface.OnClickListener clickListener) {
        // Same dialog as above, but style is passed to the builder as its theme resource.
        builder = new AlertDialog.Builder(context, style);
        builder.setTitle(head);
        builder.setMessage(message);
        builder.setNegativeButton(context.getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.setPositiveButton(context.getString(R.string.dialog_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickListener.onClick(dialog, which);
            }
        });
        builder.show();
    }
    /**
     * 提示框
     *
     * @param context
     * @param content
     * @param onClickListener
     */
    public void showMessageDialog(Context context, String head, String content, View.OnClickListener onClickListener) {
        builder = new AlertDialog.Builder(context);
        // Here the layout's edit_name view holds the message text, and its text_cancel and
        // text_confirm views act as the two buttons. They are plain views, so the listeners set
        // below must dismiss the dialog themselves.
        View view_head = View.inflate(context, R.layout.dialog_message, null);
        builder.setView(view_head);
        builder.setCancelable(true);
        TextView tv_head = (TextView) view_head.findViewById(R.id.text_title);
        tv_head.setText(head);
        TextView tv_content = (TextView) view_head.findViewById(R.id.edit_name);
        tv_content.setText(content);
        TextView cancel = (TextView) view_head.findViewById(R.id.text_cancel);
        // The dialog is created before the button listeners are set so that they can capture it
        // and dismiss it.
        final AlertDialog dialog = builder.create();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView confirm = (TextView) view_head.findViewById(R.id.text_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismissal and receives the confirm view; in this
                // variant, cancel calls no listener.
                onClickListener.onClick(view);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 提示框带有输入框
     *
     * @param context
     * @param head
     * @param content
     * @param onClickListener
     */
    public void showEditTextDialog(Context context, String head, String content, View.OnClickListener onClickListener) {
        builder = new AlertDialog.Builder(context);
        View view_head = View.inflate(context, R.layout.dialog_editname, null);
        builder.setView(view_head);
        builder.setCancelable(true);
        TextView tv_head = (TextView) view_head.findViewById(R.id.text_title);
        tv_head.setText(head);
        final EditText edit_name = (EditText) view_head.findViewById(R.id.edit_name);
        edit_name.setText(content);
        TextView cancel = (TextView) view_head.findViewById(R.id.text_cancel);
        final AlertDialog dialog = builder.create();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView confirm = (TextView) view_head.findViewById(R.id.text_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the EditText, not the clicked button, so the caller can cast
                // it and read what the user typed over the prefilled content.
                onClickListener.onClick(edit_name);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 提示框
     *
     * @param context
     * @param content
     * @param onClickListener
     */
    public void showMessageDialog(Context context, String head, String content, final View.OnClickListener onClickListener, final View.OnClickListener cancleListener) {
        builder = new AlertDialog.Builder(context);
        View view_head = View.inflate(context, R.layout.dialog_message, null);
        builder.setView(view_head);
        builder.setCancelable(true);
        TextView tv_head = (TextView) view_head.findViewById(R.id.text_title);
        tv_head.setText(head);
        TextView tv_content = (TextView) view_head.findViewById(R.id.edit_name);
        tv_content.setText(content);
        TextView cancel = (TextView) view_head.findViewById(R.id.text_cancel);
        final AlertDialog dialog = builder.create();
        // In this variant both buttons dismiss first and then call their listener, and neither
        // listener is checked for null before the call.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                cancleListener.onClick(view);
            }
        });
        TextView confirm = (TextView) view_head.findViewById(R.id.text_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onClickListener.onClick(view);
            }
        });

        dialog.show();
    }


    /**
     * 网络请求时展示对话框
     */
    public static LoadingDialog loadingDialog(Context context, String message) {
        // The dialog is not shown; the caller decides when to show and dismiss it.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setText(message);
        return loadingDialog;
    }

    public static LoadingDialog loadingDialog(Context context) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        return loadingDialog;
    }


    /**
     * 获取ProgressDialog对象
     *
     * @param context
     * @return
     */
    public static ProgressDialog showProgressDialog(Context context, String head, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Back cancels it but a touch outside does not, and progress runs from 0 to 100, so
        // setProgress takes percentages.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(head);
        dialog.setMax(100);
        // The empty listener still gives a cancel button, because dialog buttons dismiss the
        // dialog after their listener returns; the label is fixed text, not a resource.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog1, int which) {
                    }
                });
        dialog.setMessage(message);
        // Returned without being shown.
        return dialog;
    }

    /**
     * 选择日期，年月日
     */
    public static void showDataPickDialog(Context context, DatePickerDialog.OnDateSetListener listener) {
        Calendar mCalendar = Calendar.getInstance();
        int myYear = mCalendar.get(Calendar.YEAR);//得到年
        // DatePickerDialog takes the same 0-based month, so the value passes through unchanged,
        // and the listener's month is 0-based too.
        int myMonth = mCalendar.get(Calendar.MONTH);//得到月（从0开始）
        int myDay = mCalendar.get(Calendar.DATE);//得到天
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, listener, myYear, myMonth, myDay);
        datePickerDialog.show();
    }

    /**
     * Because this is a singleton, the context passed to onDialogStart owns this dialog, and a call
     * with another context builds a new one.
     */
    private LoadingDialog loading_dialog = null;

    public void onDialogStart(Context context) {
        // Reuse is decided by identity: the same Context object reuses the dialog, while a
        // different object builds a new one.
        if (loading_dialog == null || this.context != context) {
            this.context = context;
            loading_dialog = new LoadingDialog(context);
            loading_dialog.setText(context.getString(R.string.dialog_loading));
        }
        if (!loading_dialog.isShowing()) {
            loading_dialog.show();
        }
    }

    /**
     * 加载进度结束
     */
    public void onDialogEnd() {
        if (null != loading_dialog && loading_dialog.isShowing()) {
            loading_dialog.dismiss();
        }
        // Clearing both fields makes the next onDialogStart build a new dialog and drops the
        // singleton's reference to the context.
        loading_dialog = null;
        context = null;
    }
}
