package io.fenlenix.neeogames.screen.ui.home

/**
 * The home shell under the name the games list (home/flow/HomeFragment) reaches its grandparent
 * by; the shell is screen/ui/main/HomeFragment.
 */
typealias HomeContainerFragment = io.fenlenix.neeogames.screen.ui.main.HomeFragment
