/*
 * Wraps a list of radar axis values; getValue returns the same list it was given.
 */
package com.syrotra.www.module.school.vo;

import java.util.List;

/**
 * 雷达图数据，value 为各轴的数值
 */
public class RadarData {
    private List<Float> value;

    public RadarData(List<Float> value) {
        this.value = value;
    }

    public List<Float> getValue() {
        return value;
    }
}
