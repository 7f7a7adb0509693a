/*
 * Presents a bottom sheet with three picture sources and a cancel button. Each source button calls
 * the matching ImageInterface method, and only cancel closes the dialog. The caller decides
 * whether to dismiss after handling a choice.
 */
package com.example.a14409.countdownday.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.example.a14409.countdownday.R;

/**
 * Asks where a background picture comes from: album, camera or the preset pictures.
 */
public class ImageDialog extends Dialog {
    private ImageInterface imageInterface;

    public interface ImageInterface {
        void onImage();

        void onCamera();

        void onSelected();
    }

    public ImageDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_image);
        getWindow().setGravity(Gravity.BOTTOM);
        // The window is as wide as the screen and as tall as its content, and it sits at the
        // bottom.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setImageInterface must be called before any tap, or these lambdas throw
        // NullPointerException.
        findViewById(R.id.image_album).setOnClickListener(v -> imageInterface.onImage());
        findViewById(R.id.image_camera).setOnClickListener(v -> imageInterface.onCamera());
        findViewById(R.id.image_selected).setOnClickListener(v -> imageInterface.onSelected());
        findViewById(R.id.image_cancel).setOnClickListener(v -> dismiss());
    }

    public void setImageInterface(ImageInterface imageInterface) {
        this.imageInterface = imageInterface;
    }
}
