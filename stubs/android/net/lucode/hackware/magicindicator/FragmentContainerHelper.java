// Stand-in for MagicIndicator (not served on Maven Central): moves the selection of the attached indicator.
package net.lucode.hackware.magicindicator;

public class FragmentContainerHelper {
    private MagicIndicator indicator;

    public void attachMagicIndicator(MagicIndicator indicator) {
        this.indicator = indicator;
    }

    /**
     * Selects the tab at index; smooth slides the indicator line there.
     */
    public void handlePageSelected(int index, boolean smooth) {
        indicator.onPageSelected(index, smooth);
    }
}
