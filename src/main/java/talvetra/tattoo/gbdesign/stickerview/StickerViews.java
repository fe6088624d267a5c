package talvetra.tattoo.gbdesign.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker on the photo, filling its parent: draws its bitmap through a matrix, at first in the
 * middle. In edit it also draws a frame with a delete handle on the top left corner and a
 * resize/rotate handle on the bottom right one.
 */
public class StickerViews extends View {

	public interface OperationListener {
		void onDeleteClick();

		void onEdit(StickerViews stickerView);

		void onTop(StickerViews stickerView);
	}

	private Bitmap bitmap;
	private final Matrix matrix = new Matrix();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float handleRadius;
	private OperationListener operationListener;
	private boolean inEdit;
	private boolean resizing;
	private float lastX, lastY;

	public StickerViews(Context context) {
		super(context);
		handleRadius = 12 * getResources().getDisplayMetrics().density;
		paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		invalidate();
	}

	public void setOperationListener(OperationListener operationListener) {
		this.operationListener = operationListener;
	}

	public void setInEdit(boolean inEdit) {
		this.inEdit = inEdit;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (oldw == 0 && oldh == 0) {
			matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
		}
	}

	/** The bitmap's corners on screen, clockwise from the top left, then its centre. */
	private float[] points() {
		float w = bitmap.getWidth(), h = bitmap.getHeight();
		float[] p = {0, 0, w, 0, w, h, 0, h, w / 2, h / 2};
		matrix.mapPoints(p);
		return p;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, matrix, null);
		if (inEdit) {
			float[] p = points();
			paint.setColor(Color.WHITE);
			for (int i = 0; i < 8; i += 2) {
				canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
			}
			paint.setColor(Color.RED);
			canvas.drawCircle(p[0], p[1], handleRadius, paint);
			paint.setColor(Color.BLUE);
			canvas.drawCircle(p[4], p[5], handleRadius, paint);
		}
	}

	private boolean onHandle(float hx, float hy, float x, float y) {
		return inEdit && Math.hypot(x - hx, y - hy) <= handleRadius;
	}

	private boolean onBitmap(float x, float y) {
		Matrix inverse = new Matrix();
		matrix.invert(inverse);
		float[] p = {x, y};
		inverse.mapPoints(p);
		return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		float[] p = points();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			if (onHandle(p[0], p[1], x, y)) {
				operationListener.onDeleteClick();
				return true;
			}
			resizing = onHandle(p[4], p[5], x, y);
			if (!resizing) {
				// A touch outside the sticker is left to the views below it.
				if (!onBitmap(x, y)) {
					return false;
				}
				if (!inEdit) {
					operationListener.onEdit(this);
				}
				operationListener.onTop(this);
			}
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			if (resizing) {
				// Scales by the change of the handle's distance from the centre and rotates by the
				// change of its angle, both round the centre.
				float scale = (float) (Math.hypot(x - p[8], y - p[9]) / Math.hypot(lastX - p[8], lastY - p[9]));
				double degrees = Math.toDegrees(Math.atan2(y - p[9], x - p[8]) - Math.atan2(lastY - p[9], lastX - p[8]));
				matrix.postScale(scale, scale, p[8], p[9]);
				matrix.postRotate((float) degrees, p[8], p[9]);
			} else {
				matrix.postTranslate(x - lastX, y - lastY);
			}
			invalidate();
		}
		lastX = x;
		lastY = y;
		return true;
	}
}
