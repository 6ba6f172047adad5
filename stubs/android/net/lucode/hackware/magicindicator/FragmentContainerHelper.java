// Stand-in for MagicIndicator (not served on Maven Central): moves the selection of the attached indicators.
package net.lucode.hackware.magicindicator;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {
    private final List<MagicIndicator> indicators = new ArrayList<>();

    public void attachMagicIndicator(MagicIndicator indicator) {
        indicators.add(indicator);
    }

    /**
     * Selects the tab at index in every attached indicator; smooth slides the indicator line there.
     */
    public void handlePageSelected(int index, boolean smooth) {
        for (MagicIndicator indicator : indicators) {
            indicator.onPageSelected(index, smooth);
        }
    }
}
