// Stand-in for com.sky.wrapper.utils.CommonTools (not served on Maven Central): paging arithmetic.
package com.sky.wrapper.utils;

public class CommonTools {

    /** Number of pages needed for total rows at pageSize rows a page. */
    public static int getTotalPage(int total, int pageSize) {
        return (total + pageSize - 1) / pageSize;
    }
}
