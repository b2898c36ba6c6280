/*
 * Written here, the library not being served: a letter drawable, the text centred on a round
 * shape of the given colour, with the border set in its builder. builder() starts the builder.
 */
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class TextDrawable extends ShapeDrawable {

    private final String text;
    private final int border;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextDrawable(String text, int color, int border) {
        super(new OvalShape());
        this.text = text;
        this.border = border;
        getPaint().setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(border);
        // Each channel is cut to three quarters here, while the library darkens the border to nine
        // tenths of the colour.
        borderPaint.setColor(Color.rgb(Color.red(color) * 3 / 4, Color.green(color) * 3 / 4,
                Color.blue(color) * 3 / 4));
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getText() {
        return text;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        if (border > 0) {
            RectF ring = new RectF(bounds);
            ring.inset(border / 2f, border / 2f);
            canvas.drawOval(ring, borderPaint);
        }
        textPaint.setTextSize(Math.min(bounds.width(), bounds.height()) / 2f);
        canvas.drawText(text, bounds.exactCenterX(),
                bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    /** A builder whose shape is chosen: it makes the drawable. */
    public interface IBuilder {
        TextDrawable build(String text, int color);
    }

    public static class Builder implements IBuilder {

        private int border;

        public Builder beginConfig() {
            return this;
        }

        public Builder withBorder(int border) {
            this.border = border;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        /** Round shape, the only one called. */
        public IBuilder round() {
            // Only a round shape exists in this stub; the library also builds rect and roundRect
            // shapes.
            return this;
        }

        @Override
        public TextDrawable build(String text, int color) {
            return new TextDrawable(text, color, border);
        }
    }
}
