package com.selritra.raiders.ui.fragment;

/**
 * The type of a list adapter whose items can be edited.
 */
public interface ItemEditable {
}
