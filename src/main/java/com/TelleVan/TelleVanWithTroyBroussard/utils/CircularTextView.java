package com.TelleVan.TelleVanWithTroyBroussard.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Draws a ring in strokeColor with a solidColor disc inside it, then the text on top. Both colors
 * are 0, which is fully transparent, until their setters are called.
 */
public class CircularTextView extends AppCompatTextView {
    private float strokeWidth;
    int solidColor, strokeColor;

    public CircularTextView(Context context) {
        super(context);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        //Create Solid Color Paint
        Paint solidPaint = new Paint();
        solidPaint.setColor(solidColor);
        solidPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        //Create Stroke Color Paint
        Paint strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        //make it square
        int h = getHeight();
        int w = getWidth();
        // The side is the larger of width and height. For example, 80x120 gives a side of 120 and
        // a radius of 60.
        if (h > w) w = h;
        else h = w;
        int radius = w / 2;
        if (getMinHeight() != w || getMaxHeight() != w || getMinWidth() != w || getMaxWidth() != w) {
            setHeight(w);
            setWidth(w);
        }

        //Draw Stroke Color
        canvas.drawCircle(radius, radius, radius, strokePaint);

        //Draw Solid Color
        float solidRadius = radius - strokeWidth;
        canvas.drawCircle(radius, radius, solidRadius, solidPaint);

        //Draw Text Color
        super.draw(canvas);
    }

    /**
     * Method used for custom stroke width for circle
     *
     * @param dp dp value
     */
    public void setStrokeWidth(int dp) {
        // Converts dp to pixels, so 2dp at density 3.0 is stored as 6px.
        float scale = getContext().getResources().getDisplayMetrics().density;
        strokeWidth = dp * scale;
    }

    /**
     * Method used for change stroke color for circle
     *
     * @param colorString Color Code
     */
    public void setStrokeColor(String colorString) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as a
        // hex value without '#'.
        strokeColor = Color.parseColor(colorString);
    }

    /**
     * Method used for change solid color for circle
     *
     * @param colorString Color Code
     */
    public void setSolidColor(String colorString) {
        solidColor = Color.parseColor(colorString);
    }
}
