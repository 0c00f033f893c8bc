// Stand-in for ConvenientBanner's com.bigkoo.convenientbanner.OnItemClickListener: told which page was tapped.
package com.bigkoo.convenientbanner;

public interface OnItemClickListener {
    void onItemClick(int position);
}
