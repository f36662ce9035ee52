/*
 * Linearly interpolates between evenly spaced samples, clamping inputs at or beyond 0 and 1 to
 * exactly 0 and 1; the table needs at least two values.
 */
package pro.clean.main.view.interpolator;

import android.view.animation.Interpolator;

public class LookupInterpolator implements Interpolator {
	private final float step;
	private final float[] values;

	public LookupInterpolator(float[] values) {
		this.values = values;
		this.step = 1f / (values.length - 1);
	}

	@Override
	public float getInterpolation(float input) {
		float result;
		if (input >= 1.0f) {
			result = 1.0f;
		} else if (input <= 0f) {
			result = 0.0f;
		} else {
			int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
			float quantized = position * step;
			float diff = input - quantized;
			float weight = diff / step;
			// With 5 values the step is 0.25; input 0.6 gives position 2 and weight 0.4, so the
			// result is values[2] plus 0.4 of the gap to values[3].
			result = values[position] + weight * (values[position + 1] - values[position]);
		}
		return result;
    }
}
