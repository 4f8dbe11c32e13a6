package io.fenlenix.neeogames.screen.ui.keys2

/**
 * Kotlin call form of PremiumPlanDefaults.orDefault: a null plan becomes DEFAULT.
 */
fun PremiumPlan?.orDefault(): PremiumPlan = PremiumPlanDefaults.orDefault(this)
