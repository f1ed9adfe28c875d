/*
 * Enumerates three display modes: DEFAULT, EXTENDED and SELECTABLE.
 */
package com.dravetec.microapp.settings;

public enum SettingsDisplayMode {
    DEFAULT,
    EXTENDED,
    SELECTABLE
}
