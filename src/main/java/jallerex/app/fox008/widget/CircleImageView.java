/*
 * Image view drawn as a circle on a white disc. onDraw paints a white circle slightly larger than
 * the image area, clips the canvas to a circle over the image area, fills it white and lets
 * ImageView draw the image inside the clip. initPaint runs from each constructor and prepares the
 * anti-aliased paint and draw filter that smooth the edge.
 */
package jallerex.app.fox008.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {
    public CircleImageView(Context context) {
        super(context);
        initPaint();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }


    public CircleImageView(Context context, AttributeSet defStyle, int i) {
        super(context, defStyle, i);
        initPaint();
    }

    public void initPaint() {
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setFilterBitmap(true);
        circlePaint.setColor(Color.WHITE);
    }

    Paint circlePaint;
    Path clipPath;
    public PaintFlagsDrawFilter drawFilter;

    @Override
    protected void onDraw(Canvas canvas) {
        // Three pixels come off the size so the 1.5-pixel white ring drawn around the clip still
        // fits. Example: a 100×100 view gives w = h = 97, centre 48.5, clip radius 48.5 and ring
        // radius 50.
        float h = this.getMeasuredHeight() - 3;
        float w = this.getMeasuredWidth() - 3;

        // The clip path is built once from the size at first draw and reused on later draws.
        if (clipPath == null) {
            clipPath = new Path();
            clipPath.addCircle(w / 2, h / 2, Math.min(w / 2, h / 2), Path.Direction.CCW);
            clipPath.close();
        }

        canvas.drawCircle(w / 2, h / 2, Math.min(w / 2, h / 2) + 1.5f, circlePaint);

        // The count is taken before save, so restoreToCount removes the clip once the image is
        // drawn.
        int saveId = canvas.getSaveCount();
        canvas.save();
        canvas.setDrawFilter(drawFilter);

        canvas.clipPath(clipPath);
        canvas.setDrawFilter(drawFilter);
        canvas.drawColor(Color.WHITE);
        super.onDraw(canvas);

        canvas.restoreToCount(saveId);
    }
}
