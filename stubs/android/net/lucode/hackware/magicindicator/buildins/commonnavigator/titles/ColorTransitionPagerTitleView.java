// Stand-in for MagicIndicator (not served on Maven Central): a text tab in the normal or the selected colour (tabs change only on selection, so there is no colour in between).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
