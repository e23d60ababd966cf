package app.ui2;

import binding.BindingAdapters;

public final class WavePathRenderer extends BindingAdapters
{
    @Override
    public final void drawWave(PathBuilder pathBuilder, float factor, float size) {
        float startAngle = 180.0f;
        float angle = 90.0f;
        pathBuilder.arcTo(size * factor, startAngle, angle);
        // sin(90°) is 1 and sin(0°) is 0, so the line ends at (size * factor, 0); size 10 and
        // factor 2 give (20, 0).
        float endX = (float)(Math.sin(Math.toRadians((double)angle)) * size * (double)factor);
        float endY = (float)(Math.sin(Math.toRadians(0.0)) * size * (double)factor);
        pathBuilder.lineTo(endX, endY);
    }
}
