/*
 * Builds a corner path that starts on the y axis and runs straight to the matching point on the x
 * axis.
 */
package app.ui2;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public final class WavePathRenderer extends CornerTreatment
{
    public final void drawWave(ShapePath pathBuilder, float factor, float size) {
        float startAngle = 180.0f;
        float angle = 90.0f;
        pathBuilder.reset(0, size * factor, startAngle, angle);
        // With size 10 and factor 0.5 the path starts at (0, 5) and ends at (5, 0), since sin 90°
        // is 1 and sin 0° is 0.
        float endX = (float)(Math.sin(Math.toRadians((double)angle)) * size * (double)factor);
        float endY = (float)(Math.sin(Math.toRadians(0.0)) * size * (double)factor);
        pathBuilder.lineTo(endX, endY);
    }
}
