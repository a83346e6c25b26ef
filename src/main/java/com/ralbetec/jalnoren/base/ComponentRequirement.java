package com.ralbetec.jalnoren.base;

import java.util.Arrays;

public class ComponentRequirement {
    String[] components;

    public ComponentRequirement(String[] components) {
        this.components = components;
    }

    /**
     * The hint with the component list is returned only when the array is non-empty; the array
     * is joined by its items.
     */
    public String getRegistrationHint() {
        if (components != null && components.length > 0) {
            return "使用完整功能还需注册以下组件：" + Arrays.toString(components);
        }
        return "所有依赖组件已注册";
    }

    public String[] getComponents() {
        return components;
    }
}
