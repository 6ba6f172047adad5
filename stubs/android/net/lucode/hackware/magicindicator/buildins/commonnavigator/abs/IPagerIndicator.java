// Stand-in for MagicIndicator (not served on Maven Central): the mark drawn under the selected tab (must be a View laid over the tabs).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    void onPageSelected(View titleView, boolean smooth);
}
