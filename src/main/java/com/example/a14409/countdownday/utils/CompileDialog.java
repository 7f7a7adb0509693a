/*
 * Gathers the edit screen's pickers in one shared instance. Each picker writes the user's choice
 * into a field of the given CompileData: date, type, bgcolor or remind. It also shows the choice
 * at once in the given view, so the caller reads the result from data afterwards.
 * getViewDialogFragment shows a layout through ViewDialogFragment, and getDialog attaches the
 * handlers for the layouts with id 2 or 3 to a view the caller passes in.
 */
package com.example.a14409.countdownday.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.a14409.countdownday.R;
import com.example.a14409.countdownday.entity.original.CompileType;
import com.example.a14409.countdownday.entity.ui.CompileData;
import com.example.a14409.countdownday.presenter.Constents;
import com.example.a14409.countdownday.ui.view.ViewDialogFragment;

import java.util.Calendar;
import java.util.Locale;

/**
 * The pickers of the edit screen; each writes its choice into the CompileData and the shown view.
 */
public class CompileDialog {
    private static CompileDialog compileDialog;

    /**
     * The instance is created on the first call without locking, so calls are expected on one
     * thread.
     */
    public static CompileDialog getCompileDialog() {
        if (compileDialog == null) {
            compileDialog = new CompileDialog();
        }
        return compileDialog;
    }

    public void getDatePickerDialog(Activity activity, final CompileData data, final TextView textView) {
        Calendar c = Calendar.getInstance();
        // A stored date must be three dash-separated integers in year-month-day order, or parsing
        // throws. With no date the picker opens on today.
        if (!TextUtils.isEmpty(data.date)) {
            String[] p = data.date.split("-");
            // Calendar counts months from zero, so a month part of 03 becomes 2 here.
            c.set(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
        }
        new DatePickerDialog(activity, (view, year, month, day) -> {
            // The picker's month is zero-based, so adding 1 and zero-padding gives the same
            // yyyy-MM-dd form that the parser above reads.
            data.date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
            textView.setText(data.date);
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void getViewDialogFragment(int layout, int id, FragmentManager manager) {
        ViewDialogFragment fragment = new ViewDialogFragment();
        Bundle args = new Bundle();
        args.putInt("layout", layout);
        args.putInt("id", id);
        fragment.setArguments(args);
        // The tag includes the id, so dialogs for different ids are kept apart in the
        // FragmentManager.
        fragment.show(manager, "ViewDialogFragment" + id);
    }

    public void getSingleChoiceDialog(final CompileData data, final TextView textView, FragmentManager manager) {
        CompileType[] types = CompileType.values();
        final String[] names = new String[types.length];
        // Staying at -1 when data.type matches no name means no item is preselected.
        int checked = -1;
        for (int i = 0; i < types.length; i++) {
            names[i] = types[i].getName();
            if (names[i].equals(data.type)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(textView.getContext())
                .setTitle("选择分类")
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    data.type = names[which];
                    textView.setText(names[which]);
                    dialog.dismiss();
                })
                .show();
    }

    /** id 2: colour swatches (bgcolor_dialog); id 3: reminder choices (classify_dialog). */
    public void getDialog(Activity activity, final View compileBg, final CompileData data, final TextView compileRemind,
                          EditText headline, final Dialog dialog, View view, int id) {
        if (id == 2) {
            LinearLayout group = view.findViewById(R.id.bgcolor_group);
            // Example: at density 2 each swatch is 64 pixels square with 8-pixel margins.
            int size = DPUtil.dip2px(activity, 32);
            int margin = DPUtil.dip2px(activity, 4);
            // Color.parseColor throws IllegalArgumentException on text it can't parse, so every
            // BgColor entry must be a valid colour string.
            for (final String color : Constents.BgColor) {
                View swatch = new View(activity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.setMargins(margin, margin, margin, margin);
                swatch.setBackgroundColor(Color.parseColor(color));
                swatch.setOnClickListener(v -> {
                    // The colour string itself is saved, not the parsed int.
                    data.bgcolor = color;
                    compileBg.setBackgroundColor(Color.parseColor(color));
                    dialog.dismiss();
                });
                group.addView(swatch, lp);
            }
        } else if (id == 3) {
            ViewGroup group = view.findViewById(R.id.classify_group);
            // Every direct child of classify_group must be a TextView, or the cast throws; the
            // tapped child's text becomes data.remind.
            for (int i = 0; i < group.getChildCount(); i++) {
                final TextView choice = (TextView) group.getChildAt(i);
                choice.setOnClickListener(v -> {
                    data.remind = choice.getText().toString();
                    compileRemind.setText(data.remind);
                    dialog.dismiss();
                });
            }
        }
    }
}
