package io.fenlenix.neeogames.screen.global.listener

/**
 * The name the sign-up and recovery pages cast their parent to for the loading indicator; the
 * parents implement it as LoadingListener.
 */
typealias ProgressListener = LoadingListener
