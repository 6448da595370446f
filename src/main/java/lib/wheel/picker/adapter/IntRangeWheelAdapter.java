/*
 * Maps wheel index i to min + i, over max - min + 1 items; for example, min 1 and max 12 give 12
 * items.
 */
package lib.wheel.picker.adapter;

import com.contrarywind.adapter.WheelAdapter;

/**
 * Wheel items for every whole number from min to max inclusive.
 */
public class IntRangeWheelAdapter implements WheelAdapter<Integer> {
    private final int min;
    private final int max;

    public IntRangeWheelAdapter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public int getItemsCount() {
        return max - min + 1;
    }

    @Override
    public Integer getItem(int index) {
        // An index outside the range returns 0, which cannot be told apart from a real 0 when the
        // range includes it.
        return index >= 0 && index < getItemsCount() ? min + index : 0;
    }

    @Override
    public int indexOf(Integer o) {
        // Reverses getItem with no range check: with min 1, the value 5 gives index 4, and the
        // value 0 gives -1.
        return o == null ? -1 : o - min;
    }
}
