/*
 * Single-method listener that receives the Country the user picked.
 */
package com.ralranix.counttrypickerlibrary.listener;

import com.ralranix.counttrypickerlibrary.entity.Country;

public interface OnPick {
    void onPick(Country country);
}
