/*
 * Written here, the library not being served: a letter drawable, the text centred on a round
 * shape of the given colour, with the border set in its builder. c.a() starts the builder.
 */
package com.a.a;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class c extends ShapeDrawable {

    private final String text;
    private final int border;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private c(String text, int color, int border) {
        super(new OvalShape());
        this.text = text;
        this.border = border;
        getPaint().setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(border);
        borderPaint.setColor(Color.rgb(Color.red(color) * 3 / 4, Color.green(color) * 3 / 4,
                Color.blue(color) * 3 / 4));
    }

    public static a_2 a() {
        return new a_2();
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
    public interface b {
        c c(String text, int color);
    }

    public static class a_2 implements b {

        private int border;

        /** Begins the configuration. */
        public a_2 c() {
            return this;
        }

        public a_2 d(int border) {
            this.border = border;
            return this;
        }

        /** Ends the configuration. */
        public a_2 d() {
            return this;
        }

        /** Round shape, the only one called. */
        public b e() {
            return this;
        }

        @Override
        public c c(String text, int color) {
            return new c(text, color, border);
        }
    }
}
