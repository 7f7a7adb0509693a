// Stand-in for the ColorPicker library's ColorPickerDialogBuilder (not served here): a small replacement written for this app, a dialog of colour swatches.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridLayout;

import com.flask.colorpicker.ColorPickerView;

import java.util.LinkedHashSet;
import java.util.Set;

public class ColorPickerDialogBuilder {
    private static final int[] COLORS = {0xFFFFFFFF, 0xFF000000, 0xFFF44336, 0xFFFF9800, 0xFFFFEB3B,
            0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0, 0x33000000};
    private final AlertDialog.Builder mBuilder;
    private int mSelected;

    private ColorPickerDialogBuilder(Context context) {
        mBuilder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        mBuilder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        mSelected = color;
        return this;
    }

    /**
     * Ignored here because the dialog is a fixed grid of swatches, unlike the library, which draws
     * a colour wheel of this type.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        return this;
    }

    /**
     * Ignored here, while the library uses it to set how densely its wheel is drawn.
     */
    public ColorPickerDialogBuilder density(int density) {
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, ColorPickerClickListener listener) {
        mBuilder.setPositiveButton(text, (d, which) -> listener.onClick(d, mSelected, new Integer[]{mSelected}));
        return this;
    }

    public AlertDialog build() {
        Context context = mBuilder.getContext();
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(5);
        grid.setBackgroundColor(0xFF888888);
        Set<Integer> colors = new LinkedHashSet<>();
        colors.add(mSelected);
        for (int c : COLORS) {
            colors.add(c);
        }
        for (int color : colors) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setAlpha(color == mSelected ? 1f : 0.4f);
            swatch.setOnClickListener(v -> {
                mSelected = color;
                for (int i = 0; i < grid.getChildCount(); i++) {
                    grid.getChildAt(i).setAlpha(grid.getChildAt(i) == v ? 1f : 0.4f);
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            lp.setMargins(size / 8, size / 8, size / 8, size / 8);
            grid.addView(swatch, lp);
        }
        return mBuilder.setView(grid).create();
    }

    public interface ColorPickerClickListener {
        void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
    }
}
