/*
 * Rating bar that draws its stars from two bitmaps tiled across the bar, instead of from a
 * drawable for each star. The constructor builds a three-layer drawable: the empty-star shape
 * serves as both background and secondary progress, and a left-anchored ClipDrawable of the filled
 * star shows the rated fraction. createBackgroundDrawable also remembers the empty-star bitmap,
 * which onMeasure uses to make the width exactly the number of stars times the star width.
 */
package com.ralvatra.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRatingBar;

public class CustomRatingBar extends AppCompatRatingBar {
    /**
     * Set on the first createBackgroundDrawable call and then reused by onMeasure. While it is
     * null, the width is left as the superclass measured it.
     */
    private Bitmap starBitmap;

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        //create layered drawable and add it to progressbar
        setProgressDrawable(createLayeredProgressDrawable());
    }

    protected Drawable createBackgroundDrawable(){
        //create background shape(single star in rating bar)
        Drawable emptyStarDrawable = getResources().getDrawable(2131231386);
        //copy drawable to bitmap
        Bitmap emptyStarBitmap = drawableToBitmap(emptyStarDrawable);
        //remember star bitmap to calculate later the size of progressbar and number of stars to draw
        if (this.starBitmap==null) {this.starBitmap = emptyStarBitmap;}
        //copy star bitmap to shape bitmap
        ShapeDrawable progressDrawable = new ShapeDrawable(getDrawableShape());

        // REPEAT tiles the star side by side along x, so a bar as wide as N stars shows N of them.
        // CLAMP repeats the bitmap's edge pixels downward when the bar is taller than the bitmap.
        BitmapShader bitmapShader = new BitmapShader(emptyStarBitmap, BitmapShader.TileMode.REPEAT, BitmapShader.TileMode.CLAMP);
        progressDrawable.getPaint().setShader(bitmapShader);
        return progressDrawable;
    }

    protected LayerDrawable createLayeredProgressDrawable() {
        Drawable backgroundDrawable = createBackgroundDrawable();

        // The same drawable instance fills both the background slot and the secondary-progress
        // slot.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{backgroundDrawable,backgroundDrawable,createClippedProgressDrawable()});
        // These ids let ProgressBar find each layer, so the rating changes only the level of the
        // progress layer.
        layerDrawable.setId(0,android.R.id.background);
        layerDrawable.setId(1,android.R.id.secondaryProgress);
        layerDrawable.setId(2,android.R.id.progress);
        return layerDrawable;
    }

    protected Drawable createClippedProgressDrawable() {
        //make the same; create clipped star drawable
        Drawable filledStarDrawable = getResources().getDrawable(2131231389);
        Bitmap progressivStarBitmap = drawableToBitmap(filledStarDrawable);
        ShapeDrawable progressDrawable = new ShapeDrawable(getDrawableShape());

        BitmapShader bitmapShaderProgress = new BitmapShader(progressivStarBitmap, BitmapShader.TileMode.REPEAT, BitmapShader.TileMode.CLAMP);
        progressDrawable.getPaint().setShader(bitmapShaderProgress);
        // ProgressBar sets the level as progress over max, scaled to 10000, and the clip shows
        // that fraction from the left. For example, 3 of 5 stars gives level 6000 and shows the
        // left 60% of the filled row.
        return new ClipDrawable(progressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
    }

    Shape getDrawableShape(){
        // Radius 5 for each corner, given as x and y pairs for the four corners; the null
        // arguments mean there is no inner cutout.
        float[] roundedCorners = new float[] { 5, 5, 5, 5, 5, 5, 5, 5 };
        return new RoundRectShape(roundedCorners, null, null);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Bitmap b = this.starBitmap;
        if ( b != null)
        {
            // For example, a 24-pixel star and 5 stars request 120 pixels. resolveSizeAndState
            // then caps this at an AT_MOST limit or replaces it with an EXACTLY size, and the
            // height stays as the superclass measured it.
            int w =b.getWidth()*getNumStars();
            w= resolveSizeAndState(w, widthMeasureSpec, 0);
            setMeasuredDimension(w, getMeasuredHeight());}    }

    public static Bitmap drawableToBitmap (Drawable drawable) {
        // A BitmapDrawable hands back its own bitmap rather than a copy.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        }

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();

        // Drawables without an intrinsic size report -1, so both dimensions are forced to at least
        // 1, because createBitmap rejects sizes that are not positive.
        if(intrinsicWidth<=0) intrinsicWidth=1;
        if(intrinsicHeight<=0) intrinsicHeight=1;

        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }
}
