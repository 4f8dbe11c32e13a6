package io.fenlenix.neeogames.screen.ui2

/**
 * How Navigator animates the switch to a started activity. NO_ANIMATION keeps the platform's
 * default transition, so Navigator never asks it for animations.
 */
enum class TransitionType {
    NO_ANIMATION;

    companion object {
        /**
         * Enter and exit animation ids for overridePendingTransition; 0 means no animation.
         */
        fun getAnimations(type: TransitionType): Pair<Int, Int> = when (type) {
            NO_ANIMATION -> 0 to 0
        }
    }
}
