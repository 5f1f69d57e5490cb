/*
 * Gives each enum entry a fixed string code; the codes don't follow declaration order, for example
 * ABOUT_US is "2".
 */
package com.dalveren.utils

enum class CMS(
    val code:String
) {
    PRIVACY("1"),
    TERMS_AND_CONDITION("3"),
    HELP("4"),
    ABOUT_US("2"),
    REFUND("5")
}
