/*
 * Stand-in for com.lxj.xpopup.interfaces.OnCancelListener (not served by any registry).
 */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
