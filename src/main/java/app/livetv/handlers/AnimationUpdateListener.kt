/*
 * Drives paired view effects from a ValueAnimator's per-frame value, picking the behaviour from an
 * integer mode fixed at construction. Modes 0 and 2 slide two views in opposite directions. Mode 1
 * circles them around each other with scale and elevation. The action bar constructor sets mode 3,
 * which only invalidates a parent view on each frame.
 */
package app.livetv.handlers

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.app.WindowDecorActionBar

class AnimationUpdateListener : ValueAnimator.AnimatorUpdateListener {
    val mode: Int
    val view: View
    /**
     * Holds a View for modes 0 to 2 and a WindowDecorActionBar.UpdateListener for mode 3; it is
     * cast by mode, so the first constructor must not be given mode 3.
     */
    val other: Any

    constructor(view: View, other: View, mode: Int) {
        this.mode = mode
        this.view = view
        this.other = other
    }

    constructor(other: WindowDecorActionBar.UpdateListener, view: View) {
        mode = 3
        this.other = other
        this.view = view
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                // Desliza as duas views em sentidos opostos
                val otherView = other as View
                val animatedValue = animation.animatedValue as Float
                view.translationX = animatedValue
                otherView.translationX = -animatedValue
            }
            1 -> {
                // Faz as duas views orbitarem uma em torno da outra, trazendo a da frente para cima
                val otherView = other as View
                // The animated value is taken as an angle in degrees, and the two views sit half a
                // turn apart on the circle.
                val radians = Math.toRadians((animation.animatedValue as Float).toDouble())
                val opposite = Math.PI + radians
                val cosOpposite = Math.cos(opposite)
                val radius = 18.0
                val otherOffset = (Math.cos(radians) * radius).toFloat()
                // The offset is 36 pixels times the cosine, so at 0 degrees the view goes to -36
                // and the other view to +36.
                view.translationX = (cosOpposite * radius).toFloat() * 2.0f
                otherView.translationX = otherOffset * 2.0f
                val sinOpposite = Math.sin(opposite)
                val sinRadians = Math.sin(radians)
                val baseScale = 1.0
                val scaleRange = 0.2f.toDouble()
                // Scale swings between 0.8 and 1.2. At 90 degrees sinOpposite is -1, so the view
                // shrinks to 0.8 while the other grows to 1.2.
                val viewScale = (sinOpposite * scaleRange + baseScale).toFloat()
                val otherScale = (sinRadians * scaleRange + baseScale).toFloat()
                view.scaleX = viewScale
                view.scaleY = viewScale
                otherView.scaleX = otherScale
                otherView.scaleY = otherScale
                // The enlarged view gets elevation 10 so it draws in front.
                if (sinOpposite > 0.0) {
                    view.elevation = 10.0f
                    otherView.elevation = 0.0f
                } else {
                    view.elevation = 0.0f
                    otherView.elevation = 10.0f
                }
            }
            2 -> {
                // Desliza as duas views em sentidos opostos
                val otherView = other as View
                val animatedValue = animation.animatedValue as Float
                view.translationX = animatedValue
                otherView.translationX = -animatedValue
            }
            else -> {
                ((other as WindowDecorActionBar.UpdateListener).actionBar.containerView.parent as View).invalidate()
            }
        }
    }
}
