// Stand-in for com.github.gzuliyujiang.wheelview.contract.TextProvider of AndroidPicker (not served by any
// registry): an item that gives its own text in a wheel.
package com.github.gzuliyujiang.wheelview.contract;

public interface TextProvider {
    String provideText();
}
