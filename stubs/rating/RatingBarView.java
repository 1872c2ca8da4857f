// Stand-in for a rating-bar library view: draws five stars; a touch sets the rating (1..5 by position)
// and reports it with fromUser = true.
package rating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RatingBarView extends View {
    public interface OnRatingChangeListener {
        void onRatingChanged(RatingBarView ratingBar, float rating, boolean fromUser);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRatingChangeListener listener;
    /**
     * Only a touch changes this value, because there is no setRating or getRating as in the willy
     * library's rating bars.
     */
    private float rating;

    /**
     * Only View reads attrs, so the star count, star size and step size stay fixed here, while the
     * willy library reads them from XML.
     */
    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFC107);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * 5, widthSpec), resolveSize(size, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 5f, cy = getHeight() / 2f, r = Math.min(cell, getHeight()) * 0.45f;
        for (int i = 0; i < 5; i++) {
            Path path = new Path();
            for (int k = 0; k < 10; k++) {
                double a = Math.PI * k / 5 - Math.PI / 2;
                float rr = k % 2 == 0 ? r : r * 0.45f;
                float x = (float) (cell * i + cell / 2 + rr * Math.cos(a)), y = (float) (cy + rr * Math.sin(a));
                if (k == 0) path.moveTo(x, y); else path.lineTo(x, y);
            }
            path.close();
            paint.setStyle(i < rating ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = Math.max(1, Math.min(5, (float) Math.ceil(event.getX() / Math.max(1, getWidth()) * 5)));
        if (value != rating) {
            rating = value;
            invalidate();
            if (listener != null) listener.onRatingChanged(this, rating, true);
        }
        return true;
    }
}
