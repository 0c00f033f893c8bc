/*
 * Declares an empty public class with no fields or methods.
 */
package com.meldavan.shiyebang.action.update;

public class SanLiuLingUpdateActionImpl {
}
