/*
 * Draws a shape through its superclass while leaving an optional rectangular cutout unpainted. The
 * cutout bounds live in CutoutShapeState, which newDrawable() hands to a ClippedCutoutDrawable
 * without copying it. mutate() swaps in a copied state, so bounds changed afterwards no longer
 * touch drawables sharing the old state. setCutoutBounds writes into the current state and redraws
 * only on a real change.
 */
package app.ui2;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

import shape.ShapeAppearance;
import shape.ShapeAppearanceDrawable;

public class CutoutShapeDrawable extends ShapeAppearanceDrawable {
    public CutoutShapeState shapeState;

    public static final int INITIAL_FLAG;

    public CutoutShapeDrawable(CutoutShapeState shapeState) {
        super(shapeState);
        this.shapeState = shapeState;
    }

    @Override
    public final Drawable mutate() {
        // The copy constructor builds a new RectF for the cutout, so after mutate() this
        // drawable's bounds are independent of any other drawable created from the old state.
        this.shapeState = new CutoutShapeState(this.shapeState);
        return this;
    }

    public final void setCutoutBounds(float left, float top, float right, float bottom) {
        RectF cutoutBounds = this.shapeState.cutoutBounds;
        // Invalidation happens only when at least one edge differs. Setting the same four values
        // again triggers no redraw.
        if (left != cutoutBounds.left || top != cutoutBounds.top
                || right != cutoutBounds.right || bottom != cutoutBounds.bottom) {
            this.shapeState.cutoutBounds.set(left, top, right, bottom);
            invalidateSelf();
        }
    }

    static {
        INITIAL_FLAG = 0;
    }

    public static final class CutoutShapeState extends ShapeAppearanceDrawable.ShapeState {
        public final RectF cutoutBounds;

        public CutoutShapeState(ShapeAppearance shapeAppearanceModel, RectF cutoutBounds) {
            super(shapeAppearanceModel);
            // The passed RectF is stored as is, so the caller's rectangle is the one later changed
            // by setCutoutBounds.
            this.cutoutBounds = cutoutBounds;
        }

        public CutoutShapeState(CutoutShapeState cutoutShapeState) {
            super(cutoutShapeState);
            this.cutoutBounds = new RectF(cutoutShapeState.cutoutBounds);
        }

        @Override
        public final Drawable newDrawable() {
            // The new drawable shares this state object, including its cutoutBounds RectF.
            ClippedCutoutDrawable drawable = new ClippedCutoutDrawable(this);
            drawable.invalidateSelf();
            return drawable;
        }
    }

    @TargetApi(18)
    public static final class ClippedCutoutDrawable extends CutoutShapeDrawable {
        public ClippedCutoutDrawable(CutoutShapeState cutoutShapeState) {
            super(cutoutShapeState);
        }

        @Override
        public final void drawShape(Canvas canvas) {
            // RectF.isEmpty is true when left >= right or top >= bottom, so a zero-size cutout
            // such as (0,0,0,0) draws the full shape with no clipping.
            if (this.shapeState.cutoutBounds.isEmpty()) {
                super.drawShape(canvas);
            } else {
                // save and restore bracket the clip so the cutout applies only to this shape and
                // does not carry over to later drawing on the same canvas.
                canvas.save();
                if (Build.VERSION.SDK_INT >= 26) {
                    androidx.appcompat.widget.b_2.l(canvas, shapeState.cutoutBounds);
                } else {
                    // Region.Op.DIFFERENCE removes the rectangle from the clip. With cutout
                    // (10,0,50,20), the shape is painted everywhere except that 40 by 20 area.
                    canvas.clipRect(shapeState.cutoutBounds, Region.Op.DIFFERENCE);
                }
                super.drawShape(canvas);
                canvas.restore();
            }
        }
    }
}
