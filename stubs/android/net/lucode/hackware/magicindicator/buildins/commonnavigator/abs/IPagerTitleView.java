// Stand-in for MagicIndicator (not served on Maven Central): a tab title view (must be a View).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected();

    void onDeselected();
}
