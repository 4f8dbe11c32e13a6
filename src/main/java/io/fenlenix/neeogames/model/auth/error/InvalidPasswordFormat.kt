package io.fenlenix.neeogames.model.auth.error

/**
 * The name the create-password page checks errors against: the new password's rule error
 * (InputValidator.validatePasswordMatch throws model.error.InvalidPasswordFormatAlt).
 */
typealias InvalidPasswordFormat = io.fenlenix.neeogames.model.error.InvalidPasswordFormatAlt
