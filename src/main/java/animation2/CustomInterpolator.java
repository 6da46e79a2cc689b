/*
 * Declares a TimeInterpolator subtype that restates getInterpolation, mapping an elapsed fraction
 * to an output fraction.
 */
package animation2;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;

@SuppressLint("NewApi")
public interface CustomInterpolator extends TimeInterpolator {

	@Override
	float getInterpolation(float input);
}
