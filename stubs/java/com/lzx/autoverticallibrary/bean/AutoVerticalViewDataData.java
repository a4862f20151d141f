/*
 * Stand-in for the vertical headline switcher's entry (that library is served by no registry here):
 * a label, a title and the address the entry opens.
 */
package com.lzx.autoverticallibrary.bean;

public class AutoVerticalViewDataData {
    private String label;
    private String title;
    private String url;

    public AutoVerticalViewDataData(String label, String title, String url) {
        this.label = label;
        this.title = title;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "[" + label + "] " + title;
    }
}
