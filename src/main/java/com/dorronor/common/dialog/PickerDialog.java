/*
 * Shows a one-column wheel of items, each drawn with a suffix, and on confirm reports the
 * underlying item and its index. setItems must run before the dialog binds its view, because
 * bindView reads sourceItems at once and starts on its first entry. The wheel reports displayed
 * text, which is mapped back to the unsuffixed item through the parallel displayItems list.
 */
package com.dorronor.common.dialog;

import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.annotation.FloatRange;

import com.dorronor.common.widget.PickerView;
import com.shahuniao.waimai.R;

import java.util.ArrayList;
import java.util.List;

public class PickerDialog extends BaseDialog {
    private String title;
    private PickerConfirmListener confirmListener;
    private String selectedItem;
    private List<String> sourceItems, displayItems;


    @Override
    public int getLayoutId() {
        return R.layout.dialog_pickview_layout;
    }


    @Override
    public void bindView(DialogViewHolder holder, BaseDialog dialog) {
        ((TextView) holder.findView(R.id.tv_time))
                .setText(title);

        PickerView pickerView = holder.findView(R.id.pickerview);
        // The wheel rotates the list it is given, so it gets a copy and displayItems stays in step
        // with sourceItems.
        pickerView.setData(new ArrayList<>(displayItems));
        pickerView.setSelected(0);
        // An empty item list throws here, so at least one item is needed.
        selectedItem = sourceItems.get(0);
        pickerView.setOnSelectListener((text, index) -> {
            // indexOf returns the first match, so equal displayed strings all map to the earliest
            // source item.
            int realIndex = displayItems.indexOf(text);
            selectedItem = sourceItems.get(realIndex);
        });

        holder.findView(R.id.tv_determine).setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm(selectedItem,
                        sourceItems.indexOf(selectedItem));
            }
            dismiss();
        });
    }


    /**
     * Example: items "1" and "2" with suffix "kg" give displayItems "1kg" and "2kg", matching
     * index for index.
     */
    public void setItems(List<String> items, String suffix) {
        this.sourceItems = items;
        displayItems = new ArrayList<>();
        for (int i = 0; i < sourceItems.size(); i++) {
            String item = sourceItems.get(i);
            displayItems.add(item + suffix);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setConfirmListener(PickerConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setWidthRatio(@FloatRange(from = 0, to = 1) float ratio, DisplayMetrics metrics) {
        int width = (int) (metrics.widthPixels * ratio);
        setWidth(width);
    }

    public interface PickerConfirmListener {
        void onConfirm(String selectedItem, int selectedPos);
    }

}
