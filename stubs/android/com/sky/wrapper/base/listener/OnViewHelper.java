// Stand-in for com.sky.wrapper.base.listener.OnViewHelper (not served on Maven Central): fills an inflated view through its ViewHelper.
package com.sky.wrapper.base.listener;

import com.sky.wrapper.base.adapter.ViewHelper;

public interface OnViewHelper {
    void help(ViewHelper helper);
}
