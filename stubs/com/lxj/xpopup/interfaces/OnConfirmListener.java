/*
 * Stand-in for com.lxj.xpopup.interfaces.OnConfirmListener (not served by any registry).
 */
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
