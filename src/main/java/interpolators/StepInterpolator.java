package interpolators;

/** The material standard curve used by the spinner's trim animation (see interpolator.StepInterpolator). */
public class StepInterpolator extends interpolator.StepInterpolator {
}
