// Stand-in for com.sky.wrapper.core.model.BaseVo (not served on Maven Central): base of the reply objects.
package com.sky.wrapper.core.model;

import java.io.Serializable;
import java.util.List;

public class BaseVo implements Serializable {

    /** Receives the parsed elements when the reply's data is an array. */
    public void setDataList(List<?> list) {
    }

    /** Element class used to parse an array reply. */
    public Class<?> elementType() {
        return Object.class;
    }
}
