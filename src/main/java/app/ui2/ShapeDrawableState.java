/*
 * Holds the drawing parameters of a shape drawable, such as shape, elevation overlay, tints,
 * insets, transforms and paint style, so that drawables can share one constant state. The copy
 * constructor copies every field, and newDrawable makes a MaterialShapeDrawable from the shape
 * alone.
 */
package app.ui2;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.elevation.ElevationOverlayProvider;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public class ShapeDrawableState extends Drawable.ConstantState {

    public ShapeAppearanceModel shape;
    public ElevationOverlayProvider overlay;
    public float cornerSize;
    public ColorStateList fillTint = null;
    public ColorStateList strokeTint = null;
    public ColorStateList rippleTint = null;
    public ColorStateList iconTint = null;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public Rect padding = null;
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    public int alpha = 255;
    public float translationX = 0.0F;
    public float translationY = 0.0F;
    public float strokeWidth = 0.0F;
    public int insetLeft = 0;
    public int insetTop = 0;
    public int insetRight = 0;
    public int insetBottom = 0;
    public boolean filled = false;
    public Paint.Style paintStyle = Paint.Style.FILL_AND_STROKE;



    /**
     * The other fields keep their defaults: alpha 255, scale 1, no translation, stroke or insets,
     * SRC_IN tint mode and FILL_AND_STROKE paint style.
     */
    public ShapeDrawableState(ShapeAppearanceModel shapeAppearanceModel) {
        this.shape = shapeAppearanceModel;
        this.overlay = null;
    }

    /**
     * The shape, overlay and tint lists are shared by reference with origin. Only padding is
     * copied into a new Rect, so editing one state's padding leaves the other unchanged.
     */
    public ShapeDrawableState(ShapeDrawableState origin) {
        this.shape = origin.shape;
        this.overlay = origin.overlay;
        this.cornerSize = origin.cornerSize;
        this.fillTint = origin.fillTint;
        this.strokeTint = origin.strokeTint;
        this.tintMode = origin.tintMode;
        this.iconTint = origin.iconTint;
        this.alpha = origin.alpha;
        this.scaleX = origin.scaleX;
        this.insetRight = origin.insetRight;
        this.insetLeft = origin.insetLeft;
        this.filled = origin.filled;
        this.scaleY = origin.scaleY;
        this.translationX = origin.translationX;
        this.translationY = origin.translationY;
        this.strokeWidth = origin.strokeWidth;
        this.insetBottom = origin.insetBottom;
        this.insetTop = origin.insetTop;
        this.rippleTint = origin.rippleTint;
        this.paintStyle = origin.paintStyle;
        if (origin.padding != null) {
            this.padding = new Rect(origin.padding);
        }
    }


    @Override
    public final int getChangingConfigurations() {
        // Returning 0 reports no configuration changes that this state depends on.
        return 0;
    }

    @Override
    public Drawable newDrawable() {
        MaterialShapeDrawable drawable = new MaterialShapeDrawable(this.shape);
        return drawable;
    }


}
