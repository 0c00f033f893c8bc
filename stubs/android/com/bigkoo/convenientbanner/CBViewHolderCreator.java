// Stand-in for ConvenientBanner's com.bigkoo.convenientbanner.CBViewHolderCreator: makes a holder per page.
package com.bigkoo.convenientbanner;

public interface CBViewHolderCreator<H extends Holder<?>> {
    H createHolder();
}
