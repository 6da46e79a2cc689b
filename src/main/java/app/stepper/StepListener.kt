/*
 * Callbacks for stepping back or forward, each given a position.
 */
package app.stepper

interface StepListener {
    fun lastStep(mPostion: Int)
    fun nextStep(mPostion: Int)
}
