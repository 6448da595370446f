/*
 * Shows a centred QMUI bottom list with two complaint choices and a cancel button. The listener
 * receives the tag of the chosen item, not its visible text.
 */
package com.dorronor.waimai.dialog;

import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

/** Asks whether the complaint is about the shop ("compainshop") or the rider ("compainstaff"). */
public class ComplainDialog {

    public interface OnComplainListener {
        void onComplainSelected(String action);
    }

    private final Context context;
    private OnComplainListener listener;

    public ComplainDialog(Context context) {
        this.context = context;
    }

    public void setOnComplainListener(OnComplainListener listener) {
        this.listener = listener;
    }

    public void show() {
        new QMUIBottomSheet.BottomListSheetBuilder(context)
                .setGravityCenter(true)
                .setAddCancelBtn(true)
                .addItem("投诉商家", "compainshop")
                .addItem("投诉骑手", "compainstaff")
                .setOnSheetItemClickListener((sheet, itemView, position, tag) -> {
                    // The sheet closes before the callback. With no listener set, choosing an item
                    // only closes the sheet.
                    sheet.dismiss();
                    if (listener != null) listener.onComplainSelected(tag);
                })
                .build().show();
    }
}
