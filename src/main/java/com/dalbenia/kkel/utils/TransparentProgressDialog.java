/*
 * A progress dialog with no frame: the given drawable alone, turning, on a transparent window,
 * while a request runs. Callers use Dialog's show, isShowing and dismiss.
 */
package com.dalbenia.kkel.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Shows only the drawable on an untitled, transparent window. Because it is not cancelable,
 * neither back nor an outside tap closes it, so whoever calls show must also call dismiss.
 */
public class TransparentProgressDialog extends Dialog {

    private final ImageView imageView;

    public TransparentProgressDialog(Context context, int resourceIdOfImage) {
        super(context);
        // The title feature has to be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        imageView = new ImageView(context);
        imageView.setImageResource(resourceIdOfImage);
        setContentView(imageView);
    }

    @Override
    public void show() {
        super.show();
        // A new animation is built on every show, so each showing starts again at 0 degrees. It
        // turns about the image's centre at a steady speed, without end, one full turn every 3000
        // ms.
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(3000);
        imageView.startAnimation(rotate);
    }
}
