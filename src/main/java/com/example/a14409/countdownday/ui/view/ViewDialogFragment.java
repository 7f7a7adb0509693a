/*
 * Builds its dialog from the layout id in the "layout" argument. It then passes that dialog, its
 * inflated view and the "id" argument to the host activity, if the activity implements Callback,
 * so the host can wire up the view. CompileDialog.getViewDialogFragment supplies both arguments.
 */
package com.example.a14409.countdownday.ui.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;

import com.example.a14409.countdownday.R;

/**
 * Shows the layout given in the arguments and hands the dialog and its view to the activity.
 */
public class ViewDialogFragment extends DialogFragment {
    public interface Callback {
        void onInterface(Dialog dialog, View view, int id);

        void onClick(String key, String value);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.SmDialog);
        // The arguments must be set before showing; with none, getArguments returns null and this
        // line throws.
        View view = View.inflate(getActivity(), getArguments().getInt("layout"), null);
        dialog.setContentView(view);
        // A host activity without Callback still gets the dialog, but no handlers are attached to
        // its views.
        if (getActivity() instanceof Callback) {
            ((Callback) getActivity()).onInterface(dialog, view, getArguments().getInt("id"));
        }
        return dialog;
    }
}
