package io.fenlenix.neeogames.model.auth.error

/**
 * The name the password page checks errors against; the class is model.error.InvalidPasswordFormat.
 */
typealias InvalidPasswordFormat = io.fenlenix.neeogames.model.error.InvalidPasswordFormat
