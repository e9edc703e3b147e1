// Stand-in for the component runtime's Canvas: only the members that this project calls.
package com.google.devtools.simple.runtime.components.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.google.devtools.simple.runtime.components.Component;
import com.google.devtools.simple.runtime.events.EventDispatcher;
import java.io.IOException;

/**
 * A surface to draw on with the finger, over a background image. It fires Touched for a touch
 * without movement and Dragged for each move.
 */
public class Canvas implements Component {
    private final Paint paint = new Paint();
    private final DrawingView view;
    private Bitmap drawing;
    private android.graphics.Canvas drawingCanvas;

    public Canvas(Component container) {
        view = new DrawingView(container.getView().getContext());
        paint.setStrokeWidth(2);
        ((ViewGroup) container.getView()).addView(view);
    }

    @Override
    public View getView() {
        return view;
    }

    /** Shows the asset scaled to the canvas, under the drawing. */
    public void BackgroundImage(String asset) throws IOException {
        view.setBackground(Drawable.createFromStream(view.getContext().getAssets().open(asset), asset));
    }

    /** In pixels; -2 fills the parent and -1 is automatic. */
    public void Height(int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = HorizontalArrangement.layoutSize(height);
        view.setLayoutParams(params);
    }

    /** In pixels; -2 fills the parent and -1 is automatic. */
    public void Width(int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = HorizontalArrangement.layoutSize(width);
        view.setLayoutParams(params);
    }

    public void PaintColor(int argb) {
        paint.setColor(argb);
    }

    /** A filled circle. */
    public void DrawCircle(float x, float y, float r) {
        drawingCanvas.drawCircle(x, y, r, paint);
        view.invalidate();
    }

    public void DrawLine(float x1, float y1, float x2, float y2) {
        drawingCanvas.drawLine(x1, y1, x2, y2, paint);
        view.invalidate();
    }

    /** Removes the drawing; the background image stays. */
    public void Clear() {
        drawing.eraseColor(Color.TRANSPARENT);
        view.invalidate();
    }

    private class DrawingView extends View {
        private float startX;
        private float startY;
        private float prevX;
        private float prevY;
        private boolean dragged;

        DrawingView(Context context) {
            super(context);
        }

        /** The drawing is a bitmap of the view's size; what was drawn is kept when the size changes. */
        @Override
        protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
            Bitmap old = drawing;
            drawing = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawingCanvas = new android.graphics.Canvas(drawing);
            if (old != null) {
                drawingCanvas.drawBitmap(old, 0, 0, null);
            }
        }

        @Override
        protected void onDraw(android.graphics.Canvas canvas) {
            canvas.drawBitmap(drawing, 0, 0, null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startX = prevX = x;
                    startY = prevY = y;
                    dragged = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The last argument is always false, because this stub has no sprites; App
                    // Inventor's Canvas passes whether a sprite was dragged.
                    EventDispatcher.dispatchEvent(Canvas.this, "Dragged", startX, startY, prevX, prevY, x, y, false);
                    prevX = x;
                    prevY = y;
                    dragged = true;
                    break;
                case MotionEvent.ACTION_UP:
                    if (!dragged) {
                        EventDispatcher.dispatchEvent(Canvas.this, "Touched", x, y, false);
                    }
                    break;
            }
            return true;
        }
    }
}
