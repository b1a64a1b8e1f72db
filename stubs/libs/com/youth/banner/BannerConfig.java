/*
 * Small replacement of the banner library (com.youth.banner), written for this project from its
 * callers: the style and indicator position constants.
 */
package com.youth.banner;

public class BannerConfig {
    /** Banner style: a row of dots, one per page. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator gravity: bottom right (otherwise bottom centre). */
    public static final int RIGHT = 7;
}
