// Stand-in for MagicIndicator's IPagerIndicator: the mark drawn under the current tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    /** titles are the title views left to right; offset runs from position towards position + 1. */
    void onPageScrolled(List<View> titles, int position, float positionOffset);
}
