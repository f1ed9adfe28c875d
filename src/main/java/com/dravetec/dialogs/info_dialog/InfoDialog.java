/*
 * Final class with no fields or methods; it carries no state or behavior.
 */
package com.dravetec.dialogs.info_dialog;

public final class InfoDialog {}
