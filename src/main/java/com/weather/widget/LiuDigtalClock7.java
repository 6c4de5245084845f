package com.weather.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.caverock.androidsvg.SVGImageView;
import com.welrovan.plauncher.R;

import app.blur.BlurTask;

/** Clock variant with an animated weather icon that plays for a few seconds when shown. */
public class LiuDigtalClock7 extends LiuDigtalClock {
    public View weatherIconIv;

    public LiuDigtalClock7(Context context) {
        this(context, null);
    }

    public LiuDigtalClock7(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout's weather_icon must be an SVGImageView, because onAttachedToWindow casts it.
        weatherIconIv = findViewById(R.id.weather_icon);
        weatherIconIv.setVisibility(VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Started again on every attach; the drawable must be Animatable for the cast below.
        Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.weather_icon_anim);
        ((SVGImageView) weatherIconIv).setImageDrawable(icon);
        ((Animatable) icon).start();
        // BlurTask kind 2 stops the icon
        postDelayed(new BlurTask(this, 2), 3000);
    }
}
