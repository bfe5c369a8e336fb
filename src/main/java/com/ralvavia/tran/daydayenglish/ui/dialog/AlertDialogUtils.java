/*
 * Shows two kinds of custom-layout dialogs: a list picker that writes the tapped entry into a
 * given TextView, and a non-cancelable confirm dialog whose four text buttons forward their taps
 * to a listener. The picker's select listener lives on each instance. The confirm listener is a
 * static field, so setOnButtonClickListener must be called before each showConfirmDialog call,
 * because that call takes the field's current value and then clears it.
 */
package com.ralvavia.tran.daydayenglish.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvavia.tran.daydayenglish.R;

import java.util.List;

public class AlertDialogUtils {

    /**
     * Shared by all instances; the instance setter writes it, and the static showConfirmDialog
     * reads it once and then resets it to null.
     */
    private static OnButtonClickListener onButtonClickListener;
    private OnDialogItemSelectListener onDialogItemSelectListener;

    /**
     * Returns a fresh object on every call, so a select listener set on one instance applies only
     * to dialogs shown through that same instance.
     */
    public static AlertDialogUtils getInstance() {
        return new AlertDialogUtils();
    }

    public void showAlertDialog(Context context, String title, final TextView targetView, final List<String> items) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // The dialog is shown first and its window content replaced afterwards, since setting the
        // content view after show() keeps the inflated layout rather than the dialog's default
        // one.
        alertDialog.show();
        View inflate = LayoutInflater.from(context).inflate(R.layout.alert_dialog_salary, null);
        TextView tv_title_alert_dialog_salary = (TextView) inflate.findViewById(R.id.tv_title_alert_dialog_salary);
        ListView lv_alert_dialog_salary = (ListView) inflate.findViewById(R.id.lv_alert_dialog_salary);

        tv_title_alert_dialog_salary.setText(title);

        lv_alert_dialog_salary.setAdapter(new ArrayAdapter(context, R.layout.item_listview_salary, R.id.tv_item_listview_salary, items));
        lv_alert_dialog_salary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter wraps this same list, so the click position indexes it directly.
                String item = items.get(position);
                targetView.setText(item);
                if (onDialogItemSelectListener != null) {
                    onDialogItemSelectListener.onItemSelect(item);
                }
                // Dismissing comes last so the target view and the listener see the choice first;
                // every tap on an entry closes the picker.
                alertDialog.dismiss();
            }
        });

        Window window = alertDialog.getWindow();
        window.setContentView(inflate);
    }

    public void setOnDialogItemSelectListener(OnDialogItemSelectListener onDialogItemSelectListener) {
        this.onDialogItemSelectListener = onDialogItemSelectListener;
    }

    public interface OnDialogItemSelectListener {
        void onItemSelect(String item);
    }

    //显示一个确认对话框
    public static void showConfirmDialog(Context context, String message) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // The dialog keeps the listener; the static field lets go of it, and of the activity behind it.
        final OnButtonClickListener listener = onButtonClickListener;
        onButtonClickListener = null;
        // The back key and outside touches cannot close this dialog, and none of the click
        // handlers here dismiss it, so it stays up until a listener callback closes the
        // AlertDialog it is handed.
        alertDialog.setCancelable(false);
        alertDialog.show();
        View inflate = View.inflate(context, R.layout.view_alert_dialog_confirm, null);
        TextView tvMessage = (TextView) inflate.findViewById(R.id.tv_message_dialog);
        TextView tvCancel = (TextView) inflate.findViewById(R.id.tv_cancel_dialog);
        TextView tvConfirm = (TextView) inflate.findViewById(R.id.tv_confirm_dialog);
        TextView tvSeeXy = (TextView) inflate.findViewById(R.id.tvSeeXy);
        TextView tvSeeYs = (TextView) inflate.findViewById(R.id.tvSeeYs);

        tvMessage.setText(message);

        //点击取消
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNegativeButtonClick(alertDialog);
            }
        });
        //点击确定
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPositiveButtonClick(alertDialog);
            }
        });
        //点击《X协议》
        tvSeeXy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSeeXyButtonClick(alertDialog);
            }
        });
        //点击《隐私政策》
        tvSeeYs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSeeYsButtonClick(alertDialog);
            }
        });
        Window window = alertDialog.getWindow();
        window.setContentView(inflate);
    }

    /**
     * Although this is an instance method, it writes the static field, so the value reaches the
     * next showConfirmDialog call made through any instance or the class itself.
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void onPositiveButtonClick(AlertDialog alertDialog);//确认按钮的点击事件

        void onNegativeButtonClick(AlertDialog alertDialog);//取消按钮的点击事件

        void onSeeXyButtonClick(AlertDialog alertDialog);//点击X协议

        void onSeeYsButtonClick(AlertDialog alertDialog);//点击隐私政策
    }
}
