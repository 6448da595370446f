/*
 * A RecyclerView adapter that shows one row per product specification: its key as a label and its
 * values as tags in a TagFlowLayout. The choice for each row is kept in four SparseArrays keyed by
 * adapter position, which outlive view recycling. Binding either restores the stored tag index or
 * selects the first value. Tag clicks then update that choice and pass the per-row selection
 * counts to the listener. setSpecifications must run before any row can show, and it resets the
 * chosen indexes, values and keys but leaves selectedCounts as it is.
 */
package com.dorronor.waimai.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.common.model.Data_WaiMai_ShopDetail;
import com.shahuniao.waimai.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.cart.data.LogUtil;

import java.util.List;

public class GuiGeDialogAdapter extends RecyclerView.Adapter<GuiGeDialogAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<Data_WaiMai_ShopDetail.DetailEntity.SpecificationEntity> specifications;
    private TagAdapter<String> tagAdapter;
    private OnTagsSelectedListener listener;
    /**
     * Per row, the number of selected tags reported by the select listener; getView also writes 1
     * each time it builds a tag. This array itself is what listeners receive.
     */
    SparseArray<Integer> selectedCounts = new SparseArray<>();
    /**
     * Index of the chosen value per row; an absent entry means nothing is stored yet, which
     * binding treats as index 0.
     */
    SparseArray<Integer> selectedPositions = new SparseArray<>();
    SparseArray<String> selectedValues = new SparseArray<>();
    SparseArray<String> selectedKeys = new SparseArray<>();

    public GuiGeDialogAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * valueIndex must lie within the row's val array. Example: key "size" with val {"S","M"} and
     * index 1 stores 1, "M" and "size" under that row.
     */
    private void selectValue(int position, int valueIndex) {
        selectedPositions.put(position, valueIndex);
        selectedValues.put(position, specifications.get(position).val[valueIndex]);
        selectedKeys.put(position, specifications.get(position).key);
    }

    /**
     * Returns the live array rather than a copy, so later selections show up in what the caller
     * holds.
     */
    public SparseArray<String> getSelectedKeys() {
        return selectedKeys;
    }

    public SparseArray<String> getSelectedValues() {
        return selectedValues;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvAttr.setText(specifications.get(position).key);
        // The field is overwritten on every bind, so it only refers to the adapter just created
        // here; the setSelectedList call below depends on that.
        holder.tflAttr.setAdapter(tagAdapter = new TagAdapter<String>(specifications.get(position).val) {
            @Override
            public View getView(FlowLayout parent, int position1, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.adapter_guige_dialog_item, holder.tflAttr, false);
                // Uses the row position, not the tag index, so every tag of a row writes the same
                // entry.
                selectedCounts.put(position, 1);
                tv.setText(s);
                return tv;
            }
        });
        // Rows with no values get no default selection, because selectValue would otherwise index
        // val[0].
        if (specifications.get(position).val != null && specifications.get(position).val.length > 0) {
            // Restore the previous choice for this attribute, or default to the first value
            int selectedPosition = selectedPositions.get(position) == null ? 0 : selectedPositions.get(position);
            tagAdapter.setSelectedList(selectedPosition);
            selectValue(position, selectedPosition);
        }
        // A click first records the clicked index, then notifies only when at least one row has a
        // count entry.
        holder.tflAttr.setOnTagClickListener((view, pos, parent) -> {
            selectValue(position, pos);
            if (listener != null && selectedCounts.size() > 0) {
                LogUtil.debug("setOnTagClickListener--->position=" + position);
                listener.onTagsSelected(selectedCounts);
            }
            return true;
        });
        // Keeps the row's count in step with the layout's selected set, so it drops to 0 when
        // every tag is deselected.
        holder.tflAttr.setOnSelectListener(selectPosSet -> {
            selectedCounts.put(position, selectPosSet.size());
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_guige_dialog, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Clearing the choices makes every row of the new list start again at its first value when
     * notifyDataSetChanged rebinds it.
     */
    public void setSpecifications(List<Data_WaiMai_ShopDetail.DetailEntity.SpecificationEntity> specifications) {
        this.specifications = specifications;
        selectedPositions.clear();
        selectedValues.clear();
        selectedKeys.clear();
        notifyDataSetChanged();
    }

    public void setListener(OnTagsSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list (unset, or a product without attributes) counts as empty.
        return specifications == null ? 0 : specifications.size();
    }

    public interface OnTagsSelectedListener {
        /**
         * Receives selectedCounts keyed by row position, not a snapshot.
         */
        void onTagsSelected(SparseArray<Integer> selection);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_attr)
        TextView tvAttr;
        @BindView(R.id.tfl_attr)
        TagFlowLayout tflAttr;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
