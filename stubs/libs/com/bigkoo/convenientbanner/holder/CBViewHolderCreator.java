/*
 * Small replacement of the ConvenientBanner library (com.bigkoo.convenientbanner), written for this
 * project from its callers: gives a new Holder for each page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
